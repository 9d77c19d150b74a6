/*
 * A virtual water dispenser with a fixed id, name and status code 4, and no alarms. getDeviceData
 * reports out TDS 39, in TDS 365 and total flow 1897. Both constructors and onDeviceDataChange set
 * out TDS 26 and in TDS 294 through the setters. No command method is overridden here, so commands
 * use the inherited implementation.
 */
package com.galdarix.healthywater.device.virtual;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import com.galdarix.healthywater.data.device.WaterBox;
import com.galdarix.healthywater.data.device.WaterBoxData;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：饮水机虚拟设备（摆设）
 */

public final class VirtualWaterBox extends WaterBox {
    /**
     * Constant true, returned as is by isVirtualDevice.
     */
    private final boolean isVirtualDevice = true;
    private WaterBoxData deviceData;
    private String deviceStatus;

    @Override
    public boolean isVirtualDevice() {
        return this.isVirtualDevice;
    }

    @Override
    public WaterBoxData getDeviceData() {
        // Each call rebuilds from the base data and overwrites three readings; the deviceData
        // field is not consulted.
        WaterBoxData data = super.getDeviceData();
        data.setOutTds(39);
        data.setInTds(365);
        data.setTotalFlow(1897);
        return data;
    }

    @Override
    public void setDeviceData(WaterBoxData data) {
        Intrinsics.checkParameterIsNotNull(data, "<set-?>");
        this.deviceData = data;
    }

    @Override
    public String getDeviceId() {
        return "VFFFFFFFFF";
    }

    @Override
    public String getName() {
        return "虚拟设备-HRO1008-5E";
    }

    @Override
    public int getStatus() {
        return 4;
    }

    @Override
    public String getDeviceStatus() {
        String statusInfo = super.getDeviceStatus();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the standby label "待机".
        CharSequence status = statusInfo;
        if (TextUtils.isEmpty(status)) {
            statusInfo = "待机";
        }

        // Records the returned status. setDeviceStatus writes only this field, while each read
        // starts again from the base status.
        this.deviceStatus = statusInfo;
        return statusInfo;
    }

    @Override
    public void setDeviceStatus(String status) {
        Intrinsics.checkParameterIsNotNull(status, "<set-?>");
        this.deviceStatus = status;
    }


    @Override
    public List<uSDKDeviceAlarm> getAlarmList() {
        return (List)(new ArrayList());
    }

    @Override
    public void onDeviceDataChange(WaterBoxData data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Ignores the given data and reapplies the constructor values, out TDS 26 and in TDS 294.
        this.setOutTds(26);
        this.setInTds(294);
    }

    public VirtualWaterBox(uSDKDevice sdkDevice) {
        super(sdkDevice);
        Intrinsics.checkParameterIsNotNull(sdkDevice, "sdkDevice");
        // Taken from the base class after super returns; the status field starts empty until the
        // first status read fills it.
        this.deviceData = super.getDeviceData();
        this.deviceStatus = "";
        this.setOutTds(26);
        this.setInTds(294);
    }

    public VirtualWaterBox(String name, String mac, String typeId, Map<String, Object> extras, uSDKDevice sdkDevice) {
        super(name, mac, typeId, extras, sdkDevice);
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(mac, "mac");
        Intrinsics.checkParameterIsNotNull(typeId, "typeId");
        Intrinsics.checkParameterIsNotNull(extras, "extras");
        this.deviceData = super.getDeviceData();
        this.deviceStatus = "";
        this.setOutTds(26);
        this.setInTds(294);
    }
}
