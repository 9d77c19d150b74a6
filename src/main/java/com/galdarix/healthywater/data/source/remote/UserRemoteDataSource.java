/*
 * Provides the remote data source for the user side of the app. A lazily created shared instance
 * picks base URLs from an environment code and builds two service clients from them. Avatar upload
 * chains three steps: assignResource asks the user service for an upload URI, uploadFile posts the
 * image bytes to that URI with its own client, and the result is mapped back to the URI string.
 * Companion.getInstance hands out the shared instance, and the environment chosen on the first
 * call stays fixed after that.
 */
package com.galdarix.healthywater.data.source.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.JsonObject;
import com.galdarix.healthywater.data.UserDataSource;
import com.galdarix.healthywater.data.bean.ResourceResult;
import com.galdarix.healthywater.data.UploadHeaderResult;
import com.galdarix.healthywater.data.source.remote.service.BusinessServiceInterface;
import com.galdarix.healthywater.data.source.remote.service.UserServiceInterface;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class UserRemoteDataSource extends AbsRemoteDataSource implements UserDataSource {


    /**
     * 当有其他环境需要适配时， 进行修改
     */
    public final String getUSER_PRODUCT_BASE_RUL(){
        // Returned for any envType other than 0, 1 or 2, including negative values.
        return "http://prod-user.example:6000/commonapp/";
    }

    /**
     * Used when envType is 2.
     */
    public final String getUSER_PRE_PRODUCT_BASE_RUL(){
        return "http://203.0.113.12:6000/commonapp/";
    }

    /**
     * Used when envType is 0.
     */
    public final String getUSER_DEBUG_BASE_URL(){
        return "http://203.0.113.10:6000/commonapp/";
    }

    /**
     * Used when envType is 1.
     */
    public final String getUSER_DEBUG_VERIFY_BASE_URL(){
        return "http://203.0.113.11:6000/commonapp/";
    }


    /**
     *  单例实现
     */

    private static volatile UserRemoteDataSource INSTANCE = null;

    /**
     * Holds the static factory. The field behind it is volatile, so a thread that reads it as
     * non-null also sees the fully constructed object.
     */
    public static final UserRemoteDataSource.Companion Companion = new UserRemoteDataSource.Companion();

    public static final class Companion{

        private Companion(){

        }

        private final UserRemoteDataSource getInstance() {
            return INSTANCE;
        }

        private final void setINSTANCE(UserRemoteDataSource instance){
            INSTANCE = instance;
        }

        /**
         * 传递一个Okhttp 构造一个数据源
         */
        public final UserRemoteDataSource getInstance(int envType,OkHttpClient okHttpClient) {

            // Throws if okHttpClient is null, before any instance is created.
            Intrinsics.checkParameterIsNotNull(okHttpClient, "httpClient");
            // Double-checked locking: the unlocked check skips the lock once the instance exists,
            // and the second check inside the lock stops two racing threads from both constructing
            // one. envType and okHttpClient only matter on the first successful call. Later calls
            // get the existing instance whatever they pass: getInstance(0, c) followed by
            // getInstance(3, d) returns the debug-configured source both times.
            if (getInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(UserRemoteDataSource.class)) {
                    if (getInstance() == null) {
                        setINSTANCE(new UserRemoteDataSource(envType,okHttpClient));
                    }
                }

            }
            // Reads the field again after the lock; throwNpe raises a NullPointerException if it
            // is still null.
            UserRemoteDataSource instance = getInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }

            return instance;
        }
    }


    /**
     * User-service client assigned in the constructor. It is public and replaceable through
     * setUService, and assignResource uses whatever is set at call time.
     */
    public UserServiceInterface uService;

    /**
     * Business-service client built from the superclass's environment URL getters.
     */
    public BusinessServiceInterface bService;

    public final UserServiceInterface getUService() {
        return uService;
    }

    public final void setUService(UserServiceInterface uService) {
        this.uService = uService;
    }

    public final BusinessServiceInterface getBService() {
        return bService;
    }

    public final void setBService(BusinessServiceInterface bService) {
        this.bService = bService;
    }


    /**
     *  构造函数私有化
     */

    private UserRemoteDataSource(OkHttpClient okHttpClient){
        // Hands the client to the superclass, whose createService and getTransformer the methods
        // below depend on.
        super(okHttpClient);
    }

    /**
     * Chooses the base URLs for both services from one envType, so both point at the same
     * environment. For example, envType 1 selects the user debug-verify URL and
     * getDEBUG_VERIFY_BASE_URL for the business service. Any value outside 0 to 2 selects
     * production.
     */
    public UserRemoteDataSource(int envType,OkHttpClient okHttpClient){
        this(okHttpClient);
        Intrinsics.checkParameterIsNotNull(okHttpClient, "httpClient");

        // 0: 调试  1: 调试验证  2: 预生产  其他: 生产
        String uBaseUrl = 0 == envType ? getUSER_DEBUG_BASE_URL()
                : 1 == envType ? getUSER_DEBUG_VERIFY_BASE_URL()
                : 2 == envType ? getUSER_PRE_PRODUCT_BASE_RUL()
                : getUSER_PRODUCT_BASE_RUL();

        uService = createService(uBaseUrl, UserServiceInterface.class);

        // The business URLs come from getters declared outside this class and follow the same code
        // mapping as the user URLs.
        String bBaseUrl = 0 == envType ? getDEBUG_BASE_URL()
                : 1 == envType ? getDEBUG_VERIFY_BASE_URL()
                : 2 == envType ? getPRE_PRODUCT_BASE_RUL()
                : getPRODUCT_BASE_RUL();

        bService = createService(bBaseUrl, BusinessServiceInterface.class);

    }

    /**
     * 分配上传资源对路径
     */
    @NotNull
    public Observable<ResourceResult> assignResource(@NotNull String useType,@NotNull String id,@NotNull String type,@NotNull String ext,@NotNull String name,@NotNull String description) {
        // Each argument is null-checked. The five descriptive fields then go into the JSON body,
        // while useType fills the {useType} path segment.
        Intrinsics.checkParameterIsNotNull(useType, "useType");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(ext, "ext");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(description, "description");

        JsonObject js = new JsonObject();
        js.addProperty("id",id);
        js.addProperty("type",type);
        js.addProperty("ext",ext);
        js.addProperty("name",name);
        js.addProperty("description",description);

        // The superclass transformer is applied to the service stream, and the check after it
        // throws if compose returned null.
        Observable observable = uService.assignResource(useType,js).compose(getTransformer());
        Intrinsics.checkExpressionValueIsNotNull(observable,
                "uService.assignResource(\u2026compose(getTransformer())");

        return observable;
    }


    /**
     *  上传头像
     */
    @NotNull
    @Override
    public Observable<String> uploadAvatar(@NotNull String userId, @NotNull final File file) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(file, "file");

        // Avatar requests fix useType "U", type "avatar" and extension ".jpg", with "123" as both
        // name and description.
        Observable observable = assignResource("U",userId,"avatar",".jpg","123","123")
                .flatMap(new Function<ResourceResult, Observable<UploadHeaderResult>>() {
                    @Override
                    public Observable<UploadHeaderResult> apply(@NotNull ResourceResult t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        UserRemoteDataSource source = UserRemoteDataSource.this;
                        // A null uri throws inside apply, which RxJava delivers to the subscriber
                        // as an error instead of starting the upload.
                        String uri = t.getUri();
                        Intrinsics.checkExpressionValueIsNotNull(uri, "t.uri");
                        return source.uploadFile(uri, file);
                    }
                }).map(new Function<UploadHeaderResult, String>() {
                    @Override
                     public String apply(@NotNull UploadHeaderResult t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // uploadFile copies the URL it was given into the result, so the string
                        // emitted here is the URI assigned in the first step: an assigned uri X
                        // yields X.
                        return String.valueOf(t.getUrl());
                    }
                });

        Intrinsics.checkExpressionValueIsNotNull(observable, "assignResource(\"U\", user\u2026\n            }\n        })");
        return observable;
    }

    /**
     * Nothing runs until subscription. Each subscriber then triggers one blocking POST, which
     * subscribeOn moves onto an RxJava IO thread.
     */
    @NotNull
    public final Observable<UploadHeaderResult> uploadFile( @NotNull final String url, @NotNull final File file) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(file, "file");
        Observable observable = Observable.create(new ObservableOnSubscribe<UploadHeaderResult>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<UploadHeaderResult> ob) {
                Intrinsics.checkParameterIsNotNull(ob, "ob");
                // Each upload builds a separate client rather than using the injected one. It adds
                // the Basic auth authenticator, body-level logging, and connect, read and write
                // timeouts of 600000 ms, which is ten minutes each.
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                final long connectTimeout = 600000L;
                final long readTimeout = 600000L;
                final long writeTimeout = 600000L;
                OkHttpClient client = new OkHttpClient.Builder()
                        .authenticator(BasicAuthAuthenticator.INSTANCE)
                        .connectTimeout(connectTimeout, timeUnit)
                        .readTimeout(readTimeout, timeUnit)
                        .writeTimeout(writeTimeout, timeUnit)
                        .addInterceptor(logging)
                        .build();
                final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
                // The whole file is streamed as the POST body to the assigned URL.
                final Request request = new Request.Builder()
                        .url(url)
                        .header("Content-Type", "image/jpeg")
                        .post(RequestBody.create(MEDIA_TYPE_OCTET_STREAM, file))
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    // Any status outside 200 to 299 ends the stream with an IOException describing
                    // the response. The return stops a result from also being emitted.
                    if (!response.isSuccessful()) {
                        ob.onError((Throwable)(new IOException("Unexpected code " + response)));
                        return;
                    }

                    // The response body is never read. Success is reported with a result built
                    // locally, carrying retCode "00000" and the request URL.
                    UploadHeaderResult result = new UploadHeaderResult();
                    result.setRetCode("00000");
                    result.setRetInfo("upload success!");
                    result.setUrl(url);

                    ob.onNext(result);
                    ob.onComplete();
                } catch (Exception e) {
                    // Network failures and timeouts thrown by execute are forwarded as errors, so
                    // a subscriber receives exactly one of onComplete or onError.
                    ob.onError((Throwable)e);
                }

            }
        }).subscribeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create(object\u2026scribeOn(Schedulers.io())");
        return observable;
    }

}
