/*
 * Singleton that runs the native device search and keeps the found devices in deviceMap. Native
 * events arrive through eventListener, are stored in the map, mirrored into DeviceInfoManager and
 * forwarded to the SearchListener. startService only registers a NetworkChangeReceiver; that
 * receiver then calls startServiceAsync, stopServiceAsync and stopServiceSilently as the network
 * changes. ServiceContext must hold a context before startService. tryStartService and
 * tryStopService are synchronized, so start and stop never overlap.
 */
package com.galdarix.uhome.search.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.uhome.base.api.DeviceInfo;
import com.galdarix.uhome.base.api.DeviceInfoManager;
import com.galdarix.uhome.base.api.DeviceType;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProfileManager;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.search.core.SearchListener;
import com.galdarix.uhome.search.event.DeviceEventListener;
import com.galdarix.uhome.search.event.DeviceEventManager;
import com.galdarix.uhome.search.json.SearchProtocol;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SearchService {

    private static class InstanceHolder {
        private static SearchService instance = new SearchService();
    }

    public static SearchService getInstance() {
        return InstanceHolder.instance;
    }

    public void init() {
    }


    private SearchListener deviceCallback;

    private ConcurrentHashMap<String, DeviceInfo> deviceMap = new ConcurrentHashMap<>();
    private NetworkChangeReceiver networkReceiver;

    private SearchNativeController searchNative = SearchNativeController.getInstance();
    /**
     * Reflects the last native result: true after a start returning 0, false after a stop
     * returning 0.
     */
    private boolean serviceRunning;

    private SearchService() {
        SearchProtocol.register();
        // eventListener is a field initializer, so it is already assigned when the constructor
        // body registers it.
        DeviceEventManager.getInstance().register(eventListener);
    }

    /**
     * An unknown id is ignored with no callback. A known one is removed from the map, reported,
     * then dropped from DeviceInfoManager.
     */
    private void removeDevice(String deviceId, int errorCode) {
        DeviceInfo deviceInfo = deviceMap.remove(deviceId);

        if (deviceInfo == null) {
            Logger.info("device %s not found ,so ignore notifyDeviceDelete", deviceId);
            return;
        }

        if (deviceCallback != null) {
            deviceCallback.onDeviceRemoved(deviceInfo, errorCode);
        }

        DeviceInfoManager.getInstance().removeDeviceId(deviceInfo.getDeviceId());
    }


    /**
     * A first sighting goes through addDevice; a known id has its entry replaced and gets only
     * onDeviceUpdated, with no DeviceInfoManager change.
     */
    private void handleDeviceUpdate(DeviceInfo device) {
        DeviceInfo origin = deviceMap.get(device.getDeviceId());
        if (origin == null) {
            Logger.info("handleDeviceUpdate mDeviceMap add deviceinfo: " + device);
            addDevice(device);
        } else {
            Logger.info("handleDeviceUpdate mDeviceMap update deviceinfo: " + device);
            deviceMap.put(device.getDeviceId(), device);
            if (deviceCallback != null) {
                deviceCallback.onDeviceUpdated(device);
            }
        }
    }

    private void addDevice(DeviceInfo device) {
        deviceMap.put(device.getDeviceId(), device);
        DeviceInfoManager.getInstance().addDeviceId(device.getDeviceId());
        if (deviceCallback != null) {
            deviceCallback.onDeviceAdded(device);
        }
    }

    public void setDeviceCallback(SearchListener deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    /**
     * The callback is called directly, so it must not be null here. Native search is not started
     * here; it starts when the receiver sees a Wi-Fi connection.
     */
    public void startService(ResultCallback callback) {
        Context context = ServiceContext.getInstance().getContext();
        if (context != null) {
            registerNetworkReceiver(context);
            callback.onResult(ErrorConst.RET_USDK_OK);
        } else {
            Logger.info("SearchService please call init before startService ");
            callback.onResult(ErrorConst.ERR_INTERNAL);
        }
    }

    public void startServiceAsync(final ResultCallback callback) {
        new AsyncTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return tryStartService();
            }

            @Override
            protected void onPostExecute(ErrorConst result) {
                if (callback == null) {
                    Logger.debug("startService callback is null,so give up this callback.");
                } else {
                    callback.onResult(result);
                }
            }
        }.execute();
    }

    private synchronized ErrorConst tryStartService() {
        // Already running counts as success, so repeated starts from network events are harmless.
        if (serviceRunning) {
            Logger.info("SearchService tryStartService already running");
            return ErrorConst.RET_USDK_OK;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStartService error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger.info("SearchService tryStartService");
        int ret = searchNative.startSearch();
        // Any non-zero native code leaves the service marked stopped, and that code is returned
        // through getErrorConstById.
        serviceRunning = ret == 0;
        Logger.info("SearchService tryStartService ret %d.", ret);
        return ErrorConst.getErrorConstById(ret);
    }

    public void stopService(ResultCallback callback) {
        Context context = ServiceContext.getInstance().getContext();
        // Without a context or a running search, only the receiver is unregistered and OK is
        // reported.
        if (context == null || !serviceRunning) {
            if (context != null && networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
            if (callback != null) {
                callback.onResult(ErrorConst.RET_USDK_OK);
            }
            Logger.info("stopService service not running");
        } else {
            stopServiceAsync(callback);

            if (networkReceiver != null) {
                // The receiver is unregistered at once, before the async stop completes, so no
                // network event can restart the search.
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        }
    }

    public void stopServiceAsync(final ResultCallback callback) {
        new AsyncTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return tryStopService();
            }

            @Override
            protected void onPostExecute(ErrorConst result) {
                if (ErrorConst.RET_USDK_OK == result) {
                    // Runs only after a successful stop and works on a snapshot of the ids,
                    // because removeDevice deletes from the map. Each listener gets a removal for
                    // every device.
                    ArrayList<String> deviceIdList = new ArrayList<>(deviceMap.keySet());
                    for (String devId : deviceIdList) {
                        Logger.info("stopNativeService mDeviceMap remove deviceId: " + devId);
                        removeDevice(devId, 0x00010001);
                    }
                }

                if (callback == null) {
                    Logger.debug("stopService callback is null,so give up this callback.");
                } else {
                    callback.onResult(result);
                }
            }
        }.execute();
    }

    /**
     * Stops and then starts again whatever the stop result was; used when the network changes but
     * search should continue.
     */
    public void stopServiceSilently() {
        stopServiceAsync(new ResultCallback() {
            @Override
            public void onResult(ErrorConst result) {
                startServiceAsync(null);
            }
        });
    }

    public DeviceInfo getDeviceById(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        // Matches on DeviceInfo.getDeviceId, the same value used as the map key, so a null or
        // empty id returns null right away.
        for (DeviceInfo info : deviceMap.values()) {
            if (deviceId.equals(info.getDeviceId())) {
                return info;
            }
        }
        return null;
    }

    private synchronized ErrorConst tryStopService() {
        if (!serviceRunning) {
            Logger.info("SearchService tryStopService already not running");
            return ErrorConst.RET_USDK_OK;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStopService error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger.info("SearchService tryStopService");
        int ret = searchNative.stopSearch();
        Logger.info("SearchService tryStopService ret %d.", ret);
        // A failed stop (non-zero code) keeps the service marked running, so a later stop will try
        // again.
        serviceRunning = ret != 0;
        return ErrorConst.getErrorConstById(ret);
    }

    public ArrayList<DeviceInfo> getDevices(ArrayList<DeviceType> typeList) {
        ArrayList<DeviceInfo> resultList = new ArrayList<>();
        // A null list, or one containing ALL_TYPE, returns every device. Otherwise a device with a
        // null type is never included.
        if (null == typeList || typeList.contains(DeviceType.ALL_TYPE)) {
            resultList.addAll(deviceMap.values());
            return resultList;
        }
        for (DeviceInfo deviceInfo : deviceMap.values()) {
            if (null != deviceInfo
                    && null != deviceInfo.getDeviceType()
                    && typeList.contains(deviceInfo.getDeviceType())) {
                resultList.add(deviceInfo);
            }
        }
        return resultList;
    }

    DeviceEventListener eventListener = new DeviceEventListener() {

        @Override
        public void onDeviceUpdated(DeviceInfo device) {
            // The profile for the product key is attached before the device is stored or reported.
            device.setProfile(ProfileManager.getInstance().getProfile(device.getProductKey()));
            handleDeviceUpdate(device);
        }

        @Override
        public void onDeviceRemoved(String deviceId, int errorCode) {
            Logger.info("notifyDeviceDelete mDeviceMap remove deviceId: " + deviceId);
            removeDevice(deviceId, errorCode);
        }
    };

    private void registerNetworkReceiver(Context context) {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intf = new IntentFilter();
        intf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens only for CONNECTIVITY_ACTION; the receiver reference is kept so stopService can
        // unregister it.
        context.registerReceiver(networkReceiver, intf);
    }
}
