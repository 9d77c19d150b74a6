/*
 * Each request's subscription is handed to addDisposable, and each observer gets one value per
 * request. For updates and deletes, a response that arrives but is not ok also becomes null, so
 * observers see only two outcomes: the affected messages or null.
 */
package com.galdarix.healthywater.ui.message

import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.data.bean.MessageInfo
import com.galdarix.healthywater.data.bean.MessageListResult
import com.norroro.archs.base.BaseViewModel

/**
 * The message screens' model over MessageResponse: each result LiveData gets the data on success
 * and null on failure, which its observers treat as the failure case.
 */
class MessageViewModel : BaseViewModel() {
    private val messageResponse = MessageResponse()
    val messageListResult = MutableLiveData<MessageListResult>()
    val updateStatusResult = MutableLiveData<List<MessageInfo>>()
    val deleteResult = MutableLiveData<List<MessageInfo>>()
    val messageLiveData = MutableLiveData<MessageInfo>()

    fun getMessage(curPage: Int) {
        // curPage is passed through as given; a failed page posts null rather than an empty
        // result.
        addDisposable(messageResponse.getMessage(curPage)
            .subscribe({ messageListResult.value = it }, { messageListResult.value = null }))
    }

    /** Marks the messages read; the same messages come back on success. */
    fun updateMessage(messages: List<MessageInfo>) {
        // A copy, so that changes the caller makes to its list later do not alter the list handed
        // back on success.
        val sent = messages.toList()
        addDisposable(messageResponse.updateMessage(sent)
            .subscribe({ updateStatusResult.value = if (it.isResultOk()) sent else null },
                { updateStatusResult.value = null }))
    }

    fun deleteMessage(messages: List<MessageInfo>) {
        // Copied for the same reason as in updateMessage; on success, observers get exactly the
        // messages that were sent.
        val sent = messages.toList()
        addDisposable(messageResponse.deleteMessage(sent)
            .subscribe({ deleteResult.value = if (it.isResultOk()) sent else null },
                { deleteResult.value = null }))
    }

    /** The message of a notification, by its id. */
    fun loadMessage(messageId: String) {
        // A failed lookup posts null, which the observer takes as "not found".
        addDisposable(messageResponse.getMessageByMsgId(messageId)
            .subscribe({ messageLiveData.value = it }, { messageLiveData.value = null }))
    }
}
