/*
 * Builds JSON request bodies for the message endpoints of MessageService and returns Flowables.
 * The list, unread-count and single-message calls go through ResultTransformer, which turns the
 * response into typed values. The update and delete calls return the raw CustomResult<Boolean> and
 * set their own threads: they subscribe on IO and observe on the Android main thread. The service
 * is created once per instance with the shared HTTP client from HealthHttpUtils.
 */
package com.galdarix.healthywater.ui.message

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.galdarix.healthywater.api.MessageService
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.CustomResult
import com.galdarix.healthywater.data.bean.MessageInfo
import com.galdarix.healthywater.data.bean.MessageListResult
import com.galdarix.healthywater.global.CustomConstant
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.norroro.archs.retrofit.strategy.CustomRetrofitStrategy
import com.norroro.archs.retrofit.strategy.RetrofitBuilder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageResponse : HealthyApiHolder() {
    private val messageService : MessageService = RetrofitBuilder(CustomRetrofitStrategy())
            .client(HealthHttpUtils.obtainHttpClient())
            .create(MessageService::class.java)

    /**
     * curPage is sent unchanged, so page numbering follows whatever the caller and server use.
     */
    fun getMessage(curPage : Int)  : Flowable<MessageListResult> {
        val body = JsonObject()
        body.addProperty("curPage", curPage)
        // Pages are always PAGE_SIZE messages; curPage comes from the caller.
        body.addProperty("pageSize", CustomConstant.PAGE_SIZE)
        return messageService.getMessage(body).compose(ResultTransformer())
    }

    fun updateMessage(messages: List<MessageInfo>): Flowable<CustomResult<Boolean>> {
        val json = JsonObject()
        val msgIds = JsonArray()
        // Wraps each id in its own object. Two messages with ids 1 and 2 give
        // {"msgIds":[{"id":1},{"id":2}]}, and an empty list sends an empty array.
        messages.forEach {
            val msgId = JsonObject()
            msgId.addProperty("id", it.id)
            msgIds.add(msgId)
        }
        json.add("msgIds", msgIds)
        return messageService.updateMessage(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the same msgIds body as updateMessage, but sends it to the delete endpoint.
     */
    fun deleteMessage(messages: List<MessageInfo>): Flowable<CustomResult<Boolean>> {
        val json = JsonObject()
        val msgIds = JsonArray()
        messages.forEach {
            val msgId = JsonObject()
            msgId.addProperty("id", it.id)
            msgIds.add(msgId)
        }
        json.add("msgIds", msgIds)
        return messageService.deleteMessage(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun countUnreadMessage() : Flowable<Int> {
        val body = JsonObject()
        // The unread count request carries the same fixed PAGE_SIZE.
        body.addProperty("pageSize", CustomConstant.PAGE_SIZE)
        return messageService.countUnreadMessage(body).compose(ResultTransformer())
    }

    fun getMessageByMsgId(messageId: String): Flowable<MessageInfo> {
        val body = JsonObject()
        // The id is sent as a string property, unlike the numeric ids in the update and delete
        // bodies.
        body.addProperty("msgId", messageId)
        return messageService.getMessageByMsgId(body).compose(ResultTransformer())
    }
}
