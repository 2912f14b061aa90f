package com.garrora.xxj.control.adapter

import androidx.recyclerview.widget.RecyclerView
import com.garrora.family.xxj.control.databinding.LayoutTimeListItemViewXxjBinding

/**
 * One rule row of TimeListAdapter.
 */
class XxjTimeItemViewHolder(val binding: LayoutTimeListItemViewXxjBinding) :
    RecyclerView.ViewHolder(binding.root)
