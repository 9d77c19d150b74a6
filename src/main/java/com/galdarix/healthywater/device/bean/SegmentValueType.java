/*
 * Six value kinds a segment can hold, each keyed by its JSON string; Gson maps them through
 * @SerializedName and findSegmentValueTypeByValue by exact, case-sensitive match.
 */
package com.galdarix.healthywater.device.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galdarix.healthywater.utils.MessageUtils;

public enum SegmentValueType {
    @SerializedName("enum")
    ENUM("enum"),
    @SerializedName("number")
    NUMBER("number"),
    @SerializedName("date_HH_MM")
    DATE_HH_MM("date_HH_MM"),
    @SerializedName("date_HH_MM_SS")
    DATE_HH_MM_SS("date_HH_MM_SS"),
    @SerializedName("switch")
    SWITCH("switch"),
    @SerializedName("date_YY_MM_DD")
    DATE_YY_MM_DD("date_YY_MM_DD");

    private final String value;

    SegmentValueType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


    /**
     * A miss falls back to ENUM after a warning: "number" gives NUMBER, but "Number", "" or null
     * all give ENUM, so an unrecognized type never comes back as null.
     */
    public static SegmentValueType findSegmentValueTypeByValue(String segment) {
        SegmentValueType[] values = SegmentValueType.values();
        for (SegmentValueType value : values) {
            if (!TextUtils.isEmpty(segment) && segment.equals(value.value)) {
                return value;
            }
        }
        MessageUtils.logWarning(SegmentValueType.class.getSimpleName(), "字符串类型的" + segment + "不能生成" + SegmentValueType.class.getSimpleName() + " 类型!");
        return ENUM;
    }
}
