/*
 * Feeds the home screen list. getItemViewType maps each item's class to a code from 1 to 7, and
 * myOnCreateViewHolder builds the matching holder for that code, so the two methods must stay in
 * step when a bean type is added. The shared view pool goes to record holders, and the fragment
 * manager goes to the time-select holder. The footer holder supplies its own layout for the empty
 * state.
 */
package com.garrora.xxj.home.enter

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.garrora.tiku.rv.BaseRVAdapter
import com.garrora.tiku.rv.BaseRVHolder
import com.garrora.tiku.rv.FooterHolder
import com.garrora.xxj.home.bean.RecordBean
import com.garrora.xxj.home.bean.RecordSelectTimeBean
import com.garrora.xxj.home.bean.RecordTimeBean
import com.garrora.xxj.home.holder.FunctionHolder
import com.garrora.xxj.home.holder.PlanHeaderHolder
import com.garrora.xxj.home.holder.PlanHolder
import com.garrora.xxj.home.holder.RecordHolder
import com.garrora.xxj.home.holder.RecordSelectTimeHolder
import com.garrora.xxj.home.holder.RecordTimeHolder
import com.garrora.xxj.home.holder.WXHolder
import com.garrora.xxk.home.R

class PadHomeAdapter(context: Context, private val fragmentManager: FragmentManager) : BaseRVAdapter(context) {

    /**
     * Handed to each RecordHolder this adapter creates, so all of them receive the same pool
     * instance.
     */
    var viewPool = RecyclerView.RecycledViewPool()
    override fun myOnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRVHolder<*> {
        return when (viewType) {
            1 -> {
                FunctionHolder(mContext, parent)
            }
            2 -> {
                WXHolder(mContext, parent)
            }
            3 -> {
                PlanHeaderHolder(mContext, parent)
            }
            4 -> {
                PlanHolder(mContext, parent)
            }
            5 -> {
                RecordHolder(mContext, parent, viewPool)
            }
            6 -> {
                RecordTimeHolder(mContext, parent)
            }
            7 -> {
                RecordSelectTimeHolder(mContext, fragmentManager, parent)
            }
            else -> {
                PlanHolder(mContext, parent)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in order and the first matching class wins. Items of no listed class defer to
        // the base adapter.
        if (dataList[position] is FunctionBean) {
            return 1
        }
        if (dataList[position] is WXBindStatusBean) {
            return 2
        }
        if (dataList[position] is PlanHeaderBean) {
            return 3
        }
        if (dataList[position] is PlanBean) {
            return 4
        }
        if (dataList[position] is RecordBean) {
            return 5
        }
        if (dataList[position] is RecordTimeBean) {
            return 6
        }
        if (dataList[position] is RecordSelectTimeBean) {
            return 7
        }

        return super.getItemViewType(position)
    }

    override fun createFooterHolder(context: Context, parent: ViewGroup): FooterHolder {
        return object : FooterHolder(context, parent) {
            override fun getLayoutIdEmpty(): Int {
                return R.layout.record_rv_item_footer_empty
            }
        }
    }
}
