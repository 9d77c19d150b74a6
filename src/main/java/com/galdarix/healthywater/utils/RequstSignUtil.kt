/*
 * Builds a request signature by joining the URL path, the body with all whitespace removed, the
 * app id, the cleaned key and the timestamp, in that order. It then hashes the UTF-8 bytes of that
 * string with SHA-256. The 32-byte digest is returned as a 64-character lowercase hex string built
 * by binaryToHexString.
 */
package com.galdarix.healthywater.utils

import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest

class RequstSignUtil {

    companion object {

        fun getSign(
            appId: String,           //分配的 AppId
            appKey: String,
            timestamp: String,        //时间戳
            body: String?,          //请求体
            url: String           //接口路径
        ): String {

            var urls: URL? = null

            try {
                urls = URL(url)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

            val uri: String = urls!!.path
            // The trim drops spaces and control characters at both ends, and every double quote is
            // removed wherever it occurs.
            val trimmedKey: String = appKey.trim { it <= ' ' }.replace("\"".toRegex(), "")
            var reqBody: String? = body?.trim { it <= ' ' }
            if (reqBody != ""){
                // Removing every space, tab, CR and LF makes pretty-printed and compact forms of
                // the same body sign alike.
                reqBody = reqBody!!.replace(" ".toRegex(), "").replace("\t".toRegex(), "").replace("\r".toRegex(), "").replace("\n".toRegex(), "")
            }

            // The receiving side must join the same parts in exactly this order, or the hashes
            // differ.
            val sb = StringBuffer()
                .append(uri)
                .append(reqBody)
                .append(appId)
                .append(trimmedKey)
                .append(timestamp)

            var b_string: ByteArray? = null

            try {
                //java.security.MessageDigest 类实现消息摘要的算法
                val md = MessageDigest.getInstance("SHA-256")
                //对 UTF-8 编码后的数据计算摘要
                val digest: ByteArray = md.digest(sb.toString().toByteArray(Charset.forName("utf-8")))
                b_string = digest

            } catch (e: Exception) {
                e.printStackTrace()
            }
            //调用字节转换16进制方法
            return binaryToHexString(b_string!!)
        }

        //字节转换16进制方法
        private fun binaryToHexString(bytes: ByteArray): String {
            val hexStr = "0123456789abcdef"
            val sb = StringBuilder()

            for (b in bytes) {
                //高4位与低4位各对应一个16进制字符
                sb.append(hexStr[b.toInt() and 0xF0 shr 4])
                sb.append(hexStr[b.toInt() and 0x0F])
            }

            return sb.toString()
        }
    }
}
