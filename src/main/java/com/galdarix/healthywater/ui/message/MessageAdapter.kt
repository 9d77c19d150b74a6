/*
 * Binds MessageInfo items to inflated list rows and sends two kinds of taps out through optional
 * callbacks. A tap on the row body goes to itemCallback and a tap on the delete button goes to
 * deleteCallback. List changes are diffed with MessageDiff.
 */
package com.galdarix.healthywater.ui.message

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.MessageInfo
import com.norroro.databinding2.ItemMessageInfoBinding
import com.norroro.archs.adapter.DataBoundListAdapter
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener

class MessageAdapter : DataBoundListAdapter<MessageInfo, ItemMessageInfoBinding>(diffCallback = MessageDiff()) {

    /**
     * Both callbacks are nullable, and while one is unset its taps are silently ignored.
     */
    var itemCallback: IItemCallback<in MessageInfo>? = null
    var deleteCallback: IItemCallback<in MessageInfo>? = null

    override fun createBinding(parent: ViewGroup): ItemMessageInfoBinding {
        // attachToRoot is false because the list attaches the row to the parent itself.
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_message_info, parent, false)
    }

    /**
     * Listeners are set again on every bind so that each one captures the item now shown in the
     * recycled row, not an item bound to that row earlier.
     */
    override fun bind(binding: ItemMessageInfoBinding, item: MessageInfo) {
        binding.messageInfo = item
        binding.mainLayout.setOnClickListener(
            object : ISingleClickListener {
                override fun accept(v: View?) {
                    itemCallback?.onItemClick(item)
                }
            }
        )
        binding.deleteButton.setOnClickListener(
            object : ISingleClickListener {
                override fun accept(v: View?) {
                    deleteCallback?.onItemClick(item)
                }
            }
        )
    }
}
