/*
 * Declares Retrofit calls under uds/v1/protected for listing, binding, unbinding, renaming and
 * reporting the location of devices, all returned as Flowable streams. Calls that take deviceId
 * substitute it into the {deviceId} path segment, and request bodies are Gson JsonObjects.
 * Renaming and location use PUT. The device list is parsed straight into DevicesResult with no
 * BaseEntity wrapper, unlike every other reply here.
 */
package com.galdarix.healthywater.data.source.remote.service;

import io.reactivex.Flowable;

import com.google.gson.JsonObject;
import com.galdarix.healthywater.data.bean.BaseEntity;
import com.galdarix.healthywater.data.bean.DevicesResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CommonServiceInterface {

    /**
     * 查询设备列表
     */
    @GET("uds/v1/protected/deviceinfos")
    public Flowable<DevicesResult> deviceinfos();

    /**
     * 解绑设备
     */
    @POST("uds/v1/protected/{deviceId}/unbindDevice")
    public Flowable<BaseEntity<Object>> unbindDevice(@Path("deviceId") String deviceId);

    /**
     * 设备绑定
     */
    @POST("uds/v1/protected/bindDevice")
    public Flowable<BaseEntity<Object>> bindDevice(@Body JsonObject requestBody);

    /**
     * 设备别名
     */
    @PUT("uds/v1/protected/{deviceId}/aliasName")
    public Flowable<BaseEntity<Object>> aliasName(@Path("deviceId") String deviceId, @Body JsonObject requestBody);

    /**
     * 设备位置上报
     */
    @PUT("uds/v1/protected/{deviceId}/location")
    public Flowable<BaseEntity<Object>> location(@Path("deviceId") String deviceId, @Body JsonObject requestBody);

}
