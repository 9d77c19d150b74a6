/*
 * Finds nearby devices by polling HiWifiManager on a background thread, turning each usable result
 * into a ScanDevice and diffing it against a map keyed by getKey, so that a listener hears of
 * additions and removals. start2 must set the running flag first; until then, beginning and ending
 * a scan return ERR_USDK_UNSTARTED. Each poll is followed by a five-second sleep, and devices
 * absent from a poll are marked missed and dropped once expired. Listener callbacks are posted to
 * ThreadPool, and stop clears both flags so the loop ends after its current sleep.
 */
package com.galdarix.uhome.search.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.hiwifi.HiWifiDevice;
import com.galdarix.uhome.base.hiwifi.HiWifiManager;
import com.galdarix.uhome.search.api.ScanDevice;
import com.galdarix.uhome.search.api.ScanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceScanner {

    /**
     * Pause after each poll, in milliseconds: 5 * 1000 = 5000.
     */
    private static final int SCAN_INTERVAL_MS = 5 * 1000;

    private static class InstanceHolder {
        private static DeviceScanner instance = new DeviceScanner();
    }

    public static DeviceScanner getInstance() {
        return InstanceHolder.instance;
    }

    private WifiManager wifiManager;

    private ScanListener deviceListener;

    /**
     * True while a scan is wanted; the loop checks it once per poll, and stopScan and stop clear
     * it.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * Set only by start2 and cleared by stop; beginScan and doStopScan refuse to work while it is
     * false.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Only the thread stored here keeps looping, so a loop from an earlier scan exits if a new
     * scan replaces it.
     */
    private volatile Thread scanThread;

    private DeviceScanner() {
    }

    public void setDeviceListener(ScanListener listener) {
        this.deviceListener = listener;
    }

    /**
     * Tracked devices keyed by ScanDevice.getKey; syncDevices, doStopScan and getDevices all read
     * or change it.
     */
    private HashMap<String, ScanDevice> devices = new HashMap<>();

    public void start2() {
        running.set(true);
    }

    /**
     * 启动扫描
     *
     * @param context  context
     * @param callback callback
     */
    public void startScan(final Context context, final ResultCallback callback) {
        new AsyncTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return beginScan(context);
            }

            @Override
            protected void onPostExecute(ErrorConst result) {
                if (callback != null)
                    callback.onResult(result);
                else {
                    Logger.warn("startScan callback is null,so give up callback");
                }
            }
        }.execute();
    }

    /**
     * Runs on the AsyncTask background thread, checking, in order, a null context, main-thread use
     * and the running flag before it claims the scanning flag.
     */
    private ErrorConst beginScan(final Context context) {
        if (null == context) {
            Logger.error("context should not be null when start scan device");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        if (!running.get()) {
            Logger.info("SDK is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        // Checking and setting the flag under one lock means that, of two concurrent callers, only
        // one starts a thread and the other gets ERR_USDK_DEVICE_SCANNING.
        synchronized (this) {
            if (scanning.get()) {
                return ErrorConst.ERR_USDK_DEVICE_SCANNING;
            }
            scanning.set(true);
        }

        //开启扫描线程,当有某个请求取消这个标志位置为false
        Thread thread = new Thread() {
            @Override
            public void run() {
                Logger.info("start scan ScanDevice");
                scanLoop();
                Logger.info("end scan ScanDevice");
            }
        };
        scanThread = thread;
        thread.start();
        return ErrorConst.RET_USDK_OK;
    }

    private void scanLoop() {
        // If stopScan and then startScan run within one sleep, scanning is true again, but this
        // thread is no longer scanThread, so it exits and the new loop runs alone.
        while (scanning.get() && Thread.currentThread() == scanThread) {
            HiWifiManager.getInstance().scanDevices(new HiWifiManager.ScanCallback() {
                @Override
                public void onDevicesFound(List<HiWifiDevice> devices) {
                    List<ScanDevice> hiWifiScanDevices = CollectionUtil.filter(devices, new CollectionUtil.Filter<HiWifiDevice>() {
                        @Override
                        public boolean accept(HiWifiDevice item) {
                            // Entries with no SSID or device id are dropped before conversion.
                            return null != item && !TextUtils.isEmpty(item.getSsid()) && !TextUtils.isEmpty(item.getDeviceId());
                        }
                    }, new Converter<HiWifiDevice, ScanDevice>() {
                        @Override
                        public ScanDevice convert(HiWifiDevice input) {
                            return buildDevice(input.getDeviceId(), input.getSsid());
                        }
                    });
                    // Conversion can yield null for ids buildDevice does not recognise;
                    // syncDevices skips those.
                    syncDevices(hiWifiScanDevices);
                }
            });
            SystemClock.sleep(SCAN_INTERVAL_MS);
        }
    }

    /**
     * The listener is read when the pool task runs, not when this is called, so a listener set or
     * cleared in between decides who gets the event.
     */
    private void notifyListener(final ScanDevice device, final boolean isAdded) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (null == deviceListener) {
                    Logger.warn("DeviceListener is null so give up this callback: <%s-%s>", device.getKey(), isAdded);
                } else {
                    if (isAdded) {
                        deviceListener.onDeviceAdded(device);
                    } else {
                        deviceListener.onDeviceRemoved(device);
                    }
                }
            }
        });
    }

    /**
     * 停止扫描
     *
     * @param callback 停止扫描回调
     */
    public void stopScan(final ResultCallback callback) {
        new AsyncTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return doStopScan();
            }

            @Override
            protected void onPostExecute(ErrorConst result) {
                if (callback != null)
                    callback.onResult(result);
                else {
                    Logger.warn("stopScan callback is null,so give up callback");
                }
            }
        }.execute();
    }

    /**
     * Clears the scanning flag and reports every tracked device as removed, then empties the map,
     * so the next scan announces them as added again.
     */
    private ErrorConst doStopScan() {
        Logger.info("stop scan ScanDevice");
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        if (!running.get()) {
            Logger.info("SDK is not running");
            return ErrorConst.ERR_USDK_UNSTARTED;
        }

        scanning.set(false);

        for (ScanDevice device : devices.values())
            notifyListener(device, false);
        devices.clear();

        return ErrorConst.RET_USDK_OK;
    }


    /**
     * Returns a copy, so callers can hold or change the list without touching the map.
     */
    public ArrayList<ScanDevice> getDevices() {
        return new ArrayList<>(devices.values());
    }

    /**
     * Adds unseen keys with an added event, updates matched entries in place, and ages the ones
     * this poll did not return.
     */
    private void syncDevices(List<ScanDevice> hiWifiScanDevices) {
        // The copy starts with every tracked device; each key seen in this poll is taken out,
        // leaving only the ones that went missing.
        HashMap<String, ScanDevice> oldDeviceMap = new HashMap<>(devices);
        Logger.info("syncDevices hiWifiScanDevices <%s>", hiWifiScanDevices.toString());
        for (ScanDevice tmpHiWifiDevice : hiWifiScanDevices) {
            if (tmpHiWifiDevice == null) {
                continue;
            }
            ScanDevice hiWifiDeviceInDeviceMap = devices.get(tmpHiWifiDevice.getKey());

            if (hiWifiDeviceInDeviceMap == null) {
                devices.put(tmpHiWifiDevice.getKey(), tmpHiWifiDevice);

                notifyListener(tmpHiWifiDevice, true);

            } else {
                // Keeping the stored object, not the new one, lets listeners that hold it see the
                // devId, config type and no-password flag updated below.
                oldDeviceMap.remove(hiWifiDeviceInDeviceMap.getKey());

                hiWifiDeviceInDeviceMap.refresh();

                if (!hiWifiDeviceInDeviceMap.getDevId().equals(tmpHiWifiDevice.getDevId())) {
                    Logger.info("syncDevices %s devId change to %s", tmpHiWifiDevice.getKey(), tmpHiWifiDevice.getDevId());
                    hiWifiDeviceInDeviceMap.setDevId(tmpHiWifiDevice.getDevId());
                }
                if (!hiWifiDeviceInDeviceMap.getConfigType().equals(tmpHiWifiDevice.getConfigType())) {
                    Logger.info("syncDevices  %s ConfigType change to %s", tmpHiWifiDevice.getKey(), tmpHiWifiDevice.getConfigType());
                    hiWifiDeviceInDeviceMap.setConfigType(tmpHiWifiDevice.getConfigType());
                }
                if (hiWifiDeviceInDeviceMap.isSupportNoPwdConfig() != tmpHiWifiDevice.isSupportNoPwdConfig()) {
                    Logger.info("syncDevices %s SupportNoPwdConfig change to %s", tmpHiWifiDevice.getKey(), tmpHiWifiDevice.isSupportNoPwdConfig());
                    hiWifiDeviceInDeviceMap.setSupportNoPwdConfig(tmpHiWifiDevice.isSupportNoPwdConfig());
                }
            }
        }

        // Devices missing from this scan are only removed once they count as expired
        for (ScanDevice tmpHiWifiDevice : oldDeviceMap.values()) {
            tmpHiWifiDevice.markMissed();
            if (tmpHiWifiDevice.isExpired()) {
                devices.remove(tmpHiWifiDevice.getKey());
                notifyListener(tmpHiWifiDevice, false);
            }

        }
        oldDeviceMap.clear();
    }

    /**
     * Sets both flags false at once, so a later beginScan or doStopScan returns ERR_USDK_UNSTARTED
     * until start2 runs again.
     */
    public void stop() {
        running.set(false);
        scanning.set(false);
    }

    /**
     * Parses the two id formats shown here; any other prefix, or a malformed id, gives null.
     */
    private ScanDevice buildDevice(String deviceId, String ssid) {
        // Example: "U-ABCDEF12" gives deviceUUID "ABCDEF12", productId "ABCD" and macId "EF12";
        // the last four characters are always the macId.
        if (deviceId.startsWith("U-")) {
            String deviceUUID = deviceId.substring(2);
            if (deviceUUID.length() < 4) {
                Logger.warn("buildDevice ignore malformed deviceId <%s>", deviceId);
                return null;
            }
            String productId = deviceUUID.substring(0, deviceUUID.length() - 4);
            String macId = deviceUUID.substring(deviceUUID.length() - 4, deviceUUID.length());
            // The empty string ends with no "z", so this is always false for this format.
            boolean isSupportNoPwdConfig = "".endsWith("z");
            return new ScanDevice("haier", productId, macId, "", "", deviceId, deviceId, isSupportNoPwdConfig, ssid);
        }

        if (deviceId.startsWith("uplus-")) {
            // Example: "uplus-v-p-m-s123-micz" splits into six parts, giving vendor "v", product
            // "p", manufacturer "m", seqNo "123", mic "micz" and key "uplus-v-p-m-s123".
            String[] wackValues = deviceId.split("-");
            // At least five parts and a non-empty fifth are needed before indexes 1 to 4 and
            // substring(1) are used.
            if (wackValues.length < 5 || wackValues[4].isEmpty()) {
                Logger.warn("buildDevice ignore malformed deviceId <%s>", deviceId);
                return null;
            }
            String deviceVendor = wackValues[1];
            String deviceProductId = wackValues[2];
            String deviceManufactureId = wackValues[3];
            String deviceSeqNo = wackValues[4].substring(1);
            // With exactly six parts the last one is the mic and is cut off the key; any other
            // count keeps the whole id as the key.
            String mic = wackValues.length == 6 ? wackValues[5] : "";
            String hiWifiKey = wackValues.length == 6 ? deviceId.substring(0, deviceId.lastIndexOf("-")) : deviceId;
            // A mic ending in "z" marks support for configuring without a password.
            boolean isSupportNoPwdConfig = mic.endsWith("z");
            return new ScanDevice(deviceVendor, deviceProductId, deviceManufactureId, deviceSeqNo, mic, deviceId, hiWifiKey, isSupportNoPwdConfig, ssid);
        }

        return null;
    }

}
