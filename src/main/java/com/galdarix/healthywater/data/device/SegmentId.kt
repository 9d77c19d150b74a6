/*
 * Enumerates the data segments a device can report, each constant carrying its string id. The
 * SerializedName annotations make Gson read and write the same strings, and findSegmentByValue
 * maps a raw id back to its constant.
 */
package com.galdarix.healthywater.data.device

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

enum class SegmentId(val id: String) {
    // 未提及
    @SerializedName("unknown")
    UNKNOWN("unknown"),
    @SerializedName("rawTDS")
    rawTDS("rawTDS"),
    @SerializedName("purifiedTDS")
    purifiedTDS("purifiedTDS"),
    @SerializedName("time")
    time("time"),
    // 再生计数天数
    @SerializedName("regenerateDays")
    regenerateDays("regenerateDays"),
    @SerializedName("regenerateTime")
    regenerateTime("regenerateTime"),
    @SerializedName("waterVolume")
    waterVolume("waterVolume"),
    // 原水硬度
    @SerializedName("rawHardness")
    rawHardness("rawHardness"),
    @SerializedName("waterflow")
    waterflow("waterflow"),
    // 制水量
    @SerializedName("waterUsed")
    waterUsed("waterUsed"),
    @SerializedName("remainingWater")
    remainingWater("remainingWater"),
    // 原水压力
    @SerializedName("inWaterPressure")
    inWaterPressure("inWaterPressure"),
    @SerializedName("operationMode")
    operationMode("operationMode"),
    @SerializedName("oneKeyFlushStatus")
    oneKeyFlushStatus("oneKeyFlushStatus"),
    @SerializedName("oneKeyRegenerateStatus")
    oneKeyRegenerateStatus("oneKeyRegenerateStatus"),
    // 无盐再生标志
    @SerializedName("noSaltFlag")
    noSaltFlag("noSaltFlag"),
    // 水量单位
    @SerializedName("volumeUnit")
    volumeUnit("volumeUnit"),
    // 时间格式
    @SerializedName("timeFormat")
    timeFormat("timeFormat"),
    @SerializedName("date")
    date("date"),
    // 反冲次数
    @SerializedName("backFlushTimes")
    backFlushTimes("backFlushTimes"),
    // 反冲状态
    @SerializedName("backFlushStatus")
    backFlushStatus("backFlushStatus"),
    ;
    /**
     * @description 根据id的值获取对应的枚举，找不到时返回null
     */
    companion object {
        /**
         * Scans every constant in declaration order and returns the first whose id equals value
         * exactly, so the match is case-sensitive: for example "rawTDS" gives rawTDS while
         * "rawtds" gives null.
         */
        fun findSegmentByValue(value: String): SegmentId? {
            for (c in values()) {
                // An empty value never matches, so it falls through to null instead of returning
                // any constant.
                if (!TextUtils.isEmpty(value) && value == c.id) {
                    return c
                }
            }
            // Unmatched ids yield null, not UNKNOWN, because UNKNOWN comes back only for the
            // literal id "unknown"; callers must handle null separately.
            return null
        }
    }
}
