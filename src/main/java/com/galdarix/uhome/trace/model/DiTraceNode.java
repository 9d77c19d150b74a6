/*
 * Holds one DI step's fields, which are set once in the constructor, plus extend entries that can
 * only be added. DiTraceMapper reads the node through its getters and through copies of the extend
 * map.
 */
package com.galdarix.uhome.trace.model;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.util.HashMap;

public class DiTraceNode {

    // 业务唯一标示
    private String businessId;

    // 设备唯一ID
    private String deviceId;

    private String businessName;

    // 版本号
    private String version;

    // trace自身id
    private String traceId;

    // 扩展信息，key v
    private HashMap<String, String> extendInfo;

    // 错误码
    private String code;

    public String getBusinessId() {
        return businessId;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns a copy, so callers such as DiTraceMapper cannot change the node's own entries.
     */
    public HashMap<String, String> getExtendInfo() {
        return new HashMap<String, String>(extendInfo);
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Package-private, so only the model package can set it; DiTraceMapper takes the trace id from
     * TraceImpl rather than from this field.
     */
    void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public DiTraceNode(String businessId, String businessName, String deviceId, String errorCode, String version) {
        this.businessId = businessId;
        this.businessName = businessName;
        this.deviceId = deviceId;
        this.code = errorCode;
        this.version = version;

        // Always created here, so getExtendInfo never copies a null map.
        extendInfo = new HashMap<>();
    }

    public void addExtend(String key, String value) {
        // Null keys and null or empty values are dropped with an error log; an existing key is
        // replaced.
        if (key == null || TextUtils.isEmpty(value)) {
            Logger.error("DITraceNode add error: key = %s, value = %s", key, value);
        } else {
            this.extendInfo.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "DITraceNode{" +
                "mTraceId=" + traceId +
                ", mBusinessId=" + businessId +
                ", mCode=" + code  +
                ", mDeviceId=" + deviceId +
                ", mBusinessName=" + businessName +
                ", mVersion=" + version +
                ", mExtendInfo=" + extendInfo +
                '}';
    }
}
