/*
 * Declares the business-service calls as a Retrofit interface, which UserRemoteDataSource turns
 * into a client against the base URL chosen for the environment. Every call is a POST whose
 * relative path resolves under that base URL. Request data travels as a Gson JsonObject body, and
 * replies are parsed into BaseEntity wrappers around the typed payload. Paths containing the
 * secuag segment form a separate group from the plain household/v1 paths, and the same operation
 * name can appear in both.
 */
package com.galdarix.healthywater.data.source.remote.service;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.galdarix.healthywater.data.bean.AdInfo;
import com.galdarix.healthywater.data.bean.AppVersion;
import com.galdarix.healthywater.data.bean.BaseEntity;
import com.galdarix.healthywater.data.bean.DevicesResult;
import com.galdarix.healthywater.data.bean.FilterInfo;
import com.galdarix.healthywater.data.bean.ModelType;
import com.galdarix.healthywater.data.bean.Msg;
import com.galdarix.healthywater.data.bean.RegionInfo;
import com.galdarix.healthywater.data.bean.SendMsg;
import com.galdarix.healthywater.data.bean.UserDeviceInfo;
import com.galdarix.healthywater.data.bean.UserInfo;
import com.galdarix.healthywater.data.bean.WaterTds;
import com.galdarix.healthywater.data.bean.WaterUsedData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

public interface BusinessServiceInterface {

    /**
     * Takes no parameters, so only the path identifies the request.
     */
    @POST("household/secuag/v1/solution/appVersion")
    public Observable<BaseEntity<AppVersion>> appVersion();

    @POST("household/v1/solution/getUnReadPersonMsg")
    public Observable<BaseEntity<List<Msg>>> getUnReadPersonMsg();

    /**
     * The payload type is Object, so Gson leaves it untyped and callers rely on the BaseEntity
     * wrapper fields.
     */
    @POST("household/v1/solution/changePersonMsg")
    public Observable<BaseEntity<Object>> changePersonMsg(@Body JsonObject jsonObject);

    @POST("household/v1/solution/getDevInfo")
    public Observable<BaseEntity<UserDeviceInfo>> getDevInfo(@Body JsonObject jsonObject);

    @POST("household/secuag/v1/solution/getRegionInfo")
    public Observable<BaseEntity<List<RegionInfo>>> getRegionInfo(@Body JsonObject jsonObject);

    @POST("household/v1/solution/getUserInfo")
    public Observable<BaseEntity<UserInfo>> getUserInfo();

    @POST("household/v1/solution/updateUserInfo")
    public Observable<BaseEntity<Object>> updateUserInfo(@Body JsonObject jsonObject);

    @POST("household/v1/solution/getWaterVolumeInfo")
    public Observable<BaseEntity<WaterUsedData>> getWaterVolumeInfo(@Body JsonObject jsonObject);

    /**
     * Ends in the same path as getWaterVolumeInfo but sits under secuag and sends no body, so the
     * two fetch WaterUsedData from different endpoints.
     */
    @POST("household/secuag/v1/solution/getWaterVolumeInfo")
    public Observable<BaseEntity<WaterUsedData>> getVirtualWaterVolumeInfo();

    @POST("household/v1/solution/getDevTypeInfo")
    public Observable<BaseEntity<List<ModelType>>> getDevTypeInfo(@Body JsonObject jsonObject);

    @POST("household/v1/solution/updateDevlInfo")
    public Observable<BaseEntity<Object>> updateDevlInfo(@Body JsonObject jsonObject);

    @POST("household/secuag/v1/solution/getAdInfo")
    public Observable<BaseEntity<List<AdInfo>>> getAdInfo(@Body JsonObject jsonObject);

    @POST("household/v1/solution/replaceFilter")
    public Observable<BaseEntity<Object>> replaceFilter(@Body JsonObject jsonObject);

    @POST("household/secuag/v1/solution/getNearbyWaterQuality")
    public Observable<BaseEntity<WaterTds>> getNearbyWaterQuality(@Body JsonObject jsonObject);

    /**
     * Returns Flowable rather than Observable, as deviceBind does, so callers subscribe to these
     * two as backpressure-aware streams.
     */
    @POST("household/v1/solution/getMyDevices")
    public Flowable<BaseEntity<DevicesResult>> getMyDevices();

    /**
     * 设备绑定
     */
    @POST("household/v1/solution/deviceBind")
    public Flowable<BaseEntity<Object>> deviceBind(@Body JsonObject requestBody);
    @POST("household/v1/solution/sendMsgToUser")
    public Observable<BaseEntity<SendMsg>> sendMsgToUser(@Body JsonObject jsonObject);

    @POST("household/v1/solution/getFilterInfo")
    public Observable<BaseEntity<List<FilterInfo>>> getFilterInfo(@Body JsonObject jsonObject);


}
