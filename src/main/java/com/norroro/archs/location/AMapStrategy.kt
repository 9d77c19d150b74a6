/*
 * Adapts the AMap location SDK to ILocationStrategy. initLocation stores the settings, builds the
 * client and option, and attaches the listener created in init. startLocation applies the option
 * and starts the client. Each fix the SDK delivers is converted to a LocationResult and passed to
 * the callback, or null is passed when the SDK gives no location. initLocation must run before
 * start, stop or destroy, because the client and option are lateinit.
 */
package com.norroro.archs.location

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

class AMapStrategy : ILocationStrategy {

    private lateinit var context: Context
    private lateinit var locationClient: AMapLocationClient
    private var locationListener: AMapLocationListener
    private lateinit var locationOption: AMapLocationClientOption
    private var locationCallback: ILocationCallback? = null
    private var isSingle: Boolean = true
    private var intervalLocation: Long = 1000

    init {
        // Built once per instance, so it reads locationCallback at event time and reports to
        // whatever the latest initLocation set.
        locationListener = AMapLocationListener { location ->
            val locationResult = location?.let { produceLocationResult(location) }
            locationCallback?.onChange(locationResult)
        }
    }


    override fun initLocation(
        context: Context,
        isSingle: Boolean,
        intervalLocation: Long,
        locationCallback: ILocationCallback?,
    ) {
        this.context = context
        this.isSingle = isSingle
        this.intervalLocation = intervalLocation
        this.locationCallback = locationCallback
        locationClient = AMapLocationClient(context)
        locationClient.setLocationListener(locationListener)
        locationOption = AMapLocationClientOption()
        fillOption()
    }

    private fun fillOption() {
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置单次定位
        locationOption.isOnceLocation = isSingle
        locationOption.isOnceLocationLatest = true
        if (!isSingle) {
            // -1 leaves the SDK's own interval. In single mode no interval is set; for example,
            // isSingle=false with 5000 sets a 5000 ms interval.
            if (intervalLocation != -1L) {
                locationOption.interval = intervalLocation;
            }
        }

    }

    override fun startLocation() {
        // The option is applied on every start, so it carries what fillOption set in the last
        // initLocation.
        locationClient.setLocationOption(locationOption)
        locationClient.startLocation()
    }

    override fun stopLocation() {
        // Skipped when the client is not running, so repeated stop calls do nothing.
        if (locationClient.isStarted) locationClient.stopLocation()
    }

    override fun destroyClient() {
        locationClient.onDestroy()
    }

    /**
     * 将高德的数据转为自己的实体类数据类型
     */
    private fun produceLocationResult(aMapLocation: AMapLocation): LocationResult {
        // Most arguments are positional, so their order must match LocationResult's constructor;
        // only the last four are named.
        return LocationResult(aMapLocation.altitude, aMapLocation.speed, aMapLocation.provider,
            aMapLocation.cityCode, aMapLocation.adCode, aMapLocation.country, aMapLocation.province,
            aMapLocation.city, aMapLocation.district, aMapLocation.street, aMapLocation.streetNum,
            aMapLocation.errorCode, aMapLocation.errorInfo, getLocationType(aMapLocation.locationType),
            aMapLocation.locationDetail, aMapLocation.address, aMapLocation.floor, aMapLocation.description,
            aMapLocation.time,
            longitude = aMapLocation.longitude, latitude = aMapLocation.latitude,
            accuracy = aMapLocation.accuracy, aoiName = aMapLocation.aoiName
        )
    }

    /**
     * 高德定位返回的类型,需要将其转换为定位定义的类型
     */
    private fun getLocationType(locationType: Int): LocationType? = when (locationType) {
        // SDK type codes without a case here, such as 3 or 7, become null.
        0 -> LocationType.FAILURE
        1 -> LocationType.LOCATION_GPS
        2 -> LocationType.LOCATION_PRE
        4 -> LocationType.LOCATION_CACHE
        5 -> LocationType.LOCATION_WIFI
        6 -> LocationType.LOCATION_BS
        8 -> LocationType.LOCATION_OFFLINE
        else -> null
    }

}
