/*
 * Declares the Retrofit calls for the account, housing projects, devices, articles, activities,
 * service orders and water statistics; Retrofit generates the implementation from the annotations
 * alone. Every call is a POST to a path constant. Methods with @Body send the JsonObject they are
 * given as the request body, and the three without one send an empty body. Each response is
 * delivered through an RxJava Flowable typed with the wrapper the caller must unwrap.
 */
package com.galdarix.healthywater.api

import com.galdarix.healthywater.data.BaseResult
import com.galdarix.healthywater.data.CustomResult
import com.galdarix.healthywater.data.ModelInfo
import com.galdarix.healthywater.data.ServiceOrderInfo
import com.galdarix.healthywater.data.SingleBooleanResult
import com.galdarix.healthywater.data.WaterStaticsBean
import com.galdarix.healthywater.data.bean.AppVersion
import com.galdarix.healthywater.data.bean.AppiontIdBean
import com.galdarix.healthywater.data.bean.DevicesResult
import com.galdarix.healthywater.data.bean.FilterInfo
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.data.bean.RegionResult
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.data.device.WaterStaticsResult
import com.galdarix.healthywater.data.device.info.DeviceInfoResult
import com.galdarix.healthywater.data.favor.ActiveInfoBean
import com.galdarix.healthywater.data.favor.ArticleBean
import com.galdarix.healthywater.data.favor.ArticleResult
import com.galdarix.healthywater.data.favor.FavorRotationBean
import com.galdarix.healthywater.data.favor.HeadlineBean
import com.galdarix.healthywater.data.project.HouseProjectResult
import com.galdarix.healthywater.global.UrlConstant
import com.galdarix.healthywater.ui.favor.ApplyActiveBean
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's `household/...` endpoints: each a POST with a JSON body, answered in a CustomResult. */
interface HealthyApi {
    @POST(UrlConstant.APP_VERSION)
    fun appVersion(): Flowable<CustomResult<AppVersion>>

    @POST(UrlConstant.QUERY_USER_INFO)
    fun queryUserInfo(): Flowable<CustomResult<UserInfo>>

    /**
     * Answers a BaseResult rather than a CustomResult, so the caller gets no typed payload back,
     * only the result wrapper.
     */
    @POST(UrlConstant.UPDATE_USER_INFO)
    fun updateUserInfo(@Body body: JsonObject): Flowable<BaseResult>

    @POST(UrlConstant.SMS_SEND)
    fun smsSend(@Body body: JsonObject): Flowable<CustomResult<SingleBooleanResult>>

    @POST(UrlConstant.SMS_AND_PROJECT)
    fun smsAndProject(@Body body: JsonObject): Flowable<CustomResult<HouseProjectResult>>

    @POST(UrlConstant.BIND_HOUSE_PROJECT)
    fun bindHouseProject(@Body body: JsonObject): Flowable<CustomResult<SingleBooleanResult>>

    /**
     * Both this call and queryFilterInfo receive a list payload, so an empty result arrives as an
     * empty list inside the wrapper, not as a missing value.
     */
    @POST(UrlConstant.QUERY_DEVICES_TYPE_INFO)
    fun getDevTypeInfo(@Body body: JsonObject): Flowable<CustomResult<List<ModelType>>>

    @POST(UrlConstant.QUERY_DEVICE_CONFIG_INFO)
    fun queryDeviceConfigInfo(@Body body: JsonObject): Flowable<CustomResult<DeviceInfoResult>>

    /**
     * The payload is typed Any, here and in updateDeviceInfo, so the converter keeps whatever
     * shape the server returns; callers should read only the wrapper.
     */
    @POST(UrlConstant.BIND_DEVICE)
    fun bindDevice(@Body body: JsonObject): Flowable<CustomResult<Any>>

    @POST(UrlConstant.UPDATE_DEVICE_INFO)
    fun updateDeviceInfo(@Body body: JsonObject): Flowable<CustomResult<Any>>

    /**
     * Sends no body, so the device list depends only on whatever identifies the caller outside
     * this interface.
     */
    @POST(UrlConstant.QUERY_DEVICES)
    fun getMyDevices(): Flowable<CustomResult<DevicesResult>>

    @POST(UrlConstant.QUERY_FILTER_INFO_BY_ID)
    fun queryFilterInfo(@Body body: JsonObject): Flowable<CustomResult<List<FilterInfo>>>

    @POST(UrlConstant.QUERY_ALL_REGIONS)
    fun queryAllRegions(@Body body: JsonObject): Flowable<CustomResult<RegionResult>>

    @POST(UrlConstant.QUERY_HEADLINE)
    fun queryHeadline(@Body body: JsonObject): Flowable<CustomResult<List<HeadlineBean>>>

    @POST(UrlConstant.QUERY_ARTICLE_BY_CATEGORY)
    fun queryArticleByCategory(@Body body: JsonObject): Flowable<CustomResult<ArticleResult>>

    @POST(UrlConstant.QUERY_ARTICLE_BY_ID)
    fun queryArticleById(@Body body: JsonObject): Flowable<CustomResult<ArticleBean>>

    @POST(UrlConstant.PRAISE_ARTICLE_BY_ID)
    fun praiseArticleById(@Body body: JsonObject): Flowable<CustomResult<SingleBooleanResult>>

    @POST(UrlConstant.QUERY_ROTATION_IMG)
    fun queryFavorRotation(@Body body: JsonObject): Flowable<CustomResult<List<FavorRotationBean>>>

    @POST(UrlConstant.QUERY_ACTIVE_INFO)
    fun queryActiveInfo(@Body body: JsonObject): Flowable<CustomResult<ActiveInfoBean>>

    @POST(UrlConstant.APPLY_ACTIVE)
    fun applyActive(@Body body: JsonObject): Flowable<CustomResult<ApplyActiveBean>>

    /**
     * Returns every matching order as a list, while querySpecifyOrder below returns a single
     * ServiceOrderInfo for the order its body names.
     */
    @POST(UrlConstant.QUERY_SERVICE_ORDER)
    fun queryServiceOrder(@Body body: JsonObject): Flowable<CustomResult<List<ServiceOrderInfo>>>

    @POST(UrlConstant.QUERY_SPECIFY_ORDER)
    fun querySpecifyOrder(@Body body: JsonObject): Flowable<CustomResult<ServiceOrderInfo>>

    @POST(UrlConstant.QUERY_MODEL_BY_BRAND)
    fun queryModelByBrand(@Body body: JsonObject): Flowable<CustomResult<List<ModelInfo>>>

    @POST(UrlConstant.ONE_KEY_REERVATION)
    fun oneKeyReservation(@Body body: JsonObject): Flowable<CustomResult<AppiontIdBean>>

    /**
     * Two statistics calls with different payload types: this one answers a WaterStaticsBean, and
     * the by-time variant a WaterStaticsResult.
     */
    @POST(UrlConstant.QUERY_Water_STATICS)
    fun queryWaterStatics(@Body body: JsonObject): Flowable<CustomResult<WaterStaticsBean>>

    @POST(UrlConstant.QUERY_Water_STATICS_BY_TIME)
    fun queryWaterStaticsByTime(@Body body: JsonObject): Flowable<CustomResult<WaterStaticsResult>>
}
