/*
 * Converts a nullable FilterMap list to a JSON string and back with one shared Gson instance, so
 * Room can keep the list in one column; a null list stays null on write, but null or empty text
 * reads back as an empty list.
 */
package com.galdarix.healthywater.room.converter

import android.arch.persistence.room.TypeConverter
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galdarix.healthywater.data.device.info.FilterMap

/**
 * Desc: 该类用来支持 Room 中的字段类型
 */
class FilterMapConverter {

    companion object {

        private val gson: Gson =Gson()

        @JvmStatic
        @TypeConverter
        fun listToString(list: List<FilterMap>?): String?{
            return list?.let { gson.toJson(list) }
        }

        @JvmStatic
        @TypeConverter
        fun stringToList(data: String?): List<FilterMap>?{
            if (TextUtils.isEmpty(data)) {
                return emptyList()
            }
            // An anonymous TypeToken subclass keeps the element type, which Gson needs to build
            // FilterMap objects instead of generic maps.
            val type = object : TypeToken<List<FilterMap>>() {}.type
            if (type != null) {
                return gson.fromJson(data, type)
            }
            return emptyList()
        }
    }

}
