/*
 * Manages the SDK singleton's lifecycle from init through start and stop. init records the
 * application context and manifest metadata in ServiceContext and initialises search. startSDK and
 * stopSDK run the blocking startInternal and stopInternal on an AsyncTask and hand the result to a
 * callback. startInternal only works after init has stored a context. Every state change passes
 * through setState, which registers a network listener on STARTED and removes it on UNSTART. A
 * feature bitmask switches tracing, DNS tracing, safe DNS and net-situation tracing on or off.
 */
package com.galdarix.uhome.usdk.api;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.galdarix.library.net.dns.SafeDns;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.AppUtil;
import com.galdarix.library.common.util.ManifestUtil;
import com.galdarix.library.common.util.SystemUtil;
import com.galdarix.uhome.trace.core.TraceManager;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.api.SystemListener;
import com.galdarix.uhome.base.api.SystemListenerRegistry;
import com.galdarix.uhome.base.api.ProfileManager;
import com.galdarix.uhome.base.service.LogService;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.config.core.SoftApConfigManager;
import com.galdarix.uhome.search.core.SearchManager;
import com.galdarix.uhome.search.service.SearchService;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKManagerListener;
import com.galdarix.uhome.usdk.trace.DnsTracer;
import com.galdarix.uhome.usdk.trace.NetSituationTracer;

import java.util.ArrayList;

public class uSDKManager {

    /**
     * Number of services whose start results startInternal waits for: search and SoftAP config.
     * stopInternal expects two more results, from the device-config and bind stops.
     */
    private static int serviceCount = 2;

    /**
     * These masks are filled in by the static block from uSDKFeature masks. Each starts at zero,
     * so OR-ing it with one feature's mask leaves exactly that mask.
     */
    public static int SDK_FEATURE_NONE = 0;
    public static int SDK_FEATURE_TRACE = SDK_FEATURE_NONE;
    public static int SDK_FEATURE_TRACE_DNS = SDK_FEATURE_NONE;
    public static int SDK_FEATURE_SAFE_DNS = SDK_FEATURE_NONE;
    public static int SDK_FEATURE_TRACE_NET_SITUATION = SDK_FEATURE_NONE;
    public static int SDK_FEATURE_DEFAULT = SDK_FEATURE_NONE;

    static {
        SDK_FEATURE_TRACE = SDK_FEATURE_TRACE | uSDKFeature.TRACE.mask;
        SDK_FEATURE_TRACE_DNS = SDK_FEATURE_TRACE_DNS | uSDKFeature.TRACE_DNS.mask;
        SDK_FEATURE_SAFE_DNS = SDK_FEATURE_SAFE_DNS | uSDKFeature.SAFE_DNS.mask;
        SDK_FEATURE_TRACE_NET_SITUATION = SDK_FEATURE_TRACE_NET_SITUATION | uSDKFeature.TRACE_NET_SITUATION.mask;
        // SDK_FEATURE_DEFAULT is DEFAULT's own mask OR-ed with TRACE, TRACE_DNS and SAFE_DNS.
        // TRACE_NET_SITUATION is left out, so net-situation tracing stays off unless a caller
        // passes that bit explicitly.
        SDK_FEATURE_DEFAULT = SDK_FEATURE_DEFAULT | uSDKFeature.DEFAULT.mask;
        SDK_FEATURE_DEFAULT = SDK_FEATURE_DEFAULT | SDK_FEATURE_TRACE;
        SDK_FEATURE_DEFAULT = SDK_FEATURE_DEFAULT | SDK_FEATURE_TRACE_DNS;
        SDK_FEATURE_DEFAULT = SDK_FEATURE_DEFAULT | SDK_FEATURE_SAFE_DNS;
    }
    //SingletonHolder is loaded on the first execution of getSingleInstance() or the first access to SingletonHolder.INSTANCE,not before.  
    private static class SingletonHolder {
        /**
         * Built lazily when the holder class loads, so the constructor's SdkInfo setup and default
         * features happen exactly once.
         */
        private static uSDKManager INSTANCE = new uSDKManager();

    }

    /**
     * Only stored and returned by the setter and getter below; nothing else in this class reads
     * it.
     */
    private IuSDKManagerListener managerListener;

    //sdk状态，默认未启动，状态机
    private uSDKState state = uSDKState.STATE_UNSTART;
    /**
     * Created on the first move to STATE_STARTED and reused afterwards, so removeListener always
     * receives the same object that addListener received.
     */
    private SystemListener systemListener;

