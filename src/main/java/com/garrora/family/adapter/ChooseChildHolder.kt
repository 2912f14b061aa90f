/*
 * Row holder for one child: it looks up its views once, fills them from a UserInfo in initData,
 * and reports taps to the adapter's action listener.
 */
package com.garrora.family.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garrora.UserInfo
import com.garrora.family.record.R
import com.garrora.imageloader.ImageLoadUtil
import com.garrora.tiku.rv.BaseRVHolder

class ChooseChildHolder(context: Context, root: ViewGroup, layoutId: Int) : BaseRVHolder<UserInfo?>(context, root, layoutId) {
    private var ivChildHead: ImageView
    private var tvChildName: TextView
    private var viewChildGradle: TextView
    private var ivVip: ImageView

    init {
        ivChildHead = rootView.findViewById(R.id.iv_child_head)
        tvChildName = rootView.findViewById(R.id.tv_child_name)
        viewChildGradle = rootView.findViewById(R.id.viewChildGradle)
        ivVip = rootView.findViewById(R.id.iv_vip)
        // A tap sends CHILD_TYPE with the bound data. Nothing is sent when no action listener is
        // set.
        rootView.setOnClickListener(View.OnClickListener { v: View? ->
            mIRVActionListener?.onAction(CHILD_TYPE, getData())
        })
    }

    override fun initData(data: UserInfo?) {
        // Null data leaves every view untouched, so a recycled row keeps what it showed before.
        data?.let {
            ImageLoadUtil.loadImage(mContext, ivChildHead, it.avatar, R.drawable.record_ic_boy)
            tvChildName.text = it.name
            viewChildGradle.text = it.grade
            // Only true shows the VIP badge; any other value hides it.
            when(it.isVip){
                true -> ivVip.visibility = View.VISIBLE
                else -> ivVip.visibility = View.GONE
            }
        }

    }
}
