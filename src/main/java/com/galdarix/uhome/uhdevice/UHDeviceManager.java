/*
 * Tracks app-level UHDevice objects in an insertion-ordered map keyed by device ID and ties them
 * to the SDK's device manager. A single instance, created on the first getInstance call, registers
 * itself as the SDK's scan and device-manager listener. SDK add and bind callbacks, the remote
 * fetch, bind and unbind streams, and soft-AP or smart-link configuration all update that same
 * map. For soft AP, configSoftAp stores a pending softApConfig; onDevicesAdd or findDevicesFromSdk
 * then matches its first uplus ID, processDevice builds the UHDevice with the factory, stores and
 * binds it, and reports it through the stored DeviceCallback. Gateway and country settings come
 * from a static DeviceProperty set through setConfig, and asynchronous SDK calls are wrapped in
 * Observables that emit RET_USDK_OK or fail with UsdkException.
 */
package com.galdarix.uhome.uhdevice;

import android.util.Log;

import com.galdarix.uhome.uhdevice.proxy.UHDeviceRefreshProxy;
import com.galdarix.uhome.uhdevice.proxy.UHDeviceBindProxy;
import com.galdarix.uhome.uhdevice.proxy.UHDeviceUnbindProxy;
import com.galdarix.uhome.usdk.api.ConfigurableDevice;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKSoftApConfigInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UHDeviceManager implements IDeviceScanListener, IuSDKDeviceManagerListener {
    private static final long serialVersionUID = -5670265750023983414L;
    private static final String TAG = "u";

    /**
     * Device manager singleton of the SDK; every SDK device call in this class goes through it or
     * through another getSingleInstance lookup.
     */
    private final uSDKDeviceManager sdkDeviceManager;

    private UHDeviceFactory deviceFactory;
    /**
     * Tracked devices keyed by device ID, in insertion order. The map is shared with the factory
     * through setDeviceFactory and changed by remote fetch, bind, unbind, processDevice and
     * destroy.
     */
    private final LinkedHashMap<String, UHDevice> deviceMap;

    /**
     * Pending soft-AP configuration; while it is non-null, processScannedDevices matches added SDK
     * devices against its first uplus ID.
     */
    private uSDKSoftApConfigInfo softApConfig = null;
    /**
     * Last callback given to configSoftAp or configSmartLink; processDevice reports new devices to
     * it, and destroy clears it.
     */
    private DeviceCallback configCallback;

    /**
     * Static, so all callers share one setting; it starts as a default-built DeviceProperty and is
     * replaced by setConfig.
     */
    private static DeviceProperty config = new DeviceProperty.Builder().build();

    private UHDeviceManager() {
        sdkDeviceManager = uSDKDeviceManager.getSingleInstance();
        // Once getInstance has first run, SDK callbacks such as onDevicesAdd and onDeviceBind
        // reach this instance.
        sdkDeviceManager.setDeviceScanListener(this);
        sdkDeviceManager.setDeviceManagerListener(this);
        deviceMap = new LinkedHashMap<>();
    }

    public static UHDeviceManager getInstance() {
        // Holder idiom: Java class initialization creates the instance, with its listener
        // registration, exactly once, on the first call.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final UHDeviceManager instance = new UHDeviceManager();
    }

    public static void setConfig(DeviceProperty config) {
        // The static config is replaced for all callers, and its getTag value is pushed as the
        // profile service URL. SdkManager.setServiceUrl gives no result back, so this method
        // cannot report a rejected URL.
        UHDeviceManager.config = config;

        // set service url
        SdkManager.setServiceUrl(UHDeviceManager.config.getTag());
    }

    /**
     * The gateway getters read config fields: the main host comes from getName and its port from
     * getIndex, and the backup host comes from getValue and its port from getSequence.
     */
    protected static String getMainGatewayHost() {
        return config.getName();
    }

    protected static int getMainGatewayPort() {
        return config.getIndex();
    }

    protected static String getBackupGatewayHost() {
        return config.getValue();
    }

    protected static int getBackupGatewayPort() {
        return config.getSequence();
    }

    public void setDeviceFactory(UHDeviceFactory deviceFactory) {
        // The factory receives the live deviceMap. It must be set before loadOnlineDevices,
        // configSoftAp matching or configSmartLink success run, since those paths call
        // deviceFactory.generate.
        this.deviceFactory = deviceFactory;
        this.deviceFactory.initDeviceMap(deviceMap);
    }

    public Observable<uSDKErrorConst> connectToGateway(final String host, final String uid, final int timestamp,
                                               final List<UHDevice> devices) {
        return Observable.create(new ObservableOnSubscribe<uSDKErrorConst>() {
            @Override
            public void subscribe(ObservableEmitter<uSDKErrorConst> emitter) {
                // Each UHDevice becomes a uSDKDeviceInfo built from its device ID, its type ID and
                // true; a null or empty list sends an empty list to the SDK.
                List<com.galdarix.uhome.usdk.api.uSDKDeviceInfo> list = new ArrayList<>();
                if (devices != null) {
                    if (devices.size() > 0) {
                        for (UHDevice p : devices) {
                            list.add(new uSDKDeviceInfo(p.getDeviceId(), p.getTypeId(), true));
                        }
                    }
                }
                // The SDK call runs once per subscription, and SdkCallbackEmitter turns its result
                // into OK plus completion or into a UsdkException.
                sdkDeviceManager.connectToGateway(host, uid, timestamp, list, new SdkCallbackEmitter(emitter));
            }
        });
    }

    public Observable<uSDKErrorConst> disconnectFromGateway() {
        return Observable.create(new ObservableOnSubscribe<uSDKErrorConst>() {
            @Override
            public void subscribe(ObservableEmitter<uSDKErrorConst> emitter) {
                // Uses the same result mapping as connectToGateway.
                sdkDeviceManager.disconnectToGateway(new SdkCallbackEmitter(emitter));
            }
        });
    }

    public UHDevice getDevice(String serial) {
        // Keys are the device IDs used by every put, so an unknown ID returns null.
        return deviceMap.get(serial);
    }

    /**
     * Returns a snapshot, so callers may iterate while the map changes; destroy relies on this.
     */
    public List<UHDevice> getDeviceList() {
        return new ArrayList<>(deviceMap.values());
    }

    /**
     * 获取设备列表
     */
    public List<UHDevice> loadOnlineDevices() {
        // Reads the SDK's current list, keeps devices that are neither offline nor of the remote
        // net type, and wraps each one with the factory. Factory nulls are dropped, and the
        // results are only returned, never added to deviceMap.
        List<UHDevice> devices = new ArrayList<>();
        for (uSDKDevice device : uSDKDeviceManager.getSingleInstance().getDeviceList()) {
            Log.i(TAG, "uSDKDevice==:" + device);
            if ((device.getStatus() != uSDKDeviceStatusConst.STATUS_OFFLINE) &&
                    (device.getNetType() != uSDKDeviceNetTypeConst.NET_REMOTE)) {
                UHDevice info = deviceFactory.generate(device,
                        device.getType().toString(),
                        device.getDeviceId(),
                        device.getUplusId(), null);
                if (info != null) {
                    devices.add(info);
                }
            }
        }

        return devices;
    }

    /**
     * Get soft ap device configuration info
     */
    public Observable<uSDKDeviceConfigInfo> prepareSoftAp() {
        // With the pending config cleared, processScannedDevices ignores added devices until
        // configSoftAp builds a new one.
        softApConfig = null;
        Observable<uSDKDeviceConfigInfo> obsv = Observable.create(new ObservableOnSubscribe<uSDKDeviceConfigInfo>() {

            @Override
            public void subscribe(final ObservableEmitter<uSDKDeviceConfigInfo> emitter) {
                sdkDeviceManager.getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {

                    @Override
                    public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst error, uSDKDeviceConfigInfo info) {
                        // A result arriving once emitter.isDisposed() is true is dropped.
                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (error == uSDKErrorConst.RET_USDK_OK && info != null) {
                            emitter.onNext(info);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new UsdkException(error));
                        }
                    }
                });

            }
        });

        // Each attempt gets one second, and a timeout or SDK error resubscribes, up to three
        // getSoftApDeviceConfigInfo calls. A device that never answers therefore fails after about
        // three seconds, and any result is delivered on the main thread.
        return obsv.timeout(1L, TimeUnit.SECONDS)
                .retry(2L)
                .doOnNext(new io.reactivex.functions.Consumer<uSDKDeviceConfigInfo>() {

                    @Override
                    public void accept(uSDKDeviceConfigInfo value) {
                        handleConfigInfo(value);
                    }

                    public void handleConfigInfo(uSDKDeviceConfigInfo configInfo) {
                        //do nothing
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void configSoftAp(String ssid, String psw, int index, DeviceCallback callback) {
        // Stored in the shared field, replacing any earlier callback from configSoftAp or
        // configSmartLink.
        configCallback = callback;

        if (softApConfig == null) {
            Logger.error(TAG, "you should call prepareSoftAp() first!");

            if (configCallback != null) {
                configCallback.onError(new UsdkException(uSDKErrorConst.ERR_USDK_INVALID_PARAM));
            }
        }

        uSDKSoftApConfigInfo.Builder builder =
                new uSDKSoftApConfigInfo.Builder().routerInfo(ssid, psw);

        // Country and main gateway are added only when the config value differs from ""; a null
        // value also passes this test and is handed to the builder.
        if (!"".equals(config.getGroup())) {
            builder.country(config.getGroup());
        }

        if (!"".equals(config.getName())) {
            // Uses the same main gateway host and port that getMainGatewayHost and
            // getMainGatewayPort return.
            builder.mainGateway(config.getName(), config.getIndex());
        }

        // Stays non-null until a scanned device matching its first uplus ID is processed, or until
        // resetSoftAp or destroy clears it.
        softApConfig = builder.builder();
        // The SDK callback forwards only success or failure to configCallback and ignores its
        // device argument. The UHDevice itself is created when onDevicesAdd or findDevicesFromSdk
        // matches a device to this softApConfig.
        sdkDeviceManager.configDeviceBySoftAp(softApConfig,
                new IuSDKSoftApCallback() {
                    @Override
                    public void sendConfigInfoSuccess() {
                    }

                    @Override
                    public void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst error) {
                        // destroy may have cleared the callback in the meantime.
                        if (configCallback == null) {
                            return;
                        }

                        if (error == uSDKErrorConst.RET_USDK_OK) {
                            configCallback.onCompleted();
                        } else {
                            configCallback.onError(new UsdkException(error));
                        }
                    }
                });
    }

    public void resetSoftAp() {
        // Stops soft-AP matching of scanned devices until configSoftAp runs again.
        softApConfig = null;
    }

    public void configSmartLink(String ssid, String password, String bssid, String token, int countryCode,
                                boolean bUseWanDomain, DeviceCallback callback) {
        configCallback = callback;

        // The SDK takes bUseWanDomain before countryCode, the reverse of this method's parameter
        // order.
        sdkDeviceManager.configDeviceBySmartLink(
                ssid,
                password,
                bssid,
                token,
                bUseWanDomain,
                countryCode,
                new IuSDKSmartLinkCallback() {
                    @Override
                    public void onSmartLinkCallback(uSDKDevice iuSDKDevice, uSDKErrorConst error) {
                        if (error == uSDKErrorConst.RET_USDK_OK) {
                            // Success goes straight to processDevice without the uplus-ID match
                            // used for soft AP, and it also clears any pending softApConfig.
                            processDevice(iuSDKDevice);
                        } else {
                            // Failures are reported as plain Throwables carrying the code name,
                            // not as UsdkException, so the callback cannot read an error code
                            // object.
                            configCallback.onError(new Throwable("configDeviceBySmartLink " + error));
                        }
                    }
                });
    }

    public void stopSmartLink(final DeviceCallback callback) {
        // This callback is used directly and is never stored in configCallback.
        sdkDeviceManager.stopSmartLinkConfig(new IuSDKCallback() {

            @Override
            public void onCallback(uSDKErrorConst error) {
                if (error == uSDKErrorConst.RET_USDK_OK) {
                    callback.onCompleted();
                } else {
                    callback.onError(new Throwable("stoptSmartLink " + error.toString()));
                }
            }
        });
    }

    //==========remote==============

    public Flowable<List<UHDevice>> fetchRemoteDevices(UHDeviceRefreshProxy fetcher, final String userId) {
        // A null fetcher is answered with Flowable.error carrying an Exception, and nothing is fetched.
        if (fetcher == null) {
            return Flowable.error(new Exception("proxy is null"));
        }

        // Nothing is fetched until the returned Flowable is subscribed, and the handler runs on
        // whatever thread the proxy emits on.
        return fetcher.getRefreshDeviceObservable()
                .doOnNext(new io.reactivex.functions.Consumer<List<UHDevice>>() {

                    @Override
                    public void accept(List<UHDevice> value) {
                        onDevicesFetched(value);
                    }

                    public void onDevicesFetched(List<UHDevice> devices) {
                        // Each emitted list replaces the whole map, so devices missing from it are
                        // dropped without destroy; when IDs repeat, the later entry wins.
                        deviceMap.clear();

                        for (UHDevice p : devices) {
                            deviceMap.put(p.getDeviceId(), p);
                        }

                        // After the map is rebuilt, a remote gateway login starts for the fetched
                        // devices, with config's label and weight as the middle arguments.
                        remoteLoginDevice(userId, config.getLabel(), config.getWeight(), devices);
                    }

                });
    }

    public Flowable<List<UHDevice>> bindDevice(UHDeviceBindProxy proxy) {
        if (proxy == null) {
            return Flowable.error(new Exception("proxy is null"));
        }

        return proxy.getBindDeviceObservable()
                .doOnNext(new io.reactivex.functions.Consumer<List<UHDevice>>() {

                    @Override
                    public void accept(List<UHDevice> value) {
                        onLocalDevicesFetched(value);
                    }

                    public void onLocalDevicesFetched(List<UHDevice> localDevices) {
                        // Only IDs not yet tracked are added, so an existing UHDevice and its SDK
                        // binding are kept rather than replaced.
                        for (UHDevice p : localDevices) {
                            if (deviceMap.get(p.getDeviceId()) == null) {
                                deviceMap.put(p.getDeviceId(), p);
                            }
                        }
                    }

                });
    }

    public Flowable<String> unBindDevice(UHDeviceUnbindProxy tokenProvider) {
        if (tokenProvider == null) {
            return Flowable.error(new Exception("proxy is null"));
        }

        return tokenProvider.getUnbindDeviceObservable()
                .doOnNext(new io.reactivex.functions.Consumer<String>() {

                    @Override
                    public void accept(String value) {
                        removeDevice(value);
                    }

                    public void removeDevice(String serial) {
                        // An unknown ID does nothing, and a tracked device is destroyed before it
                        // leaves the map.
                        if (deviceMap.get(serial) != null) {
                            deviceMap.get(serial).destroy();
                        }

                        deviceMap.remove(serial);
                    }

                });
    }

    public void destroy() {
        // Iterates the snapshot from getDeviceList, so clearing the map afterwards cannot disturb
        // the loop.
        for (UHDevice device : getDeviceList()) {
            device.destroy();
        }

        deviceMap.clear();

        // With softApConfig and configCallback cleared, later scans no longer match and late
        // soft-AP callbacks no longer reach the old callback.
        if (softApConfig != null) {
            softApConfig = null;
        }

        if (configCallback != null) {
            configCallback = null;
        }
    }

    @Override
    public void onDevicesAdd(List<uSDKDevice> devices) {
        // SDK add events matter only while a soft-AP config is pending; see processScannedDevices.
        processScannedDevices(devices);
    }

    @Override
    public void onDevicesRemove(List<uSDKDevice> uSDKDevices) {

    }

    @Override
    public void onDeviceScanned(ConfigurableDevice configurableDevice) {

    }

    @Override
    public void onDeviceRemoved(ConfigurableDevice configurableDevice) {

    }

    /**
     * 设备加入回调
     */
    @Override
    public void onDeviceBind(String deviceId) {
        // The SDK object is bound only when both this map and the SDK know the ID; any other ID is
        // ignored.
        uSDKDevice device = sdkDeviceManager.getDevice(deviceId);

        if (deviceMap.get(deviceId) != null && device != null) {
            deviceMap.get(deviceId).bindSDKDevice(device);
        }
    }

    /**
     * 设备取消回调
     */
    @Override
    public void onDeviceUnBind(String s) {
    }

    @Override
    public void onCloudConnectionStateChange(uSDKCloudConnectionState uSDKCloudConnectionState) {
    }

    private void processScannedDevices(List<uSDKDevice> devices) {
        // Uses the same monitor as the synchronized processDevice, so scans, findDevicesFromSdk
        // and smart-link results are handled one at a time, and the nested call re-enters the
        // lock.
        synchronized (this) {
            if (softApConfig != null) {
                // The null check is repeated inside the loop because processDevice clears
                // softApConfig after the first match. With a batch [A, B] where A matches, B is
                // skipped instead of reading the list of a null config.
                for (uSDKDevice device : devices) {
                    Logger.error(TAG, "onDevicesAdd " + device.getDeviceId());

                    // only process the device whose id matches the first uplus id of the softAp config
                    if (softApConfig != null && device.getDeviceId().equals(softApConfig.getUplusIDList().get(0))) {
                        processDevice(device);
                    }
                }
            } else {
                Logger.error(TAG, "onDevicesAdd mConfigInfo is null");
            }
        }
    }

    private synchronized void processDevice(uSDKDevice device) {
        // The type argument here is an empty string, unlike loadOnlineDevices, which passes the
        // SDK type.
        UHDevice deviceInfo = deviceFactory.generate(device,
                "",
                device.getDeviceId(),
                device.getUplusId(), null);

        // softApConfig is cleared only when the factory produced a device; a null result leaves
        // the config pending for a later scan.
        if (deviceInfo != null) {
            // Replaces any entry with the same ID, then binds the SDK device to the object just
            // stored.
            deviceMap.put(device.getDeviceId(), deviceInfo);
            deviceMap.get(device.getDeviceId()).bindSDKDevice(device);

            // notify app when device ready
            if (configCallback != null) {
                configCallback.onDeviceReady(deviceInfo);
            }

            // clear softAp config
            softApConfig = null;
        } else {
            Logger.error(TAG, "processDevice device is null");
        }
    }

    public void findDevicesFromSdk() {
        Logger.error(TAG, "findDeviceFromUsdk ");

        // Applies the same matching to devices the SDK already lists, so a device added before the
        // config existed can still be matched.
        ArrayList<uSDKDevice> devices = uSDKDeviceManager.getSingleInstance().getDeviceList();

        if (devices != null) {
            processScannedDevices(devices);
        }
    }

    /**
     * Get the AP list from the soft ap device configuration info
     */
    public Observable<List<uSDKDeviceConfigInfoAP>> getSoftApDeviceList() {
        Observable<List<uSDKDeviceConfigInfoAP>> obsv = Observable.create(new ObservableOnSubscribe<List<uSDKDeviceConfigInfoAP>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<uSDKDeviceConfigInfoAP>> emitter) {
                sdkDeviceManager.getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {

                    @Override
                    public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst error, uSDKDeviceConfigInfo info) {
                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (error == uSDKErrorConst.RET_USDK_OK && info != null) {
                            // Emits only the AP list from the config info, with the same null and
                            // error handling as prepareSoftAp.
                            emitter.onNext(info.getAplist());
                            emitter.onComplete();
                        } else {
                            emitter.onError(new UsdkException(error));
                        }
                    }
                });

            }
        });

        // Same one-second timeout and three-attempt limit as prepareSoftAp.
        return obsv.timeout(1L, TimeUnit.SECONDS)
                .retry(2L)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void remoteLoginDevice(final String uid, final String gatewayHost, final int port,
                                  final List<UHDevice> needReConnectDevices) {
        // Subscribes at once and only logs the outcome; nothing is returned to the caller.
        connectToGatewayObservable(uid, gatewayHost, port, needReConnectDevices)
                .subscribe(new Observer<List<UHDevice>>() {

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(TAG, "remote login error! " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(TAG, "remoteLoginDevice onCompleted");
                    }

                    @Override
                    public void onNext(final List<UHDevice> devices) {
                        Logger.debug(TAG, "remote login success");
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }
                });
    }

    private Observable<List<UHDevice>> connectToGatewayObservable(final String host, final String uid, final int timestamp,
                                                             final List<UHDevice> devices) {

        Observable<List<UHDevice>> observable =
                Observable.create(new ObservableOnSubscribe<List<UHDevice>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<List<UHDevice>> emitter) {
                        // Returns before calling connectToGateway when emitter.isDisposed() is already
                        // true.
                        if (emitter.isDisposed()) {
                            return;
                        }

                        connectToGateway(host, uid, timestamp, devices)
                                .subscribe(new Observer<uSDKErrorConst>() {

                                    @Override
                                    public void onComplete() {
                                        Logger.debug(TAG, "uhDeviceManager.connectToGateway onCompleted");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Logger.debug(TAG, "uhDeviceManager.connectToGateway onError " + e.getMessage());
                                    }

                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                    }

                                    @Override
                                    public void onNext(uSDKErrorConst error) {
                                        onConnected(error);
                                    }

                                    public void onConnected(uSDKErrorConst error) {
                                        if (error == uSDKErrorConst.RET_USDK_OK) {
                                            // After a successful connect, each device that has no
                                            // SDK object gets the one the SDK lists under its MAC,
                                            // and existing bindings are kept.
                                            for (UHDevice device : devices) {
                                                uSDKDevice sdkDevice =
                                                        uSDKDeviceManager.getSingleInstance().getDevice(device.getMac());
                                                if (device.getSDKDevice() == null) {
                                                    device.bindSDKDevice(sdkDevice);
                                                }
                                            }

                                            emitter.onNext(devices);
                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new UsdkException(error));
                                        }
                                    }
                                });
                    }
                });

        // The SDK connect call is issued from an io thread, and the device list is delivered on
        // the main thread.
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Adapts the SDK's single-result callback to an Observable emitter: RET_USDK_OK becomes a
     * value plus completion, and any other code becomes a UsdkException.
     */
    private static class SdkCallbackEmitter implements IuSDKCallback {

        private ObservableEmitter<? super uSDKErrorConst> emitter;

        private SdkCallbackEmitter(ObservableEmitter<? super uSDKErrorConst> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onCallback(uSDKErrorConst error) {
            // Results arriving once emitter.isDisposed() is true are dropped.
            if (emitter.isDisposed()) {
                return;
            }

            if (error == uSDKErrorConst.RET_USDK_OK) {
                emitter.onNext(error);
                emitter.onComplete();
            } else {
                emitter.onError(new UsdkException(error));
            }
        }
    }
}