    /**
     * Volatile because startSDK(callback) reads it on the caller's thread while enableFeatures
     * writes it from the background start thread.
     */
    private volatile int features;

    //SingletonHolder is loaded on the first execution of getSingleInstance() or the first access to SingletonHolder.INSTANCE,not before.  
    public static uSDKManager getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 构造函数
     */
    private uSDKManager() {
        // Version and build strings are fixed at construction; the singleton is built once, so
        // they are recorded once.
        SdkInfo.getInstance().setInfo(1,"Phone", "5.0.1", "20180702100320");
        features = SDK_FEATURE_DEFAULT;
    }

    public uSDKErrorConst init(Context context) {


        // Only an Application context is accepted, so the stored context lives as long as the
        // process. An Activity or Service context returns ERR_USDK_INVALID_PARAM before anything
        // is recorded.
        if (!(context instanceof Application)) {
            Logger.error("uSDK init error, the context is not application Context!");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // Set before the first log call so that later messages carry the version and platform.
        Logger.sdkVersion = SystemListenerRegistry.getInstance().getVersion();
        Logger.platform = SdkInfo.getInstance().getPlatform();

        // startInternal reads this context back. Calling init again overwrites it, along with the
        // app version and the APP_ID and APP_KEY metadata.
        ServiceContext.getInstance().setContext(context);
        ServiceContext.getInstance().setAppVersion(AppUtil.getAppVersion(context));
        ServiceContext.getInstance().setAppId(ManifestUtil.getMetaData(context, "APP_ID"));
        ServiceContext.getInstance().setAppKey(ManifestUtil.getMetaData(context, "APP_KEY"));

        Logger.info("sdk start init,version is %s", getuSDKVersion());

        // Passes the current Logger level to the registry at init time. A level changed later
        // through initLog reaches LogService instead.
        SystemListenerRegistry.getInstance().setLogLevel(Logger.logLevel);
        SearchManager.getInstance().init();

        return uSDKErrorConst.RET_USDK_OK;

    }

	/*
     * 在有网络连接时开启服务大循环
	 */
    private void registerSystemListener() {
        // Built only once, no matter how many times the SDK is started.
        if (systemListener == null) {
            systemListener = new SystemListener() {
                @Override
                public void onNetworkChanged(final boolean on) {
                    // Network events are handed to the thread pool so that search never starts or
                    // stops on the notifying thread. Going offline stops the search service and
                    // coming back online starts it; the null callback means neither result is
                    // reported.
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!on) {
                                SearchService.getInstance().stopServiceAsync(null);
                            } else {
                                SearchService.getInstance().startServiceAsync(null);
                            }
                        }
                    });
                }

