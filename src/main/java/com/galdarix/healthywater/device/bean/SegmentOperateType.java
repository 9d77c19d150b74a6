/*
 * Three operation types, each carrying its JSON string, which Gson maps through @SerializedName
 * and findSegmentTypeByValue maps by exact match.
 */
package com.galdarix.healthywater.device.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galdarix.healthywater.utils.MessageUtils;

public enum SegmentOperateType {
    @SerializedName("noDisplay")
    NO_DISPLAY("noDisplay"), @SerializedName("display")
    DISPLAY("display"), @SerializedName("setup")
    SETUP("setup");


    private final String type;

    SegmentOperateType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


    /**
     * Unlike the SegmentId lookup, a miss never yields null: "setup" gives SETUP, while an
     * unknown, empty or null string logs a warning and falls back to NO_DISPLAY.
     */
    public static SegmentOperateType findSegmentTypeByValue(String segment) {
        SegmentOperateType[] values = SegmentOperateType.values();
        for (SegmentOperateType value : values) {
            if (!TextUtils.isEmpty(segment) && segment.equals(value.type)) {
                return value;
            }
        }
        MessageUtils.logWarning(SegmentOperateType.class.getSimpleName(), "字符串类型的" + segment + "不能生成" + SegmentOperateType.class.getSimpleName() + " 类型!");
        return NO_DISPLAY;
    }
}
