package com.garrora.xpp.control.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xpp.control.databinding.LayoutScrollerTimepickerItemBinding

/**
 * One hour or minute row of TimePickAdapter.
 */
class TimerPickViewHolder(val binding: LayoutScrollerTimepickerItemBinding) :
    RecyclerView.ViewHolder(binding.root)
