/*
 * Turns business calls for devices, water usage, user profile, messages, regions, filters and ads
 * into requests on a BusinessServiceInterface built by createService. Most methods null-check
 * their arguments and pack them into a Gson JsonObject body. They then call the matching service
 * method and compose its stream with ResultTransformer, ResultTransformerList or
 * ResultTransFlowableformerList. bindDevice instead returns the raw envelope.
 * Companion.getInstance creates one shared instance, and the first caller's environment and HTTP
 * client fix it for the process. Token and user id updates pass through to the base class.
 */
package com.galdarix.healthywater.data.source.remote;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galdarix.healthywater.data.ApiService;
import com.galdarix.healthywater.data.bean.AdInfo;
import com.galdarix.healthywater.data.bean.AppVersion;
import com.galdarix.healthywater.data.bean.BaseEntity;
import com.galdarix.healthywater.data.bean.DevicesResult;
import com.galdarix.healthywater.data.bean.FilterInfo;
import com.galdarix.healthywater.data.bean.ModelType;
import com.galdarix.healthywater.data.bean.Msg;
import com.galdarix.healthywater.data.bean.RegionInfo;
import com.galdarix.healthywater.data.bean.ReqReplaceFilter;
import com.galdarix.healthywater.data.bean.SendMsg;
import com.galdarix.healthywater.data.bean.UserDeviceInfo;
import com.galdarix.healthywater.data.bean.UserInfo;
import com.galdarix.healthywater.data.bean.WaterTds;
import com.galdarix.healthywater.data.bean.WaterUsedData;
import com.galdarix.healthywater.data.source.remote.service.BusinessServiceInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务接口实现
 */

public final class BusinessRemoteDataSource extends AbsRemoteDataSource implements ApiService {
    /**
     * Volatile, so a thread that sees a non-null reference in getInstance's unlocked first check
     * also sees a fully constructed object.
     */
    private static volatile BusinessRemoteDataSource instance;
    public static final Companion Companion = new Companion(null);

    /**
     * Leaves service null, so getService would throw until setService is called; Companion only
     * uses the two-argument constructor.
     */
    private BusinessRemoteDataSource(OkHttpClient httpClient) {
        super(httpClient);
    }

