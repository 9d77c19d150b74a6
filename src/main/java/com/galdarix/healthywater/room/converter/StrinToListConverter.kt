/*
 * Converts a nullable list of strings to a JSON array string and back with one shared Gson
 * instance, so Room can store the list in a single column.
 */
package com.galdarix.healthywater.room.converter

import android.arch.persistence.room.TypeConverter
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Desc: 该类用来支持 Room 中的字段类型
 */
class StringToListConverter {

    companion object {

        private val gson: Gson =Gson()

        @JvmStatic
        @TypeConverter
        fun listToString(list: List<String>?): String?{
            return list?.let { gson.toJson(list) }
        }

        @JvmStatic
        @TypeConverter
        fun stringToList(data: String?): List<String>?{
            // A null or empty column reads back as emptyList, so a list saved as null comes back
            // as an empty list rather than null.
            if (TextUtils.isEmpty(data)) {
                return emptyList()
            }
            val type = object : TypeToken<List<String>>() {}.type
            if (type != null) {
                return gson.fromJson(data, type)
            }
            return emptyList()
        }
    }

}
