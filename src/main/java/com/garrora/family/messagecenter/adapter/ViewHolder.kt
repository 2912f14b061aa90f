/*
 * Binds a MessageCenterItemData to one message center row. Each view is looked up once when the
 * holder is built. The init block sends the holder's current data to the inherited
 * mIRVActionListener, with ITEM_CLICK for row taps and taps on the call button and ITEM_LONG_CLICK
 * for long presses, so the listener cannot tell a call-button tap from a row tap. initData then
 * fills in the icon, texts, time, unread dot and call-button visibility for each item.
 */
package com.garrora.family.messagecenter.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.messagecenter.R
import com.garrora.family.messagecenter.data.MessageCenterItemData
import com.garrora.imageloader.ImageLoadUtil
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.tiku.utils.TimeUtil

class ViewHolder constructor(context: Context, root: ViewGroup, layout: Int) :
    BaseRVHolder<MessageCenterItemData?>(context, root, layout) {
    private val ivIcon: ImageView = rootView.findViewById(R.id.iv_icon)
    private val viewRedPoint: View = rootView.findViewById(R.id.view_red_point)
    private val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
    private val tvDes: TextView = rootView.findViewById(R.id.tv_des)
    private val tvTime: TextView = rootView.findViewById(R.id.tv_time)
    private val tvCall: TextView = rootView.findViewById(R.id.tv_call)
    private val tv_type: TextView = rootView.findViewById(R.id.tv_type)

    init {
        rootView.setOnLongClickListener { v: View? ->
            if (mIRVActionListener != null) {
                mIRVActionListener!!.onAction(ITEM_LONG_CLICK, data)
            }
            // Returning true consumes the long press, so the row's click listener does not also
            // fire after it.
            true
        }
        rootView.setOnClickListener { v: View? ->
            if (mIRVActionListener != null) {
                mIRVActionListener!!.onAction(ITEM_CLICK, data)
            }
            // Sensors Data click tracking is reported for taps only, and the long-click path does
            // not report it.
            SensorsDataAutoTrackHelper.trackViewOnClick(
                v
            )
        }
        tvCall.setOnClickListener { v: View? ->
            if (mIRVActionListener != null) {
                mIRVActionListener!!.onAction(ITEM_CLICK, data)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(
                v
            )
        }
    }

    override fun initData(data: MessageCenterItemData?) {

        // With null data, nothing is reset, so the views keep whatever the holder showed last.
        if (data != null) {
            // Only msg_type 4 shows the call button. Both branches set the visibility because a
            // recycled holder would otherwise keep the previous item's state.
            if (data.msg_type == 4) {
                tvCall.visibility = View.VISIBLE
            } else {
                tvCall.visibility = View.GONE
            }
            ImageLoadUtil.loadImage(
                mContext,
                ivIcon,
                data.msg_icon,
                R.drawable.icon_message_center_placeholder
            )
            // An is_read value of 0 shows the red dot, and any other value hides it.
            if (data.is_read == 0) {
                viewRedPoint.visibility = View.VISIBLE
            } else {
                viewRedPoint.visibility = View.GONE
            }
            tvTitle.text = data.msg_title
            tvDes.text = data.msg_content
            tvTime.text = TimeUtil.getTimeDes(data.created_at)

            // The prefix is joined with whatever getDeviceType returns.
            tv_type.text = "来自" + data.getDeviceType()
        }

    }
}
