/*
 * Binds one AuditInfo row: a rounded icon, the app name, and a status label whose text and colour
 * depend on audit_status. A click on the whole row sends ITEM_CLICK with the holder's current data
 * to the listener, if one is set, and then reports the click to Sensors analytics.
 */
package com.garrora.family.applicationmanager.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.data.AuditInfo
import com.garrora.imageloader.ImageLoadUtil
import com.garrora.tiku.rv.BaseRVHolder

class NoInstallViewHolder(context: Context, root: ViewGroup, layoutId: Int) :
    BaseRVHolder<AuditInfo>(
        context, root, layoutId
    ) {
    private var ivIcon: ImageView = rootView.findViewById(R.id.iv_icon)
    private var tvTitle: TextView = rootView.findViewById(R.id.tv_title)
    private var tvStatus: TextView = rootView.findViewById(R.id.tv_status)

    init {
        rootView.setOnClickListener(View.OnClickListener { v: View? ->
            mIRVActionListener?.onAction(ITEM_CLICK, data)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    override fun initData(data: AuditInfo?) {
        if (data != null) {
            ImageLoadUtil.loadRoundedImage(mContext, ivIcon, data.app_img_url, 8)
            tvTitle.text = data.app_name
            // Status 1 shows the pending-review label and 3 shows the not-approved label, both in
            // c_28A1FF. Status 2 shows the pending-install label in t_D6000000. Any other value
            // sets neither text nor colour, so tv_status keeps what the holder showed before.
            when(data.audit_status){
                1->{
                    tvStatus.text = "待审核"
                    tvStatus.setTextColor(tvTitle.context.resources.getColor(R.color.c_28A1FF))
                }
                2->{
                    tvStatus.text = "待安装"
                    tvStatus.setTextColor(tvTitle.context.resources.getColor(R.color.t_D6000000))
                }
                3->{
                    tvStatus.text = "未通过"
                    tvStatus.setTextColor(tvTitle.context.resources.getColor(R.color.c_28A1FF))
                }
            }


        }
    }
}
