/*
 * Each view holder keeps the one binding made by createBinding. Each bind call gets that binding
 * and the item at the position in ListAdapter's current list. Deciding which rows changed between
 * submitted lists is left to the given DiffUtil.ItemCallback.
 */
package com.norroro.archs.adapter

import android.databinding.ViewDataBinding
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * A ListAdapter whose rows are data-binding layouts: createBinding makes a row, bind fills it.
 */
abstract class DataBoundListAdapter<T, V : ViewDataBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, DataBoundListAdapter.DataBoundViewHolder<V>>(diffCallback) {

    /**
     * viewType is ignored, so all rows share one binding type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<V> =
        DataBoundViewHolder(createBinding(parent))

    override fun onBindViewHolder(holder: DataBoundViewHolder<V>, position: Int) {
        bind(holder.binding, getItem(position))
        // Applies the new item now rather than on the next frame, so a recycled row never shows
        // its old item.
        holder.binding.executePendingBindings()
    }

    protected abstract fun createBinding(parent: ViewGroup): V

    protected abstract fun bind(binding: V, item: T)

    /**
     * The binding's root becomes the row's item view.
     */
    class DataBoundViewHolder<V : ViewDataBinding>(val binding: V) : RecyclerView.ViewHolder(binding.root)
}
