/*
 * Binds one AppInfo row. The icon is loaded into iv_icon with a corner radius of 8, and the name
 * goes into tv_title. tv_des shows the disabled label when app_func_switch is 0 and the allowed
 * label for any other value. A click on the whole row sends ITEM_CLICK with the holder's current
 * data to the listener, if one is set, and then reports the click to Sensors analytics.
 */
package com.garrora.family.applicationmanager.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.data.AppInfo
import com.garrora.imageloader.ImageLoadUtil
import com.garrora.tiku.rv.BaseRVHolder

class InstallViewHolder(context: Context, root: ViewGroup, layoutId: Int) :
    BaseRVHolder<AppInfo>(
        context, root, layoutId
    ) {
    private var ivIcon: ImageView = rootView.findViewById(R.id.iv_icon)
    private var tvTitle: TextView = rootView.findViewById(R.id.tv_title)
    private var tvDes: TextView = rootView.findViewById(R.id.tv_des)

    init {
        rootView.setOnClickListener(View.OnClickListener { v: View? ->
            mIRVActionListener?.onAction(ITEM_CLICK, data)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    override fun initData(data: AppInfo?) {
        if (data != null) {
            ImageLoadUtil.loadRoundedImage(mContext, ivIcon, data.app_img_url, 8)
            tvTitle.text = data.app_name
            if (data.app_func_switch == 0) {
                tvDes.text = "已禁用"
            } else {
                tvDes.text = "允许使用"
            }

        }
    }
}
