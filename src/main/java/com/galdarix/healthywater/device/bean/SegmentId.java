/*
 * Lists the segment identifiers a device reports, each constant carrying its wire string.
 * @SerializedName lets Gson map those same strings to constants directly, while findSegmentByValue
 * does the lookup for plain strings.
 */
package com.galdarix.healthywater.device.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galdarix.healthywater.utils.MessageUtils;

public enum SegmentId {

    /**
     * UNKNOWN is a constant like the others; the string lookup never falls back to it.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown"),
    @SerializedName("rawTDS")
    rawTDS("rawTDS"),
    @SerializedName("purifiedTDS")
    purifiedTDS("purifiedTDS"),
    @SerializedName("time")
    time("time"),
    @SerializedName("regenerateDays")
    regenerateDays("regenerateDays"),
    @SerializedName("regenerateTime")
    regenerateTime("regenerateTime"),
    @SerializedName("waterVolume")
    waterVolume("waterVolume"),
    @SerializedName("rawHardness")
    rawHardness("rawHardness"),
    /**
     * The string is "waterflow" with a lowercase f, so "waterFlow" does not match it.
     */
    @SerializedName("waterflow")
    waterflow("waterflow"),
    @SerializedName("waterUsed")
    waterUsed("waterUsed"),
    @SerializedName("remainingWater")
    remainingWater("remainingWater"),
    @SerializedName("inWaterPressure")
    inWaterPressure("inWaterPressure"),
    @SerializedName("operationMode")
    operationMode("operationMode"),

    @SerializedName("oneKeyFlushStatus")
    oneKeyFlushStatus("oneKeyFlushStatus"),
    @SerializedName("oneKeyRegenerateStatus")
    oneKeyRegenerateStatus("oneKeyRegenerateStatus"),
    @SerializedName("noSaltFlag")
    noSaltFlag("noSaltFlag"),
    @SerializedName("volumeUnit")
    volumeUnit("volumeUnit"),
    @SerializedName("timeFormat")
    timeFormat("timeFormat"),
    @SerializedName("date")
    date("date"),
    @SerializedName("backFlushTimes")
    backFlushTimes("backFlushTimes"),
    @SerializedName("backFlushStatus")
    backFlushStatus("backFlushStatus");

    /**
     * Identical to each constant's serialized name; the lookup compares against this value.
     */
    final String id;

    SegmentId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Case-sensitive linear scan: "rawTDS" returns rawTDS, while "rawtds", an empty string or null
     * matches nothing, logs a warning and returns null, so callers must handle null.
     */
    public static SegmentId findSegmentByValue(String segment) {
        SegmentId[] values = SegmentId.values();
        for (SegmentId value : values) {
            if (!TextUtils.isEmpty(segment) && segment.equals(value.id)) {
                return value;
            }
        }
        MessageUtils.logWarning(SegmentId.class.getSimpleName(), "字符串类型的" + segment + "不能生成" + SegmentId.class.getSimpleName() + " 类型!");
        return null;
    }
}
