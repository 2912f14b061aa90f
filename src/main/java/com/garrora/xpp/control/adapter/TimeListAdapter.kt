/*
 * Shows the list of time periods held in viewModel.remainTimeList, one row per DurationDetail,
 * with its start–end time and week days formatted by TimeUtils and an on/off switch image taken
 * from is_actived. Row 0 gets its own title and a visible subtitle, row 1 gets a second title, and
 * later rows hide the title, so the titles work as section headers. Taps on a row or on its switch
 * go to the listeners set through the two setters and are then reported to
 * SensorsDataAutoTrackHelper. The row count follows the list size and is zero while the list is
 * null.
 */
package com.garrora.xpp.control.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.family.xpp.control.R
import com.garrora.family.xpp.control.databinding.LayoutTimeListItemViewBinding
import com.garrora.xpp.control.source.model.DurationDetail
import com.garrora.xpp.control.source.viewmodel.TimeControlVM
import com.garrora.xpp.control.utils.TimeUtils

class TimeListAdapter(val viewModel: TimeControlVM) :
    RecyclerView.Adapter<TimeItemViewHolder>() {
    /**
     * Null until setOnItemClickListener is called; while null, row taps are only tracked.
     */
    private var onItemClickListener: ((position: Int, durationDetail: DurationDetail) -> Unit)? =
        null

    private var onItemCloseListener: ((position: Int, closeOper: Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeItemViewHolder {
        val context = parent.context
        val binding =
            LayoutTimeListItemViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_time_list_item_view,parent,false))
        return TimeItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeItemViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so a bind with no list returns without touching
        // the holder.
        val durationDetailList = viewModel.remainTimeList ?: return
        val durationDetail = durationDetailList[position]
        // Both branches set the title and subtitle visibility explicitly because holders are
        // recycled between the first row and the others.
        if (position == 0) {
            holder.binding.tvItemTitle.text = "默认时间段"
            holder.binding.tvItemTitle.visibility = View.VISIBLE
            holder.binding.tvItemSubtitle.visibility = View.VISIBLE
        } else {
            holder.binding.tvItemSubtitle.visibility = View.GONE
            // Only position 1 passes true, so the second title appears once above the first row
            // after row 0; rows 2 and later hide it.
            bindCustomTime(holder, position == 1)
        }
        holder.binding.tvTime.text =
            "${TimeUtils.transformSecondToTime(durationDetail.start)}-${TimeUtils.transformSecondToTime(durationDetail.end)}"
        holder.binding.tvDayToday.text = TimeUtils.buildTimeDuration(durationDetail.weekno)
        // Only the value 1 shows the "on" image; any other value shows "off".
        holder.binding.ivSwitch.setImageResource(if (durationDetail.is_actived == 1)R.drawable.pic_switch_on else R.drawable.pic_switch_off)
        holder.binding.root.setOnClickListener {
            // Uses the list and position captured when the row was bound, not the state at tap
            // time.
            onItemClickListener?.invoke(position, durationDetailList[position])
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.binding.ivSwitch.setOnClickListener {
            // Passes true when the item is active at tap time, so the listener receives the
            // current state rather than the target state.
            onItemCloseListener?.invoke(position, durationDetailList[position].is_actived == 1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun bindCustomTime(holder: TimeItemViewHolder, showTitle: Boolean) {
        holder.binding.tvItemTitle.visibility = if (showTitle) View.VISIBLE else View.GONE
        holder.binding.tvItemTitle.text = "其他时间段"
    }

    override fun getItemCount(): Int {
        return viewModel.remainTimeList?.size ?: 0
    }

    fun setOnItemClickListener(listener: ((position: Int, durationDetail: DurationDetail) -> Unit)?) {
        this.onItemClickListener = listener
    }

    fun setOnItemCloseListener(listener: ((position: Int, close: Boolean) -> Unit)?) {
        this.onItemCloseListener = listener
    }
}
