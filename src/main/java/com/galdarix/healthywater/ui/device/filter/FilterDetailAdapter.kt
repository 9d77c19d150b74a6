/*
 * Keeps its own copy of the FilterData list, replaced whole by setNewData, and binds only each
 * entry's filterInfo into item_filter_detail rows.
 */
package com.galdarix.healthywater.ui.device.filter

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.galdarix.healthywater.device.FilterData
import com.norroro.databinding.filterdetail.ItemFilterDetailBinding

/** The filter cards of the filter detail screen: one card per filter, showing its info. */
class FilterDetailAdapter : RecyclerView.Adapter<FilterDetailAdapter.ViewHolder>() {

    private val filters = mutableListOf<FilterData>()

    fun setNewData(list: List<FilterData>) {
        val copy = list.toList()
        filters.clear()
        // A full replace with notifyDataSetChanged: every card rebinds, and an empty list clears
        // the screen.
        filters.addAll(copy)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_filter_detail, parent, false)
    )

    override fun getItemCount(): Int = filters.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.filterInfo = filters[position].filterInfo
        // Applies the new filterInfo at once, so a recycled card never shows the previous filter
        // for a frame.
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: ItemFilterDetailBinding) : RecyclerView.ViewHolder(binding.root)
}
