/*
 * Lets the order list update rows in place. The id keeps an order's row, and ServiceOrderInfo's
 * equals decides whether that row is redrawn.
 */
package com.galdarix.healthywater.ui.service

import android.support.v7.util.DiffUtil
import com.galdarix.healthywater.data.ServiceOrderInfo

/** Rows are the same order by id; their content is the same while the order is equal. */
class ServiceOrderAdapterDiff : DiffUtil.ItemCallback<ServiceOrderInfo>() {
    override fun areItemsTheSame(oldItem: ServiceOrderInfo, newItem: ServiceOrderInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ServiceOrderInfo, newItem: ServiceOrderInfo): Boolean = oldItem == newItem
}
