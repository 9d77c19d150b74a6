/*
 * Runs timed BLE scans on its own handler thread and turns scan lifecycle events into numeric
 * codes sent to HalCallbackRouter. startScan first stops any scan that uses the dispatcher, then
 * 10 ms later starts a new one, which schedules stopScanTask to end it after factor times unit
 * milliseconds. The scanning flag decides whether a stop really stops the scan and sends a stopped
 * event. A single ScanDispatcher is both the platform scan callback and the fan-out point for
 * listeners, the first being the router bridge added in the constructor.
 */
package com.galdarix.uhome.ble.hal.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.ble.hal.adapter.BleAdapterHelper;
import com.galdarix.uhome.ble.hal.jni.HalCallbackRouter;

import java.util.concurrent.atomic.AtomicBoolean;

import static com.galdarix.uhome.ble.BleTags.MODULE_BLE;
import static com.galdarix.uhome.ble.BleTags.MODULE_HAL;

/**
 * 蓝牙扫描类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScanner {
    /**
     * Codes passed as the first argument to onSearchResult; only the found event carries a MAC,
     * name and scan record, the others pass nulls.
     */
    private static final int EVENT_STARTED = 1;
    private static final int EVENT_STOPPED = 2;
    private static final int EVENT_CANCELED = 3;
    private static final int EVENT_FOUND = 4;
    private static final int EVENT_START_FAILED = 5;

    /**
     * Fetched again from BleAdapterHelper on each start and stop rather than kept from
     * construction.
     */
    private BluetoothAdapter adapter;
    private ScanDispatcher scanCallback;
    private Handler scanHandler;
    /**
     * True from a successful startLeScan until stopScan ends it; checked so that a restart first
     * stops the running scan with a stopped event.
     */
    private AtomicBoolean scanning;
    /**
     * Last values given to startScan; their product is the scan length in milliseconds.
     */
    private int scanTimeoutFactor;
    private int scanTimeoutUnit;

    public BleScanner() {
        HandlerThread thread = new HandlerThread("scanThread");
        thread.start();
        scanHandler = new Handler(thread.getLooper());
        scanCallback = new ScanDispatcher();
        scanning = new AtomicBoolean(false);
        registerCallbacks();
    }

    /**
     * Bridges every dispatcher event to HalCallbackRouter under the codes above, passing found
     * devices with their uppercased MAC, name and raw scan record.
     */
    private void registerCallbacks() {
        addListener(new ScanListener() {
            @Override
            public void onScanStarted() {
                HalCallbackRouter.getInstance().onSearchResult(EVENT_STARTED, null, null, null);
            }

            @Override
            public void onDeviceFound(String mac, String name, byte[] scanRecord) {
                HalCallbackRouter.getInstance().onSearchResult(EVENT_FOUND, mac, name, scanRecord);
            }

            @Override
            public void onScanStopped() {
                HalCallbackRouter.getInstance().onSearchResult(EVENT_STOPPED, null, null, null);
            }

            @Override
            public void onScanCanceled() {
                HalCallbackRouter.getInstance().onSearchResult(EVENT_CANCELED, null, null, null);
            }

            @Override
            public void onScanStartFailed() {
                HalCallbackRouter.getInstance().onSearchResult(EVENT_START_FAILED, null, null, null);
            }
        });
    }

    public void addListener(ScanListener listener) {
        scanCallback.addListener(listener);
    }

    public void removeListener(ScanListener listener) {
        scanCallback.removeListener(listener);
    }

    /**
     * Stores the timeout and posts two tasks to scanThread that run in order, the second at least
     * 10 ms later. The first calls stopLeScan without changing the scanning flag or sending any
     * event.
     */
    public void startScan(final int scanTimeoutFactor,final int scanTimeoutUnit) {
        this.scanTimeoutFactor = scanTimeoutFactor;
        this.scanTimeoutUnit = scanTimeoutUnit;

        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter = BleAdapterHelper.getBluetoothAdapter();
                if (adapter != null) {
                    adapter.stopLeScan(scanCallback);
                }
            }
        });

        // If a scan is still marked running, doStartScan calls stopScan, which sends a stopped
        // event before the new started event.
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug(MODULE_BLE, "SCAN","startScan");
                boolean ret = doStartScan();
                Logger.debug(MODULE_BLE, "SCAN","startScan ret = %s" , ret);
            }
        }, 10L);
    }

    /**
     * Runs on scanThread. With no adapter or with BLE off, listeners get a canceled event, no
     * timeout is scheduled and false is returned.
     */
    private boolean doStartScan() {

        adapter = BleAdapterHelper.getBluetoothAdapter();
        if (adapter == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"mBluetoothAdapter is null");
            scanCallback.notifyCanceled();
            return false;
        }

        if (!BleAdapterHelper.isBleEnabled()) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"mBluetoothAdapter not enabled");
            scanCallback.notifyCanceled();
            return false;
        }

        if (scanning.get()) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"mBluetoothAdapter reset scanning");
            stopScan();
        }

        Logger.info(MODULE_BLE, MODULE_HAL,"scan baseBleLeScanCallback = %s" , scanCallback);

        if (adapter.startLeScan(scanCallback)) {
            scanCallback.notifyStarted();
            scanning.set(true);
            // Schedules the automatic stop; for example, factor 10 and unit 1000 give 10000 ms.
            // The product is computed as an int, so it has to fit in an int.
            scanHandler.postDelayed(stopScanTask, scanTimeoutFactor * scanTimeoutUnit);
            return true;
        } else {
            // The failure event goes out first; stopScan then clears any pending timeout and stops
            // a scan only if one is still marked running.
            scanCallback.notifyStartFailed();
            stopScan();
            return false;
        }

    }

    /**
     * Timeout task run on scanThread; it ends the scan through stopScan, so listeners see the same
     * stopped event as for a manual stop.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            scanHandler.removeCallbacks(this);
            stopScan();
        }
    };

    /**
     * Removes the pending timeout before any check, even when no adapter or no scan is found. A
     * stopped event is sent only when an active scan is stopped.
     */
    public void stopScan() {

        adapter = BleAdapterHelper.getBluetoothAdapter();

        Logger.warn(MODULE_BLE, MODULE_HAL,"stopScan");
        scanHandler.removeCallbacks(stopScanTask);

        if (adapter == null) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"mBluetoothAdapter is null");
            return;
        }
        if (!adapter.isEnabled()) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"mBluetoothAdapter not enabled");
            return;
        }
        // A repeated stop, or a stop with no running scan, ends here without sending an event.
        if (!scanning.get()) {
            Logger.warn(MODULE_BLE, MODULE_HAL,"mBluetoothAdapter not scanning");
            return;
        }

        if (adapter != null) {
            Logger.info(MODULE_BLE, MODULE_HAL,"stopScan baseBleLeScanCallback = %s" , scanCallback.hashCode());
            adapter.stopLeScan(scanCallback);
            scanning.set(false);
            scanCallback.notifyStopped();
        }
    }
}
