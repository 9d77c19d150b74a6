/*
 * Lets message lists update only the rows that changed. A message keeps its row by id and is
 * redrawn when its status, title or content differ, so marking one message read refreshes that row
 * alone.
 */
package com.galdarix.healthywater.ui.message

import android.support.v7.util.DiffUtil
import com.galdarix.healthywater.data.bean.MessageInfo

/** Rows are the same message by id; their content is the same while the read status is. */
class MessageDiff : DiffUtil.ItemCallback<MessageInfo>() {
    override fun areItemsTheSame(oldItem: MessageInfo, newItem: MessageInfo): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MessageInfo, newItem: MessageInfo): Boolean =
        oldItem.status == newItem.status && oldItem.title == newItem.title && oldItem.content == newItem.content
}
