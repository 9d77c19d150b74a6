/*
 * Binds a list of FilterData into item_filter_progress rows. Callers replace the whole list with
 * submitList and switch setActive. Each change rebinds every row, and every row takes the same
 * enabled state and alpha from the shared active flag.
 */
package com.galdarix.healthywater.ui.device

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.galdarix.healthywater.device.FilterData
import com.norroro.databinding2.FilterProgressItemBinding

/** The filters' remaining life on a device screen; inactive (greyed, not enabled) while the device is not working. */
class FilterProgressAdapter : RecyclerView.Adapter<FilterProgressAdapter.ViewHolder>() {

    private val filters = mutableListOf<FilterData>()

    private var active = true

    fun setActive(active: Boolean) {
        // Rebinds only when the value really changes, so repeated calls with the same flag cause
        // no redraw.
        if (this.active != active) {
            this.active = active
            notifyDataSetChanged()
        }
    }

    fun submitList(list: List<FilterData>) {
        val copy = list.toList()
        // The old rows are dropped and every row rebinds, with no diffing; an empty list clears
        // the view.
        filters.clear()
        filters.addAll(copy)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_filter_progress, parent, false)
    )

    override fun getItemCount(): Int = filters.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.filterData = filters[position]
        holder.binding.root.isEnabled = active
        // Inactive rows are disabled and drawn at half opacity (alpha 0.5); active rows are
        // enabled and fully opaque.
        holder.binding.root.alpha = if (active) 1f else 0.5f
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: FilterProgressItemBinding) : RecyclerView.ViewHolder(binding.root)
}
