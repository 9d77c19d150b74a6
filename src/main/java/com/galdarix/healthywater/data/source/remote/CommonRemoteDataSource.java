/*
 * Maps non-business device calls (alias, location, bind, unbind and the device list) onto a
 * CommonServiceInterface built by createService. The service's streams pass back unchanged, so
 * callers receive raw BaseEntity envelopes or DevicesResult without any result transformer. Alias,
 * location and unbind pass the device id to the service outside the body. Companion.getInstance
 * builds the single instance with the first caller's environment and client.
 */
package com.galdarix.healthywater.data.source.remote;

import io.reactivex.Flowable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import com.google.gson.JsonObject;
import com.galdarix.healthywater.data.AliasApi;
import com.galdarix.healthywater.data.bean.BaseEntity;
import com.galdarix.healthywater.data.bean.DevicesResult;
import com.galdarix.healthywater.data.bean.Location;
import com.galdarix.healthywater.data.source.remote.service.CommonServiceInterface;

/**
 * 非业务接口实现
 */

public final class CommonRemoteDataSource extends AbsRemoteDataSource implements AliasApi {
    private static volatile CommonRemoteDataSource instance;
    public static final Companion Companion = new Companion(null);


    public CommonServiceInterface service;

    private CommonRemoteDataSource(OkHttpClient httpClient) {
        super(httpClient);
    }

    /**
     * Codes 0 to 2 use the same URL getters as BusinessRemoteDataSource, but the default branch
     * uses getPRODUCT_BASE_UWS_RUL instead of getPRODUCT_BASE_RUL.
     */
    public CommonRemoteDataSource(int environment, OkHttpClient httpClient) {
        super(httpClient);
        Intrinsics.checkParameterIsNotNull(httpClient, "httpClient");
        String baseUrl;
        // 0: debug, 1: debug verify, 2: pre-product, otherwise product
        switch (environment) {
            case 0:
                baseUrl = getDEBUG_BASE_URL();
                break;
            case 1:
                baseUrl = getDEBUG_VERIFY_BASE_URL();
                break;
            case 2:
                baseUrl = getPRE_PRODUCT_BASE_RUL();
                break;
            default:
                baseUrl = getPRODUCT_BASE_UWS_RUL();
        }
        service = createService(baseUrl, CommonServiceInterface.class);
    }

    @Override
    public Flowable<BaseEntity<Object>> aliasName(String deviceId, String aliasName) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(aliasName, "aliasName");
        JsonObject params = new JsonObject();
        params.addProperty("aliasName", aliasName);
        // The device id is passed to the service separately from the body, which holds only
        // aliasName.
        return service.aliasName(deviceId, params);
    }


    public Flowable<BaseEntity<Object>> location(String deviceId, Location location) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(location, "location");
        JsonObject params = new JsonObject();
        // Serializes the Location with the base class's Gson and nests it under the key loc.
        params.add("loc", getGson().toJsonTree(location));
        return service.location(deviceId, params);
    }

    @Override
    public Flowable<BaseEntity<Object>> unbindDevice(String deviceId) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        return service.unbindDevice(deviceId);
    }

    public Flowable<BaseEntity<Object>> bindDevice(String deviceId, String name, String data) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(data, "data");
        JsonObject params = new JsonObject();
        // The body uses the keys deviceId, name and data, unlike
        // BusinessRemoteDataSource.bindDevice, which sends mac, deviceName, data and modelType.
        params.addProperty("deviceId", deviceId);
        params.addProperty("name", name);
        params.addProperty("data", data);

        return service.bindDevice(params);
    }

    public Flowable<DevicesResult> deviceinfos() {
        return service.deviceinfos();
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when service was never
     * assigned, as after the private constructor.
     */
    public final CommonServiceInterface getService() {
        CommonServiceInterface commonServiceInterface = this.service;
        if (commonServiceInterface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
        }
        return commonServiceInterface;
    }

    public final void setService(CommonServiceInterface commonServiceInterface) {
        Intrinsics.checkParameterIsNotNull(commonServiceInterface, "<set-?>");
        this.service = commonServiceInterface;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private CommonRemoteDataSource getInstance() {
            return instance;
        }

        private void setInstance(CommonRemoteDataSource commonRemoteDataSource) {
            instance = commonRemoteDataSource;
        }

        /**
         * Same double-checked pattern as BusinessRemoteDataSource, but with a separate singleton,
         * so the two sources can be created with different environments.
         */
        public CommonRemoteDataSource getInstance(int environment, OkHttpClient httpClient) {
            Intrinsics.checkParameterIsNotNull(httpClient, "httpClient");
            if (getInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(CommonRemoteDataSource.class)) {
                    if (getInstance() == null) {
                        setInstance(new CommonRemoteDataSource(environment, httpClient));
                    }
                }
            }
            CommonRemoteDataSource instance = getInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }
            return instance;
        }
    }
}
