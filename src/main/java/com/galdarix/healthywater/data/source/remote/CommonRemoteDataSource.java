package com.galdarix.healthywater.data.source.remote;

import a.a.d_2;

import b.c.b.e_2;
import b.c.b.g;
import b.c.b.t;
import b.k;

import c.y;

import com.google.c.o;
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

    private CommonRemoteDataSource(y httpClient) {
        super(httpClient);
    }

    /**
     * Same environment mapping as BusinessRemoteDataSource except the default, which uses the UWS
     * product URL.
     */
    public CommonRemoteDataSource(int environment, y httpClient) {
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
                baseUrl = getPRODUCT_BASE_UWS_RUL();
        }
        service = createService(baseUrl, CommonServiceInterface.class);
    }

    @Override
    public d_2<BaseEntity<Object>> aliasName(String deviceId, String aliasName) {
        g.b(deviceId, "deviceId");
        g.b(aliasName, "aliasName");
        o params = new o();
        params.a("aliasName", aliasName);
        return service.aliasName(deviceId, params);
    }


    public d_2<BaseEntity<Object>> location(String deviceId, Location location) {
        g.b(deviceId, "deviceId");
        g.b(location, "location");
        o params = new o();
        // The location is serialized with the shared Gson and nested under "loc".
        params.a("loc", getGson().a(location));
        return service.location(deviceId, params);
    }

    @Override
    public d_2<BaseEntity<Object>> unbindDevice(String deviceId) {
        g.b(deviceId, "deviceId");
        return service.unbindDevice(deviceId);
    }

    /**
     * Unlike BusinessRemoteDataSource.bindDevice, the id is sent as "deviceId" and no model type
     * is sent.
     */
    public d_2<BaseEntity<Object>> bindDevice(String deviceId, String name, String data) {
        g.b(deviceId, "deviceId");
        g.b(name, "name");
        g.b(data, "data");
        o params = new o();
        params.a("deviceId", deviceId);
        params.a("name", name);
        params.a("data", data);

        return service.bindDevice(params);
    }

    /**
     * Returns the service result untransformed.
     */
    public d_2<DevicesResult> deviceinfos() {
        return service.deviceinfos();
    }

    public final CommonServiceInterface getService() {
        CommonServiceInterface commonServiceInterface = this.service;
        if (commonServiceInterface == null) {
            g.b("service");
        }
        return commonServiceInterface;
    }

    public final void setService(CommonServiceInterface commonServiceInterface) {
        g.b(commonServiceInterface, "<set-?>");
        this.service = commonServiceInterface;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }

        private CommonRemoteDataSource getInstance() {
            return instance;
        }

        private void setInstance(CommonRemoteDataSource commonRemoteDataSource) {
            instance = commonRemoteDataSource;
        }

        /**
         * Lazy singleton: the first call's environment and httpClient win; later arguments are
         * ignored.
         */
        public CommonRemoteDataSource getInstance(int environment, y httpClient) {
            g.b(httpClient, "httpClient");
            if (getInstance() == null) {
                // Rechecked under the lock so concurrent first calls create only one instance.
                synchronized (t.a(CommonRemoteDataSource.class)) {
                    if (getInstance() == null) {
                        setInstance(new CommonRemoteDataSource(environment, httpClient));
                    }
                    k unit = k.a;
                }
            }
            CommonRemoteDataSource instance = getInstance();
            if (instance == null) {
                g.a();
            }
            return instance;
        }
    }
}
