/*
 * Row holder for the "add child" tile. It binds no data. A tap reports ITEM_CLICK to the action
 * listener and then logs the personal_baby_add_click event.
 */
package com.garrora.family.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.garrora.UserInfo
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.track.SensorsHelper

class MyAddChildHolder(context: Context, root: ViewGroup, layoutId: Int) :
    BaseRVHolder<UserInfo>(context, root, layoutId) {
    init {
        rootView.setOnClickListener {
            // Sends the same ITEM_CLICK code as a child row, so the listener must tell the two
            // apart by the data.
            mIRVActionListener?.onAction(ITEM_CLICK, data)
            SensorsHelper.onCommonEvent(
                "personal_baby_add_click"
            )
        }
    }

    override fun initData(data: UserInfo?) {}
}
