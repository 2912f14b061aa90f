/*
 * Recycler adapter that builds every row as a ViewHolder on item_message_center, whatever the
 * viewType, and supplies a footer with loading layout id 0. ViewHolder sends ITEM_CLICK and
 * ITEM_LONG_CLICK as action codes to the listener.
 */
package com.garrora.family.messagecenter.adapter

import android.content.Context
import android.view.ViewGroup
import com.garrora.family.messagecenter.R
import com.garrora.tiku.rv.BaseRVAdapter
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.tiku.rv.FooterHolder

const val ITEM_CLICK = 0
const val ITEM_LONG_CLICK = 1

class MessageCenterAdapter constructor(private val context: Context) : BaseRVAdapter(
    context
) {
    override fun myOnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVHolder<*> {
        return ViewHolder(context, parent, R.layout.item_message_center)
    }

    override fun createFooterHolder(context: Context?, parent: ViewGroup?): FooterHolder {
        return object : FooterHolder(context, parent) {
            override fun getLayoutIdLoading(): Int {
                return 0
            }
        }
    }
}
