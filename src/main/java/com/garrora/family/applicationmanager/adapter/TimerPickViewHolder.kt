package com.garrora.family.applicationmanager.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.applicationmanager.databinding.LayoutScrollerTimepickerItemBinding

/**
 * One hour or minute row of TimePickAdapter.
 */
class TimerPickViewHolder(val binding: LayoutScrollerTimepickerItemBinding) :
    RecyclerView.ViewHolder(binding.root)
