/*
 * Builds an image MIME string from a path's file-name extension and checks whether a suffix names
 * a supported image format.
 */
package com.norroro.archs.photos.config

import android.text.TextUtils
import java.io.File

class PictureMimeType {

    companion object {
        /**
         * 根据图片路径的后缀生成图片的 MIME 类型
         * @param path 图片路径
         * @return 图片的 MIME 类型，路径为空或出错时为 image/jpeg
         */
        fun createImageType(path: String): String {
            try {
                if (!TextUtils.isEmpty(path)) {
                    val file = File(path)
                    val fileName = file.name
                    // Uses the first dot, so "a.b.png" gives "image/b.png"; with no dot, temp is
                    // -1 and the whole name is kept, so "photo" gives "image/photo".
                    val temp = fileName.indexOf(".")
                    val image = fileName.substring(temp + 1, fileName.length);
                    return "image/$image"
                }
                return "image/jpeg"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return "image/jpeg"
        }

        fun isImageType(pictureType: String): Boolean {
            // Lowercasing makes the match case-insensitive: "PNG" becomes "png" and matches.
            val suffix = pictureType.lowercase()
            return when (suffix) {
                "BMP", "GIF", "JPG", "PNG", "bmp", "gif", "jpg", "png", "JPEG", "WEBP", "jpeg", "webp" -> true
                else -> false
            }
        }
    }


}
