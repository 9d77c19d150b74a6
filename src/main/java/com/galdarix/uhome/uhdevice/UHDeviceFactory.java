/*
 * Turns a name, mac and type id into a UHDevice. A device already in the injected map under that
 * mac is updated in place. Otherwise the subclass's generate builds one, and when the SDK's device
 * manager knows the mac, the factory binds that SDK device to it. createDevice is final, so
 * subclasses shape devices only through generate.
 */
package com.galdarix.uhome.uhdevice;

import android.support.annotation.Nullable;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UHDeviceFactory {

    private static final String TAG = UHDeviceFactory.class.getSimpleName();

    private LinkedHashMap<String, UHDevice> mDeviceMap;

    public final UHDevice createDevice(String name, String mac, String typeId, @Nullable Map<String, Object> mExtras) {
        // Devices are cached by mac, and initDeviceMap must run before this. On a cache hit only
        // the name and extras are updated, and the typeId is ignored.
        UHDevice device = mDeviceMap.get(mac);

        if (device == null) {
            // The SDK may not know this mac, in which case the device is generated without an SDK
            // device.
            uSDKDevice usdkDevice = uSDKDeviceManager.getSingleInstance().getDevice(mac);
            device = generate(usdkDevice, name, mac, typeId,mExtras);

            if (usdkDevice != null) {
                device.bindSDKDevice(usdkDevice);
            }
        } else {
            device.setName(name);
            device.setmExtras(mExtras);
        }

        return device;
    }

    void initDeviceMap(LinkedHashMap<String, UHDevice> paramDeviceMap) {
        // createDevice only reads this map; adding new devices to it is up to the map's owner.
        this.mDeviceMap = paramDeviceMap;
    }

    /**
     * Called only when the map has no device for the mac; sdkDevice is null exactly when the
     * device manager returned no device for that mac.
     */
    protected abstract UHDevice generate(@Nullable uSDKDevice sdkDevice, String name,String mac,String typeId,@Nullable Map<String, Object> mExtras);


}