    /**
     * Picks the base URL from the environment code before building the service. Any value other
     * than 0, 1 or 2 reaches the default branch, so both 5 and -1 use getPRODUCT_BASE_RUL().
     */
    public BusinessRemoteDataSource(int environment, OkHttpClient httpClient) {
        super(httpClient);
        // Java requires the super call first, so a null httpClient has already reached the base
        // constructor before this check throws.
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
                baseUrl = getPRODUCT_BASE_RUL();
        }
        // Every request method reads this field directly, so it must be assigned before any of
        // them is called.
        service = createService(baseUrl, BusinessServiceInterface.class);
    }

    /**
     * Public and mutable: setService can replace it, and every request method then uses the
     * replacement.
     */
    public BusinessServiceInterface service;

    @Override
    public void updateToken(String token) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        // Storage of the token belongs to the base class; this override only adds the null check,
        // which throws on a null token.
        super.updateToken(token);
    }

    @Override
    public void updateUserId(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        super.updateUserId(userId);
    }

    @Override
    public Flowable<DevicesResult> getMyDevices() {
        // Uses the Flowable transformer, unlike the Observable methods. The raw cast removes
        // generic checking, so the DevicesResult type is not verified at compile time.
        Flowable<DevicesResult> flowable = service.getMyDevices().compose((FlowableTransformer) new ResultTransFlowableformerList());
        // Throws IllegalStateException if compose returned null; the text is used only in that
        // exception's message.
        Intrinsics.checkExpressionValueIsNotNull(flowable, "service.getMyDevices().c…ransFlowableformerList())");
        return flowable;
    }

    @Override
    public Flowable<BaseEntity<Object>> bindDevice(String deviceId, String name, String data, String modelTypeId) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(modelTypeId, "modelTypeId");
        JsonObject params = new JsonObject();
        // The server receives the device id under the key mac and the name under deviceName, not
        // under the parameter names.
        params.addProperty("mac", deviceId);
        params.addProperty("deviceName", name);
        params.addProperty("data", data);
        params.addProperty("modelType", modelTypeId);
        // Returned without a transformer, so callers get the whole BaseEntity and must check
        // isResultOk themselves.
        return service.deviceBind(params);
    }

    @Override
    public Observable<WaterUsedData> getWaterVolumeInfo(String mac, String type) {
        Intrinsics.checkParameterIsNotNull(mac, "mac");
        Intrinsics.checkParameterIsNotNull(type, "type");
        JsonObject params = new JsonObject();
        params.addProperty("mac", mac);
        params.addProperty("type", type);
        Observable<WaterUsedData> result = service.getWaterVolumeInfo(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getWaterVolumeIn…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<WaterUsedData> getVirtualWaterVolumeInfo() {
        Observable<WaterUsedData> result = service.getVirtualWaterVolumeInfo().compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getVirtualWaterV…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        Observable<UserInfo> result = service.getUserInfo().compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getUserInfo().co…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<Object> updateUserInfo(String key, String vakue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(vakue, "vakue");
        JsonObject params = new JsonObject();
        // Sends a single-field body keyed by the caller's key: key sex with value 1 gives
        // {"sex":"1"}. Only one field can change per call.
        params.addProperty(key, vakue);
        Observable<Object> result = service.updateUserInfo(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.updateUserInfo(r…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<List<ModelType>> getDevTypeInfo(String machineCode) {
        Intrinsics.checkParameterIsNotNull(machineCode, "machineCode");
        JsonObject params = new JsonObject();
        params.addProperty("machineCode", machineCode);
        Observable<List<ModelType>> result = service.getDevTypeInfo(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getDevTypeInfo(r…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<WaterTds> getNearbyWaterQuality(String longitude, String latitude, String cityName) {
        Intrinsics.checkParameterIsNotNull(longitude, "longitude");
        Intrinsics.checkParameterIsNotNull(latitude, "latitude");
        Intrinsics.checkParameterIsNotNull(cityName, "cityName");
        JsonObject params = new JsonObject();
        params.addProperty("longitude", longitude);
        params.addProperty("latitude", latitude);
        params.addProperty("cityName", cityName);
        Observable<WaterTds> result = service.getNearbyWaterQuality(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getNearbyWaterQu…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<Object> updateDevlInfo(HashMap<String, String> deviceInfoMap) {
        Intrinsics.checkParameterIsNotNull(deviceInfoMap, "deviceInfoMap");
        JsonObject params = new JsonObject();
        // Copies every map entry into the body as a string property. HashMap iteration order
        // decides the JSON key order. A null map value is added as a JSON null.
        for (Map.Entry<String, String> entry : deviceInfoMap.entrySet()) {
            String key = entry.getKey();
            params.addProperty(key, deviceInfoMap.get(key));
        }
        Observable<Object> result = service.updateDevlInfo(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.updateDevlInfo(r…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<AppVersion> appVersion() {
        Observable<AppVersion> result = service.appVersion().compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.appVersion().com…this.ResultTransformer())");
        return result;
    }

    public Observable<Object> changePersonMsg(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        JsonObject params = new JsonObject();
        params.addProperty("time", time);
        Observable<Object> result = service.changePersonMsg(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.changePersonMsg(…this.ResultTransformer())");
        return result;
    }

    public Observable<List<Msg>> getUnReadPersonMsg() {
        Observable<List<Msg>> result = service.getUnReadPersonMsg().compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getUnReadPersonM…this.ResultTransformer())");
        return result;
    }

    public Observable<SendMsg> sendMsgToUser(String nickName, String msg) {
        Intrinsics.checkParameterIsNotNull(nickName, "nickName");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        JsonObject params = new JsonObject();
        params.addProperty("nickName", nickName);
        params.addProperty("msg", msg);
        Observable<SendMsg> result = service.sendMsgToUser(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.sendMsgToUser(re…this.ResultTransformer())");
        return result;
    }

    public Observable<List<RegionInfo>> getRegionInfo(String pid) {
        Intrinsics.checkParameterIsNotNull(pid, "pid");
        JsonObject params = new JsonObject();
        params.addProperty("pid", pid);
        Observable<List<RegionInfo>> result = service.getRegionInfo(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getRegionInfo(re…this.ResultTransformer())");
        return result;
    }

    /**
     * Throws UninitializedPropertyAccessException when service is null, for example after the
     * private constructor. The request methods read the field directly and would fail with
     * NullPointerException instead.
     */
    public final BusinessServiceInterface getService() {
        BusinessServiceInterface businessServiceInterface = this.service;
        if (businessServiceInterface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
        }
        return businessServiceInterface;
    }

    public final void setService(BusinessServiceInterface businessServiceInterface) {
        Intrinsics.checkParameterIsNotNull(businessServiceInterface, "<set-?>");
        this.service = businessServiceInterface;
    }

    @Override
    public Observable<Object> replaceFilter(ReqReplaceFilter req) {
        Intrinsics.checkParameterIsNotNull(req, "req");
        // Serializes the whole request with the base class's Gson, so the JSON keys follow
        // ReqReplaceFilter's serialized form. getAsJsonObject throws if the request does not
        // serialize to an object.
        JsonElement jsonTree = getGson().toJsonTree(req);
        Intrinsics.checkExpressionValueIsNotNull(jsonTree, "gson.toJsonTree(req)");
        Observable<Object> result = service.replaceFilter(jsonTree.getAsJsonObject()).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.replaceFilter(re…this.ResultTransformer())");
        return result;
    }

    public Observable<UserDeviceInfo> getDevInfo(String mac) {
        Intrinsics.checkParameterIsNotNull(mac, "mac");
        JsonObject params = new JsonObject();
        params.addProperty("mac", mac);
        Observable<UserDeviceInfo> result = service.getDevInfo(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getDevInfo(req).…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<List<AdInfo>> getAdInfo(String adType, String ctds) {
        Intrinsics.checkParameterIsNotNull(adType, "adType");
        Intrinsics.checkParameterIsNotNull(ctds, "ctds");
        JsonObject params = new JsonObject();
        params.addProperty("adType", adType);
        // ctds is sent only when non-empty: adType 1 with ctds "" gives {"adType":"1"}. Null is
        // already rejected above.
        if (!TextUtils.isEmpty(ctds)) {
            params.addProperty("ctds", ctds);
        }
        Observable<List<AdInfo>> result = service.getAdInfo(params).compose((ObservableTransformer) new ResultTransformer());
        Intrinsics.checkExpressionValueIsNotNull(result, "service.getAdInfo(req).c…this.ResultTransformer())");
        return result;
    }

    @Override
    public Observable<List<FilterInfo>> getFilterInfo(List<String> shortName) {
        Intrinsics.checkParameterIsNotNull(shortName, "shortName");
        JsonObject params = new JsonObject();
        // Wraps each short name in an object, so [A, B] becomes
        // {"shortNames":[{"name":"A"},{"name":"B"}]}; an empty list sends an empty array.
        JsonArray array = new JsonArray();
        for (String shortNames : shortName) {
            JsonObject jo = new JsonObject();
            jo.addProperty("name", shortNames);
            array.add(jo);
        }
        params.add("shortNames", array);
        // Uses the list transformer and returns the composed stream without the null check the
        // other methods perform.
        return this.service.getFilterInfo(params).compose((ObservableTransformer) new ResultTransformerList());
    }

    /**
     * Holds the singleton accessors; the private getInstance and setInstance read and write the
     * outer volatile field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private BusinessRemoteDataSource getInstance() {
            return instance;
        }

        private void setInstance(BusinessRemoteDataSource businessRemoteDataSource) {
            instance = businessRemoteDataSource;
        }

        /**
         * Double-checked locking. The unlocked check avoids locking once an instance exists, and
         * the locked recheck stops two threads from both constructing. Only the first successful
         * call's arguments matter: getInstance(0, c) followed by getInstance(3, c) both return the
         * debug-URL instance.
         */
        public BusinessRemoteDataSource getInstance(int environment, OkHttpClient httpClient) {
            Intrinsics.checkParameterIsNotNull(httpClient, "httpClient");
            if (getInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(BusinessRemoteDataSource.class)) {
                    if (getInstance() == null) {
                        setInstance(new BusinessRemoteDataSource(environment, httpClient));
                    }
                }
            }
            // Reads the volatile field once into a local, so the null check and the return see the
            // same reference.
            BusinessRemoteDataSource instance = getInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }
            return instance;
        }
    }
}
