/*
 * Names the value formats a segment can carry, such as numbers, switches and several date
 * patterns, keyed by the string Gson uses for each.
 */
package com.galdarix.healthywater.data.device

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

enum class SegmentValueType(val value: String) {
    // 枚举
    @SerializedName("enum")
    ENUM("enum"),
    // 数字
    @SerializedName("number")
    NUMBER("number"),
    // 数字(可能带有小数点)
    @SerializedName("double")
    DOUBLE("double"),
    // 日期_时分
    @SerializedName("date_HH_MM")
    DATE_HH_MM("date_HH_MM"),
    // 日期_时分秒
    @SerializedName("date_HH_MM_SS")
    DATE_HH_MM_SS("date_HH_MM_SS"),
    // 开关
    @SerializedName("switch")
    SWITCH("switch"),
    // 日期_年月日
    @SerializedName("date_YY_MM_DD")
    DATE_YY_MM_DD("date_YY_MM_DD");
    /**
     * @description 根据value的值获取对应的枚举
     */
    companion object {
        fun findSegmentValueTypeByValue(value: String): SegmentValueType {
            for (c in values()) {
                if (!TextUtils.isEmpty(value) && value == c.value) {
                    return c
                }
            }
            // Any empty or unmatched string, including a case variant like "Number", falls back to
            // ENUM here, whereas SegmentId's lookup returns null.
            return ENUM    // 默认为枚举
        }
    }
}
