/*
 * Feeds one wheel column of ScrollerTimePicker, hours when type is 0 and minutes otherwise. It
 * reports Int.MAX_VALUE rows so the column can scroll almost without end, and each position maps
 * back to a label with position % 24 or position % 60. The row whose position equals the shared
 * ScrollerTimePicker.hourIndex or minuteIndex is drawn larger, and its label is stored in
 * currentSelectTime. That value therefore changes only when the selected row is bound, which is
 * why the picker calls notifyDataSetChanged after each index change.
 */
package com.garrora.xpp.control.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.LayoutScrollerTimepickerItemBinding
import com.garrora.xpp.control.component.ScrollerTimePicker

class TimePickAdapter(
    val type: Int /*0-hour 1-minute*/
) : RecyclerView.Adapter<TimerPickViewHolder>() {
    /**
     * Stays null until setSource; onBindViewHolder binds nothing before then.
     */
    private var source: List<String>? = null

    /**
     * Stays empty until a row at the selected index has been bound; getTime reads it directly.
     */
    var currentSelectTime = "";
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerPickViewHolder {
        val context = parent.context;
        // Type 0 inflates the left-hand layout and any other value the default one; both bind to
        // the same binding class.
        if (type == 0) {
            val binding =
                LayoutScrollerTimepickerItemBinding.bind(
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_scroller_timepicker_item_left, parent, false)
                )
            return TimerPickViewHolder(binding)
        } else {
            val binding =
                LayoutScrollerTimepickerItemBinding.bind(
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_scroller_timepicker_item, parent, false)
                )
            return TimerPickViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: TimerPickViewHolder, position: Int) {
        val source = this.source ?: return
        if (this.type == 0) {
            if (ScrollerTimePicker.hourIndex == position) {
                holder.binding.tvTimeShow.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.binding.root.context.resources.getDimension(R.dimen.dp_20)
                )
                // Example: position 240005 gives 240005 % 24 = 5, the sixth hour label.
                currentSelectTime = source[position % 24]
            } else {
                holder.binding.tvTimeShow.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.binding.root.context.resources.getDimension(R.dimen.dp_16)
                )
            }
            // The modulus expects at least 24 labels; the picker supplies exactly 24.
            holder.binding.tvTimeShow.text = source[position % 24]
        } else {
            if (ScrollerTimePicker.minuteIndex == position) {
                holder.binding.tvTimeShow.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.binding.root.context.resources.getDimension(R.dimen.dp_20)
                )
                // Example: position 600030 gives 600030 % 60 = 30, the label at index 30.
                currentSelectTime = source[position % 60]
            } else {
                holder.binding.tvTimeShow.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    holder.binding.root.context.resources.getDimension(R.dimen.dp_16)
                )
            }
            holder.binding.tvTimeShow.text = source[position % 60]
        }
    }

    fun setSource(source: List<String>) {
        this.source = source
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Gives an endless-looking list; labels repeat every 24 or 60 positions.
        return Int.MAX_VALUE
    }
}
