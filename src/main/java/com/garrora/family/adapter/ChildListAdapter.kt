/*
 * Adapter for the child list that builds a ChooseChildHolder on R.layout.item_child for every row
 * and supplies its own footer holder.
 */
package com.garrora.family.adapter

import android.content.Context
import android.view.ViewGroup
import com.garrora.family.record.R
import com.garrora.tiku.rv.BaseRVAdapter
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.tiku.rv.FooterHolder

class ChildListAdapter(private val context: Context):BaseRVAdapter(context) {
    override fun myOnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVHolder<*> {
        return ChooseChildHolder(parent.context,parent, R.layout.item_child);
    }

    override fun getItemViewType(position: Int): Int {
        // Null rows get type 1 and others type 0, but myOnCreateViewHolder ignores the type, so
        // both still get a ChooseChildHolder.
        return if (getData(position)!=null) 0 else 1;
    }
    override fun createFooterHolder(context: Context?, parent: ViewGroup?): FooterHolder {
        return object : FooterHolder(context, parent) {
            override fun getLayoutIdLoading(): Int {
                return 0
            }
        }
    }
}
