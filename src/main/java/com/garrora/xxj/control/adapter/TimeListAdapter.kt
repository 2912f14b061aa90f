/*
 * Renders a RecyclerView list of time periods read straight from the view model's remainTimeList,
 * so the adapter keeps no copy and must be notified by its caller after that list changes. Each
 * row shows a start-to-end range, a weekday summary built by TimeUtils and an on/off switch image,
 * plus a section title on the first two rows. Row taps and switch taps are passed to two optional
 * callbacks set from outside; with no callback set, a tap only reaches the analytics tracker.
 */
package com.garrora.xxj.control.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.LayoutTimeListItemViewXxjBinding
import com.garrora.xxj.control.source.model.DurationDetail
import com.garrora.xxj.control.source.viewmodel.TimeControlVM
import com.garrora.xxj.control.utils.TimeUtils

class TimeListAdapter(val viewModel: TimeControlVM) :
    RecyclerView.Adapter<XxjTimeItemViewHolder>() {
    /**
     * Receives the tapped row's position and its DurationDetail.
     */
    private var onItemClickListener: ((Int, DurationDetail) -> Unit)? = null
    /**
     * Receives the row position and true when that period is active now, meaning the state before
     * any toggle.
     */
    private var onItemCloseListener: ((Int, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XxjTimeItemViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_time_list_item_view_xxj, parent, false)
        return XxjTimeItemViewHolder(LayoutTimeListItemViewXxjBinding.bind(root))
    }

    override fun onBindViewHolder(holder: XxjTimeItemViewHolder, position: Int) {
        val durations = viewModel.remainTimeList
        if (durations != null) {
            val detail = durations[position]
            // Row 0 always shows the first title, row 1 the second, and every later row hides it,
            // so each title marks the start of its group.
            if (position == 0) {
                holder.binding.tvItemTitle.visibility = View.VISIBLE
                holder.binding.tvItemTitle.text = "默认时间段"
            } else {
                bindCustomTime(holder, position == 1) //如果是1 就显示自定义时间段标题 ，否则不显示
            }
            holder.binding.tvTime.text =
                TimeUtils.transformSecondToTime(detail.start) + "-" +
                        TimeUtils.transformSecondToTime(detail.end)
            holder.binding.tvDayToday.text =
                TimeUtils.buildTimeDuration(detail.weekno)
            // Only is_actived == 1 counts as on; any other value shows the off image.
            holder.binding.ivSwitch.setImageResource(
                if (detail.is_actived == 1) R.drawable.pic_switch_on_xxj else R.drawable.pic_switch_off_xxj
            )
            holder.binding.root.setOnClickListener {
                onItemClickListener?.invoke(
                    position,
                    durations[position]
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            holder.binding.ivSwitch.setOnClickListener {
                onItemCloseListener?.invoke(
                    position,
                    durations[position].is_actived == 1
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun bindCustomTime(holder: XxjTimeItemViewHolder, show: Boolean) {
        holder.binding.tvItemTitle.visibility = if (show) View.VISIBLE else View.GONE
        holder.binding.tvItemTitle.text = "其他时间段"
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so no row is bound.
        return if (viewModel.remainTimeList == null) 0 else viewModel.remainTimeList!!.size
    }

    fun setOnItemClickListener(listener: ((Int, DurationDetail) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setOnItemCloseListener(listener: ((Int, Boolean) -> Unit)?) {
        onItemCloseListener = listener
    }
}
