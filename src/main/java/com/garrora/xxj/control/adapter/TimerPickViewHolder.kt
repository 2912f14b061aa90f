package com.garrora.xxj.control.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xxj.control.databinding.LayoutScrollerTimepickerItemXxjBinding

/**
 * One hour or minute row of TimePickAdapter.
 */
class TimerPickViewHolder(val binding: LayoutScrollerTimepickerItemXxjBinding) :
    RecyclerView.ViewHolder(binding.root)
