package com.galdarix.healthywater.data.source.remote;

import a.a.d_2;
import a.a.h_2;
import a.a.j;
import a.a.n;

import android.text.TextUtils;

import b.c.b.e_2;
import b.c.b.g;
import b.c.b.t;
import b.k;

import c.y;

import com.google.c.i;
import com.google.c.l;
import com.google.c.o;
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
     * volatile so a thread passing the unlocked check in Companion.getInstance sees a fully
     * constructed instance.
     */
    private static volatile BusinessRemoteDataSource instance;
    public static final Companion Companion = new Companion(null);

    private BusinessRemoteDataSource(y httpClient) {
        super(httpClient);
    }

    /**
     * The service is built once here from the chosen base URL; a different environment needs a new
     * instance.
     */
    public BusinessRemoteDataSource(int environment, y httpClient) {
        super(httpClient);
        g.b(httpClient, "httpClient");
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
        service = createService(baseUrl, BusinessServiceInterface.class);
    }

    /**
     * Public and also replaceable through setService, so the service can be swapped after
     * construction.
     */
    public BusinessServiceInterface service;

    @Override
    public void updateToken(String token) {
        g.b(token, "token");
        super.updateToken(token);
    }

    @Override
    public void updateUserId(String userId) {
        g.b(userId, "userId");
        super.updateUserId(userId);
    }

    @Override
    public d_2<DevicesResult> getMyDevices() {
        // Unlike the other calls, this one goes through ResultTransFlowableformerList rather than
        // ResultTransformer.
        d_2<DevicesResult> flowable = service.getMyDevices().a((h_2) new ResultTransFlowableformerList());
        g.a(flowable, "service.getMyDevices().c…ransFlowableformerList())");
        return flowable;
    }

    @Override
    public d_2<BaseEntity<Object>> bindDevice(String deviceId, String name, String data, String modelTypeId) {
        g.b(deviceId, "deviceId");
        g.b(name, "name");
        g.b(data, "data");
        g.b(modelTypeId, "modelTypeId");
        o params = new o();
        params.a("mac", deviceId);
        params.a("deviceName", name);
        params.a("data", data);
        params.a("modelType", modelTypeId);
        return service.deviceBind(params);
    }

    @Override
    public j<WaterUsedData> getWaterVolumeInfo(String mac, String type) {
        g.b(mac, "mac");
        g.b(type, "type");
        o params = new o();
        params.a("mac", mac);
        params.a("type", type);
        j<WaterUsedData> result = service.getWaterVolumeInfo(params).a((n) new ResultTransformer());
        g.a(result, "service.getWaterVolumeIn…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<WaterUsedData> getVirtualWaterVolumeInfo() {
        j<WaterUsedData> result = service.getVirtualWaterVolumeInfo().a((n) new ResultTransformer());
        g.a(result, "service.getVirtualWaterV…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<UserInfo> getUserInfo() {
        j<UserInfo> result = service.getUserInfo().a((n) new ResultTransformer());
        g.a(result, "service.getUserInfo().co…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<Object> updateUserInfo(String key, String vakue) {
        g.b(key, "key");
        g.b(vakue, "vakue");
        o params = new o();
        params.a(key, vakue);
        j<Object> result = service.updateUserInfo(params).a((n) new ResultTransformer());
        g.a(result, "service.updateUserInfo(r…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<List<ModelType>> getDevTypeInfo(String machineCode) {
        g.b(machineCode, "machineCode");
        o params = new o();
        params.a("machineCode", machineCode);
        j<List<ModelType>> result = service.getDevTypeInfo(params).a((n) new ResultTransformer());
        g.a(result, "service.getDevTypeInfo(r…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<WaterTds> getNearbyWaterQuality(String longitude, String latitude, String cityName) {
        g.b(longitude, "longitude");
        g.b(latitude, "latitude");
        g.b(cityName, "cityName");
        o params = new o();
        params.a("longitude", longitude);
        params.a("latitude", latitude);
        params.a("cityName", cityName);
        j<WaterTds> result = service.getNearbyWaterQuality(params).a((n) new ResultTransformer());
        g.a(result, "service.getNearbyWaterQu…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<Object> updateDevlInfo(HashMap<String, String> deviceInfoMap) {
        g.b(deviceInfoMap, "deviceInfoMap");
        o params = new o();
        // Every map entry becomes a top-level field of the body; an empty map sends an empty
        // object.
        for (Map.Entry<String, String> entry : deviceInfoMap.entrySet()) {
            String key = entry.getKey();
            params.a(key, deviceInfoMap.get(key));
        }
        j<Object> result = service.updateDevlInfo(params).a((n) new ResultTransformer());
        g.a(result, "service.updateDevlInfo(r…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<AppVersion> appVersion() {
        j<AppVersion> result = service.appVersion().a((n) new ResultTransformer());
        g.a(result, "service.appVersion().com…this.ResultTransformer())");
        return result;
    }

    public j<Object> changePersonMsg(String time) {
        g.b(time, "time");
        o params = new o();
        params.a("time", time);
        j<Object> result = service.changePersonMsg(params).a((n) new ResultTransformer());
        g.a(result, "service.changePersonMsg(…this.ResultTransformer())");
        return result;
    }

    public j<List<Msg>> getUnReadPersonMsg() {
        j<List<Msg>> result = service.getUnReadPersonMsg().a((n) new ResultTransformer());
        g.a(result, "service.getUnReadPersonM…this.ResultTransformer())");
        return result;
    }

    public j<SendMsg> sendMsgToUser(String nickName, String msg) {
        g.b(nickName, "nickName");
        g.b(msg, "msg");
        o params = new o();
        params.a("nickName", nickName);
        params.a("msg", msg);
        j<SendMsg> result = service.sendMsgToUser(params).a((n) new ResultTransformer());
        g.a(result, "service.sendMsgToUser(re…this.ResultTransformer())");
        return result;
    }

    public j<List<RegionInfo>> getRegionInfo(String pid) {
        g.b(pid, "pid");
        o params = new o();
        params.a("pid", pid);
        j<List<RegionInfo>> result = service.getRegionInfo(params).a((n) new ResultTransformer());
        g.a(result, "service.getRegionInfo(re…this.ResultTransformer())");
        return result;
    }

    public final BusinessServiceInterface getService() {
        BusinessServiceInterface businessServiceInterface = this.service;
        if (businessServiceInterface == null) {
            g.b("service");
        }
        return businessServiceInterface;
    }

    public final void setService(BusinessServiceInterface businessServiceInterface) {
        g.b(businessServiceInterface, "<set-?>");
        this.service = businessServiceInterface;
    }

    @Override
    public j<Object> replaceFilter(ReqReplaceFilter req) {
        g.b(req, "req");
        // The request bean is serialized with the shared Gson, so its serialized field names
        // become the body keys.
        l jsonTree = getGson().a(req);
        g.a(jsonTree, "gson.toJsonTree(req)");
        o params2 = jsonTree.k();

        j<Object> result = service.replaceFilter(params2).a((n) new ResultTransformer());
        g.a(result, "service.replaceFilter(re…this.ResultTransformer())");
        return result;
    }

    public j<UserDeviceInfo> getDevInfo(String mac) {
        g.b(mac, "mac");
        o params = new o();
        params.a("mac", mac);
        j<UserDeviceInfo> result = service.getDevInfo(params).a((n) new ResultTransformer());
        g.a(result, "service.getDevInfo(req).…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<List<AdInfo>> getAdInfo(String adType, String ctds) {
        g.b(adType, "adType");
        g.b(ctds, "ctds");
        o params = new o();
        params.a("adType", adType);
        // An empty ctds is left out entirely, so the server sees no ctds key instead of an empty
        // string.
        if (!TextUtils.isEmpty(ctds)) {
            params.a("ctds", ctds);
        }
        j<List<AdInfo>> result = service.getAdInfo(params).a((n) new ResultTransformer());
        g.a(result, "service.getAdInfo(req).c…this.ResultTransformer())");
        return result;
    }

    @Override
    public j<List<FilterInfo>> getFilterInfo(List<String> shortName) {
        g.b(shortName, "shortName");
        o params = new o();
        // Each short name is wrapped as an object, e.g. ["A","B"] becomes
        // {"shortNames":[{"name":"A"},{"name":"B"}]}; an empty list sends an empty array.
        i array = new i();
        for (String shortNames : shortName) {
            o jo = new o();
            jo.a("name", shortNames);
            array.a((l) jo);
        }
        params.a("shortNames", (l) array);
        // List results use ResultTransformerList instead of ResultTransformer.
        return this.service.getFilterInfo(params).a((n) new ResultTransformerList());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }

        private BusinessRemoteDataSource getInstance() {
            return instance;
        }

        private void setInstance(BusinessRemoteDataSource businessRemoteDataSource) {
            instance = businessRemoteDataSource;
        }

        /**
         * Lazy singleton: environment and httpClient only take effect on the first call; later
         * calls return the existing instance whatever arguments they pass.
         */
        public BusinessRemoteDataSource getInstance(int environment, y httpClient) {
            g.b(httpClient, "httpClient");
            if (getInstance() == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                synchronized (t.a(BusinessRemoteDataSource.class)) {
                    if (getInstance() == null) {
                        setInstance(new BusinessRemoteDataSource(environment, httpClient));
                    }
                    k unit = k.a;
                }
            }
            BusinessRemoteDataSource instance = getInstance();
            if (instance == null) {
                g.a();
            }
            return instance;
        }
    }
}
