/*
 * Feeds one wheel column of a scrolling time picker: type 0 is the hour column with its own item
 * layout, and any other type is the minute column. getItemCount reports Int.MAX_VALUE and rows
 * index the source modulo 24 or 60, so the wheel seems endless. The row whose position equals the
 * picker's shared hourIndex or minuteIndex is drawn larger and its text is stored in
 * currentSelectTime, so that field holds whatever the last bound matching row showed.
 */
package com.garrora.xxj.control.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xxj.control.R
import com.garrora.family.xxj.control.databinding.LayoutScrollerTimepickerItemXxjBinding
import com.garrora.xxj.control.component.XxjScrollerTimePicker

class TimePickAdapter(val type: Int) :
    RecyclerView.Adapter<TimerPickViewHolder>() {
    private var source: List<String>? = null
    /**
     * Stays empty until a row whose position matches the selected index has been bound.
     */
    var currentSelectTime: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerPickViewHolder {
        return if (type == 0) {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_scroller_timepicker_item_left_xxj, parent, false)
            TimerPickViewHolder(LayoutScrollerTimepickerItemXxjBinding.bind(rootView))
        } else {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_scroller_timepicker_item_xxj, parent, false)
            TimerPickViewHolder(LayoutScrollerTimepickerItemXxjBinding.bind(rootView))
        }
    }

    override fun onBindViewHolder(holder: TimerPickViewHolder, position: Int) {
        if (source != null) {
            if (type == 0) {
                if (XxjScrollerTimePicker.hourIndex == position) {
                    holder.binding.tvTimeShow.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.binding.root.context.resources.getDimension(R.dimen.dp_20)
                    )
                    // Needs at least 24 hour entries; for example, position 26 maps to 26 % 24 =
                    // 2, so it shows and selects source[2].
                    currentSelectTime = source!![position % 24]
                } else {
                    holder.binding.tvTimeShow.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.binding.root.context.resources.getDimension(R.dimen.dp_16)
                    )
                }
                holder.binding.tvTimeShow.text = source!![position % 24]
            } else {
                if (XxjScrollerTimePicker.minuteIndex == position) {
                    holder.binding.tvTimeShow.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.binding.root.context.resources.getDimension(R.dimen.dp_20)
                    )
                    // Same wrap for minutes: position 61 maps to source[1], so at least 60 entries
                    // are needed.
                    currentSelectTime = source!![position % 60]
                } else {
                    holder.binding.tvTimeShow.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        holder.binding.root.context.resources.getDimension(R.dimen.dp_16)
                    )
                }
                holder.binding.tvTimeShow.text = source!![position % 60]
            }
        }
    }

    fun setSource(source: List<String>) {
        this.source = source
        // Rebinding every visible row also refreshes currentSelectTime.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
