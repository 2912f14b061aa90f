/*
 * Binds one child's UserInfo to a list row showing the avatar and name. The row whose id matches
 * the current child in ILoginApi gets a visible label and a one-dp border. Views are looked up
 * once in init, and taps report ITEM_CLICK with the bound data.
 */
package com.garrora.family.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.UserInfo
import com.garrora.family.home.R
import com.garrora.imageloader.ImageLoadUtil
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.tiku.utils.DensityUtil
import de.hdodenhof.circleimageview.CircleImageView

class MyChildHolder(context: Context, root: ViewGroup, layoutId: Int) :
    BaseRVHolder<UserInfo>(context, root, layoutId) {
    private val ivChildHead: CircleImageView
    private val tvChildName: TextView
    private val tvCurrentChild: TextView

    init {
        ivChildHead = rootView.findViewById(R.id.civ_head)
        tvChildName = rootView.findViewById(R.id.tv_child_name)
        tvCurrentChild = rootView.findViewById(R.id.tv_current)
        rootView.setOnClickListener {
            mIRVActionListener?.onAction(
                ITEM_CLICK,
                data
            )
        }
    }

    override fun initData(data: UserInfo?) {
        // A null item leaves every view as the previous bind set it.
        data?.run {
            // record_ic_boy is passed as the fallback drawable for the avatar.
            ImageLoadUtil.loadImage(mContext, ivChildHead, avatar, R.drawable.record_ic_boy)
            tvChildName.text = name
            // Matches against the login API's current child on every bind, so the highlight
            // follows the current selection when rows rebind.
            if (Router.obtain(ILoginApi::class.java).userInfo.childInfo.id == id) {
                tvCurrentChild.visibility = View.VISIBLE
                ivChildHead.borderColor =
                    ivChildHead.context.resources.getColor(R.color.c_CED2E0)
                ivChildHead.borderWidth = DensityUtil.dip2px(ivChildHead.context, 1f)
            } else {
                // Both branches set visibility and border width, so a recycled row never keeps
                // another child's highlight.
                tvCurrentChild.visibility = View.GONE
                ivChildHead.borderWidth = 0
            }
        }
    }
}
