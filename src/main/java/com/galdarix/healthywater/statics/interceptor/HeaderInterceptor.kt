/*
 * Signs each outgoing OkHttp request by replacing its headers with a copy of a shared, thread-safe
 * header map plus a per-request sequence id, timestamp, lowercase signature and language. The
 * update methods change the token, user id and client id in that map, and the change applies from
 * the next request onward. The signature covers appId, appKey, the timestamp, the full request
 * body read as text and the URL. After the call proceeds, the response body is read fully into
 * memory and rebuilt from that text before it is handed back.
 */
package com.galdarix.healthywater.statics.interceptor

import android.annotation.SuppressLint
import android.content.Context
import com.galdarix.healthywater.utils.LocalUtil
import com.galdarix.healthywater.utils.RequstSignUtil
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import timber.log.Timber
import java.io.IOException

class HeaderInterceptor constructor(headers: Map<String, String>, private val context: Context) : Interceptor {

    private val mHeaderMap = ConcurrentHashMap<String, String>()
    private val UTF8 = Charset.forName("UTF-8")

    init {
        mHeaderMap.putAll(headers)
    }

    val headers: Map<String, String> get() = mHeaderMap

    fun updateToken(token: String?) {
        // A null token is stored as an empty string because ConcurrentHashMap rejects null values,
        // and updateUserId does the same.
        mHeaderMap["accessToken"] = token ?: ""
    }

    fun updateUserId(userId: String?) {
        mHeaderMap["userId"] = userId ?: ""
    }

    fun updateClientId(clientId: String) {
        mHeaderMap["clientId"] = clientId
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBody = originalRequest.body()
            val requestUrl = originalRequest.url()
            val headers = buildHeader(requestBody, requestUrl)
            // headers() replaces rather than adds, so any header set on the original request is
            // dropped in favour of the built set.
            val newRequest = originalRequest.newBuilder().headers(headers).build()
            try {
                val response = chain.proceed(newRequest)
                val upBody = response.body()!!
                // string() reads the whole body and closes it, so the original body can't be
                // returned afterwards and a new one is built from the text with the same content
                // type.
                val bytes = upBody.string()
                val responseBody = ResponseBody.create(upBody.contentType(), bytes)
                return response.newBuilder().body(responseBody).build()
            } catch (e: IOException) {
                Timber.e("IOException: $e")
                // A response built without its request would throw IllegalStateException; the
                // failure goes on to the caller, whose ErrorHandler names network errors.
                throw e
            }

    }

    private fun buildHeader(requestBody: RequestBody?, requestUrl: HttpUrl): Headers {
        var requestBodyStr = ""
        if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            // Falls back to UTF-8 when the body has no content type or its type names no charset.
            val charset = requestBody.contentType()?.charset(UTF8) ?: UTF8
            requestBodyStr = buffer.readString(charset)
        }

        val timestamp = System.currentTimeMillis()
        val sequenceId = getSequenceId(timestamp)

        // The !! throws NullPointerException on every request if appId or appKey was not in the
        // constructor map.
        val appId = mHeaderMap["appId"]!!
        val appKey = mHeaderMap["appKey"]!!
        val timestampStr = timestamp.toString()
        val url = requestUrl.url().toString()
        val sign = RequstSignUtil.getSign(appId, appKey, timestampStr, requestBodyStr, url)

        // Works on a copy so that per-request values never enter the shared map and concurrent
        // requests don't see each other's sign or timestamp.
        val newHeaderMap = HashMap(mHeaderMap)
        newHeaderMap["sequenceId"] = sequenceId
        newHeaderMap["timestamp"] = timestamp.toString()
        newHeaderMap["sign"] = sign.lowercase()
        newHeaderMap["language"] = LocalUtil.getLanguage(context)
        return Headers.of(newHeaderMap)
    }

    // Date of the request followed by a six-digit counter that wraps after 999999
    protected fun getSequenceId(timestamp: Long): String {
        // US gives ASCII digits, so the id is 14 date digits plus 6 counter digits, 20 characters.
        val locale = Locale.US
        val dateString = SimpleDateFormat("yyyyMMddHHmmss", locale).format(Date(timestamp))
        val countString = String.format(locale, "%06d", sSequenceIdCount)

        // The counter lives in the companion object, so all instances draw from one sequence. For
        // example, a count of 999999 yields the suffix 999999 and resets to 0, so the next id ends
        // in 000000.
        sSequenceIdCount++
        if (sSequenceIdCount > 999999) {
            sSequenceIdCount = 0
        }

        return dateString + countString
    }

    companion object {
        private var sSequenceIdCount = 0L
    }

}
