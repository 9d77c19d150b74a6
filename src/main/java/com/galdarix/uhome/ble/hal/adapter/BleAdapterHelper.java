/*
 * Gets the device's BluetoothAdapter from the BluetoothManager system service, using the context
 * held by ServiceContext. It also reports whether the device supports Bluetooth Low Energy and
 * whether Bluetooth is switched on. Each method returns null or false while ServiceContext has no
 * context.
 */
package com.galdarix.uhome.ble.hal.adapter;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galdarix.uhome.base.service.ServiceContext;

/**
 * wrapper class of {@link android.bluetooth.BluetoothAdapter}
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleAdapterHelper {

    /**
     * Returns null in two cases: ServiceContext has no context yet, or the Bluetooth system
     * service lookup returns null.
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        Context context = ServiceContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        BluetoothAdapter bluetoothAdapter = null;
        android.bluetooth.BluetoothManager bm = (android.bluetooth.BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bm != null) {
            bluetoothAdapter = bm.getAdapter();
        }
        return bluetoothAdapter;
    }

    public static boolean isBleEnabled() {
        // The null check comes first, so isEnabled is reached only after an adapter was found and
        // the LE feature check passed. The adapter is fetched a second time for that call.
        return getBluetoothAdapter() != null && hasBleFeature() && getBluetoothAdapter().isEnabled();
    }

    public static boolean hasBleFeature() {
        Context context = ServiceContext.getInstance().getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

}