                @Override
                public void onAppStateChanged(boolean on) {
                }
            };
        }
        // Runs on every move to STATE_STARTED, including a restart after a stop.
        SystemListenerRegistry.getInstance().addListener(systemListener);
    }

    private void unregisterSystemListener(){
        // If the very first start fails, onStartFailed sets UNSTART before any listener exists, so
        // execution ends here with only a log line.
        if (systemListener == null) {
            Logger.error("unRegisterSystemListener with a null SystemListener object");
            return ;
        }
        SystemListenerRegistry.getInstance().removeListener(systemListener);
    }


    /**
     * 获取当前SDK的版本号。
     *
     * @return 当前SDK的版本号。
     */
    public String getuSDKVersion() {
        return SystemListenerRegistry.getInstance().getVersion();
    }

    public String getuReleaseDate() {
        return SystemListenerRegistry.getInstance().getReleaseDate();
    }

    /**
     * 阻塞方法，启动SDK，请不要在主线程中执行。
     * 调用前，必须先初始化SDK，否则会直接返回失败
     *
     * @return 启动SDK的结果
     */
    private synchronized uSDKErrorConst startInternal(Context context, int internalFeatures) {

        // A context stored by init wins over the argument. The argument is used and stored only
        // when nothing was stored, and if both are null the start fails. startSDK always passes
        // null, so on the public path init must have run first.
        Context tempContext = ServiceContext.getInstance().getContext();
        if(tempContext != null) {
            context = tempContext;
        } else {
            if(context != null) {
                ServiceContext.getInstance().setContext(context);
            } else {
                Logger.error("uSDK start error, not call init");
                return uSDKErrorConst.ERR_USDK_NOT_CALL_INIT;
            }
        }

        // Once STARTED, further calls return OK at once without applying new features. Because the
        // method is synchronized, a concurrent second call waits and then sees the state the first
        // call left behind.
        if (getSDKState() == uSDKState.STATE_STARTED) {
            return uSDKErrorConst.RET_USDK_OK;
        } else {
            setState(uSDKState.STATE_STARTING);
        }

        // Features are applied before any service starts, so tracing and safe DNS are already in
        // effect during startup.
        enableFeatures(internalFeatures);

        SystemUtil.startMonitor(context);

        // A new dispatcher is added on every start attempt. Both onStartFailed and stopInternal
        // clear every DeviceNotifier listener, so a failed or stopped start leaves none behind.
        DeviceNotifier.getInstance().addListener(new DeviceEventDispatcher());

        // Collects one result per service callback. Whichever callback brings the count to
        // serviceCount wakes the waiter below. For example, search reports first (size 1, no
        // notify), then SoftAP reports (size 2 equals serviceCount, so notifyAll runs).
        final ArrayList<ErrorConst> results = new ArrayList<ErrorConst>();
        Object lock = new Object();
        //waits until every service has reported its start result, notified by lock.
        SearchManager.getInstance().startSearchService(new ResultCallback() {

            @Override
            public void onResult(ErrorConst result) {
                Logger.info("start usdk startSearchService : " + result);
                results.add(result);
                if (results.size() == serviceCount) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }
        });
        SoftApConfigManager.getInstance().startSoftApConfigService(new ResultCallback() {
            @Override
            public void onResult(ErrorConst result) {
                Logger.info("start usdk startSoftApConfigService : " + result);
                results.add(result);
                if (results.size() == serviceCount) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }

        });
        // Creates the device-manager singleton during start; the smart-listener step after success
        // uses it too.
        uSDKDeviceManager.getSingleInstance();

        synchronized (lock) {
            try {
                // Waits at most 7000 ms unless every service has already reported. A timeout and an
                // interrupt both fall through to the count check below.
                if (results.size() < serviceCount) {
                    lock.wait(7000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // If fewer than serviceCount results arrived, the start counts as a timeout even when the
        // one result that did arrive was OK. onStartFailed then rolls the start back.
        if (results.size() < serviceCount) {
            Logger.error("start usdk fail error ,errorConsts.size() =  " + results.size());
            uSDKErrorConst usdkec = uSDKErrorConst.ERR_USDK_TIMEOUT;
            onStartFailed(usdkec);
            return usdkec;
        }

        // Every result must be OK. The first non-OK one, in arrival order, is mapped to a
        // uSDKErrorConst and returned after the rollback.
        for (ErrorConst ec : results) {
            if (ec != ErrorConst.RET_USDK_OK) {
                Logger.error("start usdk fail error : " + ec.toString());
                uSDKErrorConst errorConst = uSDKErrorConst.getErrorConst(ec);
                onStartFailed(errorConst);
                return errorConst;
            }
        }

        Logger.info("start usdk success");

        // Setting STARTED registers the network listener through onStateChanged.
        markStarted();

        // The smart listener is registered only when SdkInfo has it enabled, and only after a
        // fully successful start.
        if(SdkInfo.getInstance().isSmartEnabled()) {
            uSDKDeviceManager.getSingleInstance().registerSmartListener();
        }

        return uSDKErrorConst.RET_USDK_OK;
    }

    protected boolean isStarted() {
        return uSDKState.STATE_STARTED == getSDKState();
    }

    public void startSDK(IuSDKCallback callback) {
        // Uses the features last enabled, SDK_FEATURE_DEFAULT until enableFeatures is called.
        startSDK(features, callback);
    }

    /**
     * 非阻塞方法，启动SDK(异步)，请在App的Main函数中调用。
     * 调用前，必须先初始化SDK，否则会直接回调返回通知失败。 启动完成后，会告知用户成功或失败之一。
     */

    public void startSDK(final int features, final IuSDKCallback callback) {

        // The blocking start runs in doInBackground, so the caller is never blocked, and
        // onPostExecute delivers the result. A null callback only logs a warning, so the outcome
        // is lost.
        new AsyncTask<Void, Void, uSDKErrorConst>() {

            @Override
            protected uSDKErrorConst doInBackground(Void... params) {
                // Passing null forces startInternal to use the context stored by init. The
                // features passed here become the field value through enableFeatures.
                return startInternal(null, features);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback != null) {
                    callback.onCallback(result);
                } else {
                    Logger.warn("startSDK callback is null");
                }
            }

        }.execute();
    }

    /**
     * 设置SDK已启动，状态机变更
     */
    private void markStarted() {
        // Setting STARTED also registers the system listener.
        setState(uSDKState.STATE_STARTED);
        Logger.info("uSDK start ok, version is " + getuSDKVersion() + ",Release date is "
                + SystemListenerRegistry.getInstance().getReleaseDate() + ", ClientId is " + SystemListenerRegistry.getInstance().getClientId());
    }

    /**
     * Undoes a partial start: clears the device listeners, stops the monitor, and returns to
     * UNSTART, which also removes the system listener.
     */
    private void onStartFailed(uSDKErrorConst usdkec) {
        DeviceNotifier.getInstance().clearListeners();
        SystemUtil.stopMonitor();
        setState(uSDKState.STATE_UNSTART);
        Logger.info("uSDK start failed, result is " + usdkec);
    }

    /**
     * 阻塞方法，停止SDK，请在新线程中开启。
     * SDK初次停止后，再次请求停止，将直接返回成功。
     *
     * @return 停止SDK的结果
     */
    private synchronized uSDKErrorConst stopInternal() {
        Logger.info("stop sdk now!");
        // Returns OK without tearing anything down whenever the state is not STARTED. Because both
        // methods are synchronized, a start that is still running finishes before this check.
        if (!getSingleInstance().isStarted()) {
            Logger.error("sdk is not start so stopSDK OK!!");
            return uSDKErrorConst.RET_USDK_OK;
        }

        // Listeners are cleared and the monitor is stopped before the services are asked to stop,
        // so no device events are dispatched during teardown.
        DeviceNotifier.getInstance().clearListeners();

        SystemUtil.stopMonitor();
        final ArrayList<ErrorConst> results = new ArrayList<ErrorConst>();
        final Object lock = new Object();
        //a watcher thread polls until every service has reported its stop result, then notifies by lock.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(ErrorConst result) {
                // All four stop requests share this callback. A non-OK result is logged but still
                // counted toward expect.
                if (result != ErrorConst.RET_USDK_OK) {
                    Logger.error("stopService fail error : " + result.toString());
                }
                results.add(result);
            }
        };

        // Four, because the four stop calls below each report once through the shared callback.
        final int expect = serviceCount + 2;

        SearchManager.getInstance().stopSearchService(callback);
        SoftApConfigManager.getInstance().stopSoftApConfigService(callback);
        SoftApConfigManager.getInstance().stopDeviceConfig(callback, null);
        SoftApConfigManager.getInstance().stopDeviceBind(callback,null);

        // Polls every 200 ms until all four results arrive or 200 * count reaches 5000. That is at
        // most 25 sleeps: at count 25, 5000 < 5000 is false and the loop ends. It then notifies
        // the waiting thread.
        Runnable stopAll = new Runnable() {
            @Override
            public void run() {
                int count = 0;
                int millis = 200;

                while (results.size() < expect
                        && millis * count < 5000) {
                    Logger.info("stop sdk while...");
                    count++;
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Logger.info("stop sdk notify...");

                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        };

        // A separate thread is needed because the stopping thread blocks in lock.wait; the notify
        // comes from this watcher.
        Thread t = new Thread(stopAll);
        t.start();

        synchronized (lock) {
            try {
                Logger.info("stop sdk wait...");
                // Bounded at 7000 ms, which is longer than the watcher's roughly 5000 ms polling
                // cap.
                lock.wait(7000);

                Logger.info("stop sdk wait end");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The device manager is destroyed whatever the outcome, before the results are checked.
        uSDKDeviceManager.getSingleInstance().destroy();

        // Missing results give a timeout, and a non-OK result is returned as is. In both cases the
        // method returns before setState, so the state stays STARTED.
        if (results.size() < expect) {
            return uSDKErrorConst.ERR_USDK_TIMEOUT;
        }

        for (ErrorConst ec : results) {
            if (ec != ErrorConst.RET_USDK_OK) {
                return uSDKErrorConst.getErrorConst(ec);
            }
        }

        // Only a fully successful stop reaches UNSTART, which removes the system listener.
        setState(uSDKState.STATE_UNSTART);
        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * 非阻塞方法，停止SDK，请在App的Main函数中调用。
     * SDK初次停止后，再次请求停止，将直接返回成功。 停止完成后，会告知用户成功或失败。
     *
     * @param callback 回调接口
     */
    public void stopSDK(final IuSDKCallback callback) {
        // Same pattern as startSDK: the blocking stop runs in the background and the result goes
        // to the callback on completion.
        new AsyncTask<Void, Void, uSDKErrorConst>() {

            @Override
            protected uSDKErrorConst doInBackground(Void... params) {
                return stopInternal();

            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback != null) {
                    callback.onCallback(result);
                } else {
                    Logger.warn("stopSDK callback is null");
                }
            }

        }.execute();
    }

    /**
     * Every state change goes through here so that listener registration stays in step with the
     * state. STARTING itself changes nothing in onStateChanged.
     */
    protected void setState(uSDKState value) {
        Logger.info("setState to :" + value.name());
        state = value;
        onStateChanged(value);
    }

    /**
     * registers or unregisters the system listener according to the state
     *
     * @param value the new state
     */
    private void onStateChanged(uSDKState value) {
        // STARTED registers the system listener and UNSTART removes it. Any other state leaves it
        // as it is.
        if (uSDKState.STATE_STARTED == value) {
            registerSystemListener();
        }else if(uSDKState.STATE_UNSTART == value) {
            unregisterSystemListener();
        }

    }

    /**
     * 获取SDK状态。
     *
     * @return 当前SDK所处状态。
     */
    public uSDKState getSDKState() {

        return state;
    }

    /**
     * 初始化日志级别
     *
     * @param level
     * @param enableConsole (unused)
     */
    public void initLog(final uSDKLogLevelConst level, boolean enableConsole, final IuSDKCallback callback) {

        // enableConsole is never read. The level is applied on the background thread so that
        // applyLogLevel's main-thread check passes.
        new AsyncTask<Void, Void, uSDKErrorConst>() {

            @Override
            protected uSDKErrorConst doInBackground(Void... params) {

                return applyLogLevel(level);

            }

            @Override
            protected void onPostExecute(uSDKErrorConst result) {
                if (callback != null) {
                    callback.onCallback(result);
                } else {
                    Logger.debug("initLog callback is null,so give up callback");
                }
            }

        }.execute();
    }

    private uSDKErrorConst applyLogLevel(uSDKLogLevelConst level) {
        // applyLogLevel is normally reached from doInBackground; this check rejects any call made
        // on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.error("InitLog error, this thread is UI Thread!");
            return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        if (level == null) {
            Logger.error("InitLog error,level must not be null");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        // Logger's level is changed before LogService is called, so it stays changed even if
        // LogService reports failure. The returned id is mapped through ErrorConst to a
        // uSDKErrorConst.
        Logger.logLevel = level.getLevelId();
        return uSDKErrorConst.getErrorConst(ErrorConst.getErrorConstById(
                LogService.getInstance().initLog(Logger.logLevel)));
    }

    /**
     * The context argument is not used; the id comes from the registry.
     */
    public String getClientId(Context context){
        return SystemListenerRegistry.getInstance().getClientId();
    }


    /**
     * setManagerListener
     *
     * @param listener
     */
    public void setManagerListener(IuSDKManagerListener listener) {
        Logger.info("setManagerListener <%s>", listener);
        managerListener = listener;
    }

    /**
     * getManagerListener
     *
     * @return listener
     */
    public IuSDKManagerListener getManagerListener() {
        return managerListener;
    }

    public uSDKErrorConst setProfileServiceUrl(String serviceUrl){
        // The ProfileManager result is mapped straight to a uSDKErrorConst.
        return uSDKErrorConst.getErrorConst(ProfileManager.getInstance().setServiceUrl(serviceUrl));
    }

    /**
     * True when any bit of the feature's mask is set in the given bitmask.
     */
    private boolean hasFeature(int features, uSDKFeature feature) {
        return (features & feature.mask) != 0;
    }

    public void enableFeatures(int features) {
        // The single TRACE bit switches both trace recording and trace upload.
        TraceManager.getInstance().setTraceEnabled(hasFeature(features, uSDKFeature.TRACE));
        TraceManager.getInstance().setTraceUploadEnabled(hasFeature(features, uSDKFeature.TRACE));

        DnsTracer.getInstance().setEnabled(hasFeature(features, uSDKFeature.TRACE_DNS));

        SafeDns.setEnabled(hasFeature(features, uSDKFeature.SAFE_DNS));

        NetSituationTracer.getInstance().setEnabled(hasFeature(features, uSDKFeature.TRACE_NET_SITUATION));

        // Stored so that startSDK(callback) reuses it. Because startInternal calls this method,
        // the features passed to startSDK(int, callback) become the default for later starts.
        this.features = features;
    }

    /**
     * Returns the last enabled bitmask, or SDK_FEATURE_DEFAULT if enableFeatures has never been
     * called.
     */
    public int getFeatures() {
        return features;
    }
}
