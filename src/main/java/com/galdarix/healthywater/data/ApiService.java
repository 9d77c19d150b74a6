/*
 * Declares the business calls. Two setters take a token and a user id and return nothing; the
 * remaining queries cover devices, water data, the user, models, adverts, filters and the app
 * version. Device list and binding return Flowables, everything else Observables.
 */
package com.galdarix.healthywater.data;

import com.galdarix.healthywater.data.bean.AdInfo;
import com.galdarix.healthywater.data.bean.AppVersion;
import com.galdarix.healthywater.data.bean.BaseEntity;
import com.galdarix.healthywater.data.bean.DevicesResult;
import com.galdarix.healthywater.data.bean.FilterInfo;
import com.galdarix.healthywater.data.bean.ModelType;
import com.galdarix.healthywater.data.bean.ReqReplaceFilter;
import com.galdarix.healthywater.data.bean.UserInfo;
import com.galdarix.healthywater.data.bean.WaterTds;
import com.galdarix.healthywater.data.bean.WaterUsedData;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/** The business API of the older stack (what BusinessRemoteDataSource implements). */
public interface ApiService {
    void updateToken(String token);

    void updateUserId(String userId);

    Flowable<DevicesResult> getMyDevices();

    Flowable<BaseEntity<Object>> bindDevice(String deviceId, String name, String data, String modelTypeId);

    /**
     * getVirtualWaterVolumeInfo below takes no device, while this call selects one by mac and
     * type.
     */
    Observable<WaterUsedData> getWaterVolumeInfo(String mac, String type);

    Observable<WaterUsedData> getVirtualWaterVolumeInfo();

    Observable<UserInfo> getUserInfo();

    Observable<Object> updateUserInfo(String key, String vakue);

    Observable<List<ModelType>> getDevTypeInfo(String machineCode);

    Observable<WaterTds> getNearbyWaterQuality(String longitude, String latitude, String cityName);

    /**
     * Takes the device fields as one map of names to values instead of separate arguments.
     */
    Observable<Object> updateDevlInfo(HashMap<String, String> deviceInfoMap);

    Observable<AppVersion> appVersion();

    Observable<Object> replaceFilter(ReqReplaceFilter req);

    Observable<List<AdInfo>> getAdInfo(String adType, String ctds);

    /**
     * Takes a list of filter short names and answers a list of FilterInfo.
     */
    Observable<List<FilterInfo>> getFilterInfo(List<String> shortName);
}
