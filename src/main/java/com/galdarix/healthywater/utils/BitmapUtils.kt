/*
 * Turns Base64 text into a Bitmap: Android's Base64 decodes the string to bytes, and BitmapFactory
 * then decodes the whole array as an image.
 */
package com.galdarix.healthywater.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

class BitmapUtils {
    companion object {
        fun stringToBitmap(string: String): Bitmap {
            //将字符串转换成Bitmap类型
            val bitmapArray: ByteArray = Base64.decode(string, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        }
    }
}
