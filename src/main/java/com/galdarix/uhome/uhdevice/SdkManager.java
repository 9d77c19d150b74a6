/*
 * Static helpers around the SDK manager singleton: they set up logging and init, set the profile
 * service URL, and start or stop the SDK. Several of them return RxJava Observables whose SDK call
 * runs only when subscribed. The URL is set through a reflective lookup of setProfileServiceUrl.
 * The init methods chain that call with flatMap, so the SDK is started, with retries, only after
 * the URL call reports RET_USDK_OK. Start failures surface as a UsdkException once the retry
 * budget is spent, while stop reports every code as a value; setServiceUrl is the one helper that
 * subscribes by itself and ignores the outcome.
 */
package com.galdarix.uhome.uhdevice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.uhome.usdk.api.uSDKState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdkManager {
    private static final String TAG = "y";

    /**
     * Obtained once at class load and shared by every static helper in this class.
     */
    private static final uSDKManager sdkManager = uSDKManager.getSingleInstance();
    /**
     * Default attempt count for startSdk and initSdkWithUrl; startSdkWithDelay turns 3 into
     * retry(2), which allows at most three startSDK calls.
     */
    private static final int retryCount = 3;

    public static void init(Context context, boolean logEnable) {
        // The log level is applied before sdkManager.init, so SDK output during initialization
        // already follows the chosen setting.
        setDebugLog(logEnable);
        sdkManager.init(context);
    }

    public static void setDebugLog(boolean enable) {
        // Enabling sets SDK logging to debug and writes the version string through Logger;
        // disabling sets SDK logging to none and passes Integer.MAX_VALUE to Logger.setLevel.
        if (enable) {
            sdkManager.initLog(uSDKLogLevelConst.USDK_LOG_DEBUG, false, null);
            Logger.setLevel(1);
            Logger.info(TAG, "uhdevice version: 1.0.0_2017111601");
        } else {
            sdkManager.initLog(uSDKLogLevelConst.USDK_LOG_NONE, false, null);
            Logger.setLevel(Integer.MAX_VALUE);
        }
    }

    public boolean isSdkStarted() {
        // Any state other than STATE_UNSTART counts as started; unlike the other members this is
        // an instance method.
        return sdkManager.getSDKState() != uSDKState.STATE_UNSTART;
    }

    public static void setServiceUrl(String url) {
        // Subscribes immediately and discards every outcome, because onNext, onError and
        // onComplete do nothing, so a failed URL call goes unreported. With no scheduler attached,
        // the reflective call runs on the caller's thread before this method returns.
        setProfileServiceUrl(url)
                .subscribe(new Observer<uSDKErrorConst>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(uSDKErrorConst error) {
                        handleResult(error);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleResult(uSDKErrorConst error) {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private static Observable<uSDKErrorConst> setProfileServiceUrl(final String url) {
        return Observable.create(new ObservableOnSubscribe<uSDKErrorConst>() {

            @Override
            public void subscribe(ObservableEmitter<uSDKErrorConst> emitter) {
                // Because the result starts as RET_USDK_OK, an exception thrown inside the invoked
                // method also leaves it OK and leads to a success emission.
                uSDKErrorConst error = uSDKErrorConst.RET_USDK_OK;

                // looked up reflectively; if the call is unavailable the result stays RET_USDK_OK
                try {
                    Method method = uSDKManager.class
                            .getMethod("setProfileServiceUrl", String.class);
                    error = (uSDKErrorConst) method.invoke(sdkManager, url);
                } catch (NoSuchMethodException e) {
                } catch (InvocationTargetException e) {
                } catch (IllegalAccessException e) {
                }

                // Nothing is emitted once the subscriber has disposed.
                if (emitter.isDisposed()) {
                    return;
                }

                // Success emits one RET_USDK_OK and completes; any other code becomes a
                // UsdkException error, so downstream onNext only ever receives OK.
                if (error == uSDKErrorConst.RET_USDK_OK) {
                    emitter.onNext(error);
                    emitter.onComplete();
                } else {
                    emitter.onError(new UsdkException(error));
                }
            }
        });
    }

    public static Observable<uSDKErrorConst> initSdkWithUrlAndRetries(
            @NonNull final Context context,
            final int retries,
            final String url) {
        // TextUtils.isEmpty covers both null and "", and either one returns ERR_USDK_INVALID_PARAM
        // through Observable.just without touching the SDK.
        if (TextUtils.isEmpty(url)) {
            return Observable.just(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
        }

        // A failed URL call arrives as onError, which flatMap forwards without calling apply, so
        // subscribers get a UsdkException rather than the code as a value.
        return setProfileServiceUrl(url)
                .flatMap(new io.reactivex.functions.Function<uSDKErrorConst, Observable<uSDKErrorConst>>() {

                    @Override
                    public Observable<uSDKErrorConst> apply(uSDKErrorConst error) {
                        if (error == uSDKErrorConst.RET_USDK_OK) {
                            // The SDK is started only after the URL call succeeded, and the
                            // caller's retries value is used as the total attempt count.
                            return startSdkWithDelay(context, retries);
                        } else {
                            return Observable.just(error);
                        }
                    }

                });
    }

    /**
     * Same chain as initSdkWithUrlAndRetries, but it always allows retryCount (3) start attempts.
     */
    public static Observable<uSDKErrorConst> initSdkWithUrl(
            @NonNull final Context context,
            final String url) {
        if (TextUtils.isEmpty(url)) {
            return Observable.just(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
        }

        return setProfileServiceUrl(url)
                .flatMap(new io.reactivex.functions.Function<uSDKErrorConst, Observable<uSDKErrorConst>>() {

                    @Override
                    public Observable<uSDKErrorConst> apply(uSDKErrorConst error) {
                        if (error == uSDKErrorConst.RET_USDK_OK) {
                            return startSdkWithDelay(context, retryCount);
                        } else {
                            return Observable.just(error);
                        }
                    }

                });
    }

    public static Observable<uSDKErrorConst> startSdkWithDelay(@NonNull Context context, int retries) {
        // Zero or negative becomes 0, otherwise one is subtracted; for example, 3 gives 2 for
        // obsv.retry.
        if (retries > 0) {
            retries -= 1;
        } else {
            retries = 0;
        }

        Observable<uSDKErrorConst> obsv =
                Observable.create(new ObservableOnSubscribe<uSDKErrorConst>() {

                    @Override
                    public void subscribe(final ObservableEmitter<uSDKErrorConst> emitter) {
                        // Each subscription, including each resubscription made by retry, issues a
                        // new startSDK call; the thread the SDK calls back on decides where
                        // results are emitted.
                        sdkManager.startSDK(new IuSDKCallback() {

                            @Override
                            public void onCallback(uSDKErrorConst error) {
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
                        });
                    }

                });

        // retry resubscribes after each UsdkException, so the caller's value is the total number
        // of attempts. For example, 3 gives retry(2) and at most three startSDK calls, while 1, 0
        // or -5 give retry(0) and a single call. The subscribeOn at the end puts the initial
        // subscription, and so the first startSDK call, on the Android main thread.
        return obsv.retry(retries)
                .doOnNext(new io.reactivex.functions.Consumer<uSDKErrorConst>() {

                    @Override
                    public void accept(uSDKErrorConst result) {
                        handleStartResult(result);
                    }

                    public void handleStartResult(uSDKErrorConst result) {
                        //do nothing
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) {
                        handleStartError(error);
                    }

                    public void handleStartError(Throwable error) {
                        Logger.error(TAG, error.toString());
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Starts the SDK without setting a profile URL, allowing up to retryCount (3) attempts.
     */
    public static Observable<uSDKErrorConst> startSdk(@NonNull Context context) {
        return startSdkWithDelay(context, retryCount);
    }

    public static Observable<uSDKErrorConst> stopSdk() {
        return Observable.create(new ObservableOnSubscribe<uSDKErrorConst>() {

            @Override
            public void subscribe(final ObservableEmitter<uSDKErrorConst> emitter) {
                sdkManager.stopSDK(new IuSDKCallback() {

                    @Override
                    public void onCallback(uSDKErrorConst error) {
                        // Every code, failures included, is emitted as a value followed by
                        // completion, and no UsdkException is raised as it is in startSdk, so
                        // subscribers must check the code themselves.
                        emitter.onNext(error);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

}
