/*
 * Singleton facade over the BLE configuration layer: search start and stop are forwarded with
 * their error codes mapped to uSDKErrorConst, and startConfig sends Wi-Fi credentials over BLE,
 * then waits for the device to appear in the search list. On a background task, configAndWait
 * first waits for the BLE layer's result under the timeout, then parseBleConfigResult polls with
 * the time left. The shared configCanceled flag lets stopConfig and stopAllConfig end that
 * polling, and the listener receives device updates pushed by the BLE layer.
 */
package com.galdarix.uhome.usdk.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.concurrent.TimeoutRunner;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.SystemUtil;
import com.galdarix.uhome.base.api.ConfigCallback;
import com.galdarix.uhome.base.api.DeviceInfo;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.search.manager.SearchManager;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKBleConfigListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

@com.galdarix.uhome.base.annotation.ApiMethod
public class uSDKBleConfigManager {

    private com.galdarix.uhome.ble.user.config.BleUserFacade bleManager;
    private IuSDKBleConfigListener listener;
    /**
     * Raised by stopConfig and stopAllConfig and cleared only when a configuration reports
     * success, so a stop during polling ends it while a stop left over from an earlier run is
     * cleared before the next run polls.
     */
    private AtomicBoolean configCanceled = new AtomicBoolean(false);

    /**
     * The holder class is initialised on the first getInstance call, which the JVM does exactly
     * once even across threads.
     */
    private static class SingletonHolder {
        private static uSDKBleConfigManager INSTANCE = new uSDKBleConfigManager();
    }

