/*
 * Replaces every outgoing request's headers with a stored header map plus per-request values.
 * Those values are a sequence id, a timestamp, the language, and a lowercase SignUtil signature
 * over appId, appKey, timestamp, body text and URL. The map is exposed by reference through
 * headers, so AbsRemoteDataSource and the update methods change what later requests send. The
 * sequence counter lives in the companion, so all instances share it.
 */
package com.galdarix.healthywater.data.source.remote

import android.content.Context
import com.galdarix.healthywater.utils.LocalUtil
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class HeaderInterceptor(headers: Map<String, String>,private val context: Context) : Interceptor {
    /**
     * Seeded once from the constructor map; later changes to that map do not show up here.
     */
    private val mHeaderMap = ConcurrentHashMap<String, String>()
    private val UTF8 = Charset.forName("UTF-8")

    val headers: Map<String, String>
        get() = mHeaderMap

    init {
        mHeaderMap.putAll(headers)
    }

    // Stored headers plus sequence id, timestamp, signature over the request and language
    private fun buildHeader(requestBody: RequestBody?, url: HttpUrl): Headers {
        val requestBuffer = Buffer()
        var requestParam = ""
        if (requestBody != null) {
            // The body is copied into a buffer only to read its text for signing; a request
            // without a body signs an empty string.
            requestBody.writeTo(requestBuffer)
            var charset: Charset? = UTF8
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF8)
            }
            requestParam = requestBuffer.readString(charset)
        }
        val now = System.currentTimeMillis()
        val sequenceId = getSequenceId(now)
        val appId = mHeaderMap["appId"]
        val appKey = mHeaderMap["appKey"]
        // Requires appId and appKey in the map, or !! throws; the signed timestamp is the same one
        // sent in the header.
        val sign = SignUtil.getSign(appId!!, appKey!!, java.lang.Long.toString(now), requestParam, url.url().toString()).lowercase()

        // A copy, so per-request values never enter the shared map; they override stored entries
        // that have the same names.
        val paramMap = HashMap(mHeaderMap)
        paramMap.put("sequenceId", sequenceId)
        paramMap.put("timestamp", java.lang.Long.toString(now))
        paramMap.put("sign", sign)
        paramMap.put("language", LocalUtil.getLanguage(context))
        return Headers.of(paramMap)
    }

    // Time formatted as yyyyMMddHHmmss followed by a six-digit counter that wraps after 999999
    protected fun getSequenceId(now: Long): String {
        // US gives ASCII digits whatever the default locale.
        val locale = Locale.US
        val dFormat = SimpleDateFormat("yyyyMMddHHmmss", locale)
        val date = Date(now)
        val timeStr = dFormat.format(date)
        val countStr = String.format(locale, "%06d", sSequenceIdCount)
        // Example: counter 42 gives suffix 000042 after the 14-digit time, a 20-character id;
        // 999999 is used once, then the counter restarts at 0.
        sSequenceIdCount++
        if (sSequenceIdCount > 999999) {
            sSequenceIdCount = 0
        }
        return timeStr + countStr
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        val requestBody = originalRequest.body()
        val url = originalRequest.url()
        val headers = buildHeader(requestBody, url)
        // headers() replaces the whole header set, so headers set on the original request are not
        // sent.
        return chain.proceed(builder.headers(headers).build())
    }

    fun updateToken(accessToken: String?) {
        // ConcurrentHashMap rejects null values, so null is stored as an empty string.
        mHeaderMap.put("accessToken", if (accessToken == null) "" else accessToken)
    }

    fun updateUserid(userId: String?) {
        mHeaderMap.put("userId", if (userId == null) "" else userId)
    }

    companion object {
        private var sSequenceIdCount: Long = 0
    }
}
