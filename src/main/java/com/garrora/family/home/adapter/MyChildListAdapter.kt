/*
 * Adapter for the child list, which mixes two row kinds. getItemViewType picks the kind from the
 * data, and myOnCreateViewHolder builds the matching holder.
 */
package com.garrora.family.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.garrora.family.home.R
import com.garrora.tiku.rv.BaseRVAdapter
import com.garrora.tiku.rv.BaseRVHolder

class MyChildListAdapter(context: Context) : BaseRVAdapter(context) {

    private val context: Context = context

    override fun myOnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVHolder<*> {
        return if (viewType == CHILD_TYPE) {
            MyChildHolder(parent.context, parent, R.layout.item_child_my)
        } else {
            MyAddChildHolder(parent.context, parent, R.layout.item_add_child_my)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry marks the add tile. For example, [childA, childB, null] shows two child
        // rows and then an add tile.
        return if (getData(position) != null) CHILD_TYPE else ADD_CHILD_TYPE
    }


}