    @com.galdarix.uhome.base.annotation.ApiMethod
    public static uSDKBleConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private uSDKBleConfigManager() {
        bleManager = com.galdarix.uhome.ble.user.config.BleUserFacade.getInstance();
        // Registered once for the singleton's lifetime; the listener field is read as each update
        // arrives, so one set later still gets events, delivered on a pool thread.
        bleManager.setConfigListener(new com.galdarix.uhome.ble.user.config.BleConfigListener() {
            @Override
            public void onDeviceUpdate(final String devId, final String mac, final String devType) {
                if (null != listener) {
                    com.galdarix.library.common.concurrent.ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.notifyDevice(devId, mac, devType);
                        }
                    });
                } else {
                    com.galdarix.library.common.log.Logger.warn("BLE", "API", "notifyDevice with null IuSDKBleConfigListener so fail!!!", new Object[0]);
                }
            }
        });
    }

    @com.galdarix.uhome.base.annotation.ApiMethod
    public void startSearch(final IuSDKCallback searchCallback) {
        // A null searchCallback is allowed; the search still starts and its result is dropped.
        bleManager.startSearch(new com.galdarix.uhome.base.api.ResultCallback() {
            @Override
            public void onResult(com.galdarix.uhome.base.api.ErrorConst ec) {
                if (null != searchCallback) {
                    searchCallback.onCallback(uSDKErrorConst.getErrorConst(ec));
                }
            }
        });
    }

    @com.galdarix.uhome.base.annotation.ApiMethod
    public void stopSearch(final IuSDKCallback searchCallback) {
        bleManager.stopSearch(new com.galdarix.uhome.base.api.ResultCallback() {
            @Override
            public void onResult(ErrorConst ec) {
                if (null != searchCallback) {
                    searchCallback.onCallback(uSDKErrorConst.getErrorConst(ec));
                }
            }
        });
    }

    private void setConfigCanceled(boolean canceled) {
        configCanceled.set(canceled);
    }

    @com.galdarix.uhome.base.annotation.ApiMethod
    public void stopConfig(String mac) {
        // The flag is raised before the BLE layer is told to stop, so a polling loop already
        // running quits at its next check.
        setConfigCanceled(true);
        bleManager.stopConfig(mac);
    }

    @com.galdarix.uhome.base.annotation.ApiMethod
    public void stopAllConfig() {
        setConfigCanceled(true);
        bleManager.stopAllConfig();
    }

    /**
     * Timeout is in seconds and covers both stages; zero or negative fails at once with
     * ERR_USDK_TIMEOUT without touching the BLE layer.
     */
    private APSmartConfigResult configAndWait(final String mac, final String ssid, final String pwd, final int timeout) {
        final APSmartConfigResult result = new APSmartConfigResult();
        if (timeout <= 0) {
            result.setResultError(uSDKErrorConst.ERR_USDK_TIMEOUT);
            return result;
        }

        final long startTime = System.currentTimeMillis();

        // A one-element array lets the anonymous callback pass the id back out, since captured
        // locals must be final.
        final String[] devIdHolder = new String[1];
        final TimeoutRunner<ErrorConst> runner = new TimeoutRunner<ErrorConst>();
        // ERR_USDK_TIMEOUT is given as the value to return when no setResult arrives within
        // timeout*1000 milliseconds.
        ErrorConst ec = runner.run(new Runnable() {
            @Override
            public void run() {
                bleManager.startConfig(mac, ssid, pwd, timeout, new ConfigCallback<String>() {
                    @Override
                    public void onSuccess(String devId) {
                        setConfigCanceled(false);
                        devIdHolder[0] = devId;
                        runner.setResult(ErrorConst.RET_USDK_OK);
                    }

                    @Override
                    public void onFailure(ErrorConst error) {
                        runner.setResult(error);
                    }
                });
            }
        }, ErrorConst.ERR_USDK_TIMEOUT, timeout * 1000);
        if (ec != ErrorConst.RET_USDK_OK) {
            result.setResultError(uSDKErrorConst.getErrorConst(ec));
            return result;
        }

        // Whole seconds, truncated: with timeout 60 and a 22.7-second first stage, espcost is 22
        // and polling gets 38 seconds. If the first stage overran, the remainder is negative and
        // polling makes a single lookup before reporting.
        int espcost = (int) ((System.currentTimeMillis() - startTime) / 1000);
        parseBleConfigResult(ssid, devIdHolder[0], timeout - espcost, result);
        return result;
    }

    @com.galdarix.uhome.base.annotation.ApiMethod
    public void startConfig(final String mac, final String ssid, final String pwd, final int timeout, final IuSDKResultCallback<uSDKDevice> callback) {
        // The callback fires only after both stages have finished; with a null callback the
        // configuration still runs and its result is discarded.
        new com.galdarix.library.common.concurrent.AsyncTask<Void, Void, APSmartConfigResult>() {
            @Override
            protected APSmartConfigResult doInBackground(Void... params) {
                return configAndWait(mac, ssid, pwd, timeout);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult configResult) {
                if (null == callback) {
                    Logger.info("BLE", "API", "Ble startConfig callback is null,so give up this callback.", new Object[0]);
                    return;
                }
                // parseBleConfigResult sets RET_USDK_OK only together with a found device, so
                // onSuccess never receives null from this path.
                if (configResult.getResultError() == uSDKErrorConst.RET_USDK_OK) {
                    callback.onSuccess(configResult.getDevice());
                } else {
                    callback.onFail(configResult.getResultError());
                }
            }
        }.execute();
    }

    /**
     * Matches case-insensitively on the end of each searched id, so devId AB12 matches both AB12
     * and X0AB12; the first match in list order wins, and uSDKDeviceManager may still return null
     * for it.
     */
    private uSDKDevice findMatchDeviceByDevId(String devId) {
        Logger.debug("BLE", "API", "findMatchDeviceByDevId %s", new Object[]{devId});
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        String targetDevId = null;
        for (DeviceInfo deviceInfo2 : SearchManager.getInstance().getDeviceList()) {
            if (deviceInfo2.getDevId() != null && deviceInfo2.getDevId().toUpperCase().endsWith(devId.toUpperCase())) {
                targetDevId = deviceInfo2.getDevId();
                break;
            }
        }
        if (targetDevId == null) {
            Logger.debug("BLE", "API", "findMatchDeviceByDevId %s, not found in search list", new Object[]{devId});
            return null;
        }
        return uSDKDeviceManager.getSingleInstance().getDevice(targetDevId);
    }

    private void parseBleConfigResult(String ssid, String macStr, int timeout, APSmartConfigResult configResult) {
        // The value from the BLE success callback is treated as a MAC with its colons removed, so
        // AA:BB:CC becomes AABBCC before suffix matching.
        String devId=macStr.replaceAll(":","");
        Logger.info("BLE", "API", "parseBleConfigResult devId<%s> ", new Object[]{devId});
        uSDKDevice device=null;
        long deadline=System.currentTimeMillis()+timeout*1000;
        while (!configCanceled.get()) {
            device=findMatchDeviceByDevId(devId);
            if(device!=null) {
                configResult.setResultError(uSDKErrorConst.RET_USDK_OK);
                configResult.setDevice(device);
                Logger.info("BLE", "API", "parseBleConfigResult RET_USDK_OK", new Object[0]);
                return;
            }
            // After the deadline, the phone's current Wi-Fi SSID picks the error: equal to the
            // configured ssid means the device never appeared, anything else means the phone is on
            // another network.
            if((deadline-System.currentTimeMillis())<0) {
                if (ssid.contentEquals(SystemUtil.getWifiSsid(ServiceContext.getInstance().getContext()))) {
                    configResult.setDevice(null);
                    configResult.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE);
                    Logger.info("BLE", "API", "parseBleConfigResult ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE", new Object[0]);
                } else {
                    configResult.setDevice(null);
                    configResult.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID);
                    Logger.info("BLE", "API", "parseBleConfigResult ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID", new Object[0]);
                }
                return;
            }
            // Polls every 500 milliseconds; the cancel flag is checked before each lookup.
            SystemClock.sleep(500);
        }
        // Reached only when the cancel flag ends the loop; a found device or an expired deadline
        // returns earlier.
        configResult.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_BE_CANCELED);
    }

    @com.galdarix.uhome.base.annotation.ApiMethod
    public void setBleConfigListener(IuSDKBleConfigListener listener) {
        this.listener = listener;
    }
}
