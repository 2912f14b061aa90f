/*
 * Feeds one wheel of ScrollerTimePicker. The list looks endless, and each position maps onto the
 * source list by modulo: 24 for the hour wheel (type 0) and 60 for any other type. The row whose
 * position equals ScrollerTimePicker's shared hourIndex or minuteIndex is drawn black and its text
 * is stored in currentSelectTime. Other rows use t_66000000. Until setSource is called, binding
 * does nothing.
 */
package com.garrora.family.applicationmanager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.component.ScrollerTimePicker
import com.garrora.family.applicationmanager.databinding.LayoutScrollerTimepickerItemBinding

class TimePickAdapter(val type: Int) : RecyclerView.Adapter<TimerPickViewHolder>() {
    private var source: List<String>? = null

    /**
     * Set only as a side effect of binding the selected row, so it holds the value last bound at
     * the picker's index.
     */
    var currentSelectTime = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerPickViewHolder {
        val binding: LayoutScrollerTimepickerItemBinding
        // Type 0 inflates layout_scroller_timepicker_item_left and any other type inflates
        // layout_scroller_timepicker_item. Both go through one binding class, so both layouts must
        // contain tvTimeShow.
        if (type == 0) {
            binding = LayoutScrollerTimepickerItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_scroller_timepicker_item_left, parent, false)
            )
        } else {
            binding = LayoutScrollerTimepickerItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_scroller_timepicker_item, parent, false)
            )
        }
        return TimerPickViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimerPickViewHolder, position: Int) {
        source?.let {
            // Positions wrap around the source: 24 hours or 60 minutes
            if (type == 0) {
                if (ScrollerTimePicker.hourIndex == position) {
                    holder.binding.tvTimeShow.setTextColor(holder.binding.root.context.resources.getColor(
                        R.color.black))
                    // For example, with hourIndex 26 and the source list it, this row shows and
                    // stores it[2]. The source needs at least 24 entries here, and 60 on the
                    // minute wheel, or the lookup throws.
                    currentSelectTime = it[position % 24]
                } else {
                    holder.binding.tvTimeShow.setTextColor(holder.binding.root.context.resources.getColor(R.color.t_66000000))
                }
                holder.binding.tvTimeShow.text = it[position % 24]
            } else {
                if (ScrollerTimePicker.minuteIndex == position) {
                    holder.binding.tvTimeShow.setTextColor(holder.binding.root.context.resources.getColor(R.color.black))
                    currentSelectTime = it[position % 60]
                } else {
                    holder.binding.tvTimeShow.setTextColor(holder.binding.root.context.resources.getColor(R.color.t_66000000))
                }
                holder.binding.tvTimeShow.text = it[position % 60]
            }

        }
    }

    // Effectively endless list so the picker can scroll in a loop
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    fun setSource(source: List<String>) {
        this.source = source
        notifyDataSetChanged()
    }

}
