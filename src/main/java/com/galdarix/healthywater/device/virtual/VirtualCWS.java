/*
 * A virtual central water softener that reports a fixed id, name, status code and readings and has
 * no alarms. Every command is answered with success after 500 ms. getDeviceData fills the shared
 * data field with preset readings. The simulated command then hands that same object to
 * onDeviceDataChange and fires the change callback, so getDeviceData should run before any
 * command.
 */
package com.galdarix.healthywater.device.virtual;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galdarix.healthywater.device.centralWaterSoftener.CentralWaterSoftener;
import com.galdarix.healthywater.device.centralWaterSoftener.CentralWaterSoftenerData;
import com.galdarix.uhome.uhdevice.b_2;
import com.galdarix.uhome.uhdevice.c_2;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import io.reactivex.android.b.a_2;
import io.reactivex.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 中央软水机虚拟设备（摆设）
 */

public class VirtualCWS extends CentralWaterSoftener {
    /**
     * Set only by getDeviceData; until that runs, the command path passes null to
     * onDeviceDataChange.
     */
    private CentralWaterSoftenerData data;

    public static final String NAME = "虚拟设备-中央软";
    public static final String VIRTUAL_MAC = "VFFFFFFFF1";

    public VirtualCWS(uSDKDevice sdkDevice) {
        super(sdkDevice);
    }

    public VirtualCWS(String name, String mac, String model, Map<String, Object> features, uSDKDevice sdkDevice) {
        super(name, mac, model, features, sdkDevice);
    }


    @Override
    public void execCommand(b_2 command, Object value, c_2 callBack) {
        // The command and value are ignored; an empty argument list takes the same simulated path
        // as any other.
        ArrayList<uSDKArgument> arrayList = new ArrayList<>();
        execCommand(arrayList, callBack);
    }

    /**
     * Emits RET_USDK_OK after a 500 ms delay and delivers it on the scheduler from a_2.a(). The
     * argument list is never read, so every command succeeds the same way.
     */
    @Override
    @SuppressLint("CheckResult")
    public void execCommand(final List<uSDKArgument> argumentList, final c_2 callBack) {
        // 延时500ms后模拟指令执行成功
        j_2.a(uSDKErrorConst.RET_USDK_OK)
                .b(500L, TimeUnit.MILLISECONDS)
                .b(io.reactivex.h.a_2.c())
                .a(a_2.a())
                .d(usdkec -> {
                    // Reports the last object built by getDeviceData, not a fresh read.
                    onDeviceDataChange(data); // 触发数据变更
                    // 通知外部监听设备数据已变更
                    invokeDeviceChangeCallback();

                    // A null callBack is allowed; only the change notifications fire then.
                    if (callBack != null) {
                        callBack.a(uSDKErrorConst.RET_USDK_OK);
                    }
                });
    }

    @Override
    public List<uSDKDeviceAlarm> getAlarmList() {
        return new ArrayList<>();
    }

    @Override
    public CentralWaterSoftenerData getDeviceData() {
        // Each call takes the base data and overwrites it with preset readings, for example a flow
        // of 1.5 and a raw TDS of 323. It also stores the object for the command path.
        data = super.getDeviceData();
        data.setWaterflow(1.5);
        data.setRawTDS(323);
        data.setInWaterPressure(800.0);
        data.setRemainingWater(867.0);
        data.setWaterUsed(1940.0);
        data.setRawHardness(1);
        data.setRegenerateTime("02:00");
        data.setWaterVolume(10.0);
        data.setRegenerateDays(30);
        data.setBackFlushTimes(0);
        return data;
    }

    @Override
    public String getDeviceId() {
        return VIRTUAL_MAC;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getStatus() {
        // Always 4, whatever the underlying device reports.
        return 4;
    }

    @Override
    public boolean isVirtualDevice() {
        return true;
    }

    @Override
    public String getDeviceStatus() {
        String deviceStatus = super.getDeviceStatus();
        // Falls back to the standby label "待机" when the base status is null or empty.
        return TextUtils.isEmpty(deviceStatus) ? "待机" : deviceStatus;
    }
}
