/*
 * Declares Retrofit POST calls for the message list, read-state updates, deletion, the unread
 * count and a single message by id. Each sends a JsonObject body and receives a CustomResult whose
 * payload is a list result, a Boolean flag, an Int count or one MessageInfo.
 */
package com.galdarix.healthywater.api

import com.galdarix.healthywater.data.CustomResult
import com.galdarix.healthywater.data.bean.MessageInfo
import com.galdarix.healthywater.data.bean.MessageListResult
import com.galdarix.healthywater.global.UrlConstant
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's message endpoints. */
interface MessageService {
    @POST(UrlConstant.QUERY_MESSAGE)
    fun getMessage(@Body body: JsonObject): Flowable<CustomResult<MessageListResult>>

    @POST(UrlConstant.UPDATE_MESSAGE)
    fun updateMessage(@Body body: JsonObject): Flowable<CustomResult<Boolean>>

    @POST(UrlConstant.DELETE_MESSAGE)
    fun deleteMessage(@Body body: JsonObject): Flowable<CustomResult<Boolean>>

    @POST(UrlConstant.COUNT_UNREAD_MESSAGE)
    fun countUnreadMessage(@Body body: JsonObject): Flowable<CustomResult<Int>>

    @POST(UrlConstant.QUERY_MESSAGE_BY_ID)
    fun getMessageByMsgId(@Body body: JsonObject): Flowable<CustomResult<MessageInfo>>
}
