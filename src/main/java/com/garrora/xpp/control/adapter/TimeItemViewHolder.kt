package com.garrora.xpp.control.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xpp.control.databinding.LayoutTimeListItemViewBinding

/**
 * One rule row of TimeListAdapter.
 */
class TimeItemViewHolder(val binding: LayoutTimeListItemViewBinding) :
    RecyclerView.ViewHolder(binding.root)
