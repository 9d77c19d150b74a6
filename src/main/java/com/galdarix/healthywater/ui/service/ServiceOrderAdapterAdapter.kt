/*
 * Adapts service orders into list rows. DataBoundListAdapter, given ServiceOrderAdapterDiff,
 * inflates an item_service_order binding for each row. bind fills in the status and fault-type
 * views and hands the item to the layout. Row clicks go to itemCallback, which MineServiceActivity
 * assigns.
 */
package com.galdarix.healthywater.ui.service

import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.ServiceOrderInfo
import com.norroro.databinding2.ItemServiceOrderBinding
import com.norroro.archs.adapter.DataBoundListAdapter
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener

class ServiceOrderAdapterAdapter : DataBoundListAdapter<ServiceOrderInfo, ItemServiceOrderBinding>(ServiceOrderAdapterDiff()) {
    /**
     * While null, row taps do nothing because the call below uses a safe call.
     */
    var itemCallback: IItemCallback<in ServiceOrderInfo> ?= null

    override fun createBinding(parent: ViewGroup): ItemServiceOrderBinding {
        return DataBindingUtil.inflate<ItemServiceOrderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_service_order,
                parent,
                false
        )
    }

    override fun bind(binding: ItemServiceOrderBinding, item: ServiceOrderInfo) {
        if (!TextUtils.isEmpty(item.status)) {
            // orderStatus is a pair: first becomes the label text and second is applied as a
            // background color int.
            item.orderStatus.also {
                binding.orderStatusText.text = it.first
                binding.orderStatusText.setBackgroundColor(it.second)
            }
        }

        if (!TextUtils.isEmpty(item.serviceType)) binding.faultTypeValueText.text = item.orderServiceType
        // A fresh listener is set on every bind and captures this item, so a recycled row reports
        // the order it currently shows.
        binding.root.setOnClickListener(object : ISingleClickListener{
            override fun accept(view: View?) {
                itemCallback?.onItemClick(item)
            }
        })
        binding.serviceOrderInfo = item
    }
}
