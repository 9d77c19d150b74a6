/*
 * A virtual smart purifier with a fixed id, name and status code, no alarms and preset readings.
 * Filter life is reported as 69, 40 and 89, with purified TDS 39, raw TDS 365 and volume 1897.
 * Commands succeed after 500 ms and trigger onDeviceDataChange. That method, like both
 * constructors, sets out TDS 39, in TDS 365 and water used 1897, so these stay fixed after every
 * simulated command. Companion exposes the name and id to static callers.
 */
package com.galdarix.healthywater.device.virtual;

import a.d.b.e;
import a.d.b.g;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galdarix.healthywater.device.smartpurifier.SmartPurifier;
import com.galdarix.healthywater.device.smartpurifier.SmartPurifierData;
import com.galdarix.uhome.uhdevice.b_2;
import com.galdarix.uhome.uhdevice.c_2;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import io.reactivex.android.b.a_2;
import io.reactivex.c.d_2;
import io.reactivex.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 净水机虚拟设备（摆设）
 */

public final class VirtualSmartPurifier extends SmartPurifier {
    /**
     * Passes null for the marker argument, which the Companion constructor ignores.
     */
    public static final Companion Companion = new Companion((e)null);
    private static String NAME = "虚拟设备-HRO4H45-3";
    private static String VIRTUAL_MAC = "VFFFFFFFF3";
    /**
     * Filled from the base class right after the superclass constructor returns; setDeviceData
     * replaces it.
     */
    private SmartPurifierData deviceData = super.getDeviceData();

    @Override
    public void setDeviceData(SmartPurifierData data) {
        g.b(data, "<set-?>");
        this.deviceData = data;
    }

    @Override
    public void execCommand(final b_2<?> command, Object value, final c_2 callBack) {
        g.b(command, "command");
        g.b(callBack, "callBack");
        // The command and value are ignored; the call goes to the list version with an empty list.
        this.execCommand((List)(new ArrayList()), callBack);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void execCommand(List<? extends uSDKArgument> arguments, final c_2 callBack) {
        g.b(arguments, "arguments");
        // The same constant is both the emitted value and the code handed to the callback.
        final uSDKErrorConst retUsdkOk = uSDKErrorConst.RET_USDK_OK;
        // 延时500ms后模拟指令执行成功
        (j_2.a(retUsdkOk).b(500L, TimeUnit.MILLISECONDS).b(io.reactivex.h.a_2.c()).a(a_2.a()))
                .d((d_2)(new d_2<uSDKErrorConst>() {
                    @Override
                    public final void accept(uSDKErrorConst usdkec) {
                        // Builds the data anew through getDeviceData, but the override below
                        // ignores that argument and reapplies the fixed values.
                        VirtualSmartPurifier.this.onDeviceDataChange(VirtualSmartPurifier.this.getDeviceData());
                        VirtualSmartPurifier.this.invokeDeviceChangeCallback();
                        // A null callBack is allowed; only the change notifications fire then.
                        if (callBack != null) {
                            callBack.a(retUsdkOk);
                        }
                    }
                }));
    }

    @Override
    public List<uSDKDeviceAlarm> getAlarmList() {
        return (List)(new ArrayList());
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
        return TextUtils.isEmpty((CharSequence)deviceStatus) ? "待机" : deviceStatus;
    }

    @Override
    public void setDeviceStatus(String value) {
        g.b(value, "value");
        super.setDeviceStatus(value);
    }

    @Override
    public void onDeviceDataChange(SmartPurifierData data) {
        g.b(data, "data");
        // These are the same three values the constructors set, so each simulated command leaves
        // them at 39, 365 and 1897.
        this.setOutTds(39);
        this.setInTds(365);
        this.setWaterUsed(1897);
    }

    public VirtualSmartPurifier(uSDKDevice sdkDevice) {
        super(sdkDevice);
        g.b(sdkDevice, "sdkDevice");
        // Applied after super returns, so the values are in place once construction finishes.
        this.setOutTds(39);
        this.setInTds(365);
        this.setWaterUsed(1897);
    }

    public VirtualSmartPurifier(String name, String mac, String typeId, Map<String, Object> extras, uSDKDevice sdkDevice) {
        super(name, mac, typeId, extras, sdkDevice);
        g.b(name, "name");
        g.b(mac, "mac");
        g.b(typeId, "typeId");
        g.b(extras, "extras");
        this.setOutTds(39);
        this.setInTds(365);
        this.setWaterUsed(1897);
    }


    @Override
    public SmartPurifierData getDeviceData() {
        // Each call rebuilds from the base data. Purified TDS 39, raw TDS 365 and volume 1897
        // match the values given to the setters, so both views show the same figures.
        SmartPurifierData data = super.getDeviceData();
        data.setRoFilterRemained(69);
        data.setFineFilterRemained(40);
        data.setRawFilterRemained(89);
        data.setPurifiedTDS(39);
        data.setRawTDS(365);
        data.setPurifiedWaterVolume(1897);
        return data;
    }
    /**
     * Static access to NAME and VIRTUAL_MAC; the public constructor takes a marker argument,
     * ignores it, and delegates to the private one.
     */
    public static final class Companion {
        public final String getNAME() {
            return VirtualSmartPurifier.NAME;
        }

        public final String getVIRTUAL_MAC() {
            return VirtualSmartPurifier.VIRTUAL_MAC;
        }

        private Companion() {
        }

        public Companion(e marker) {
            this();
        }
    }
}
