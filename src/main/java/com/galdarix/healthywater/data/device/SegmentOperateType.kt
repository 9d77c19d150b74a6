/*
 * Lists how a segment is operated (no display, display or setup), with Gson names matching each
 * type string.
 */
package com.galdarix.healthywater.data.device

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

enum class SegmentOperateType(val type: String) {
    @SerializedName("noDisplay")
    NO_DISPLAY("noDisplay"),
    @SerializedName("display")
    DISPLAY("display"),
    @SerializedName("setup")
    SETUP("setup");
    /**
     * @description 根据type的值获取对应的枚举
     */
    companion object {
        fun findSegmentTypeByValue(value: String): SegmentOperateType {
            for (c in values()) {
                if (!TextUtils.isEmpty(value) && value == c.type) {
                    return c
                }
            }
            // Empty or unrecognised strings also land here, so callers cannot tell them apart from
            // an explicit "noDisplay".
            return NO_DISPLAY    // 默认为NO_DISPLAY
        }
    }
}
