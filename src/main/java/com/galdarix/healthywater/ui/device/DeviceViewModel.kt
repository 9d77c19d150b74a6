/*
 * Holds the device screen's state: four device lists (all, bath, kitchen, living), weather fields
 * bound to the layout, and two LiveData signals. queryRemoteDevices fetches devices through
 * UHDeviceManager, passing this view model as the refresh proxy whose getRefreshDeviceObservable
 * turns server DeviceInfo records into UHDevice objects. handleDeviceList sorts them by
 * productType and fills empty rooms with virtual demo devices. No token, an empty result or an
 * error yields virtual devices only. Each rebuild refreshes DeviceCache and signals
 * updateDeviceLiveData, and rename, delete and attribute changes edit the lists in place.
 */
package com.galdarix.healthywater.ui.device

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.ObservableField
import android.text.TextUtils
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLive
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.data.device.DeviceFactory
import com.galdarix.healthywater.data.bean.DeviceInfo
import com.galdarix.healthywater.device.DeviceSourceData
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.data.device.VirtualCentralWaterPurifier
import com.galdarix.healthywater.data.device.VirtualCentralWaterSoftener
import com.galdarix.healthywater.data.device.VirtualSmartPurifier
import com.galdarix.healthywater.device.delegate.AuxDelegate
import com.galdarix.healthywater.device.delegate.DeviceAux
import com.galdarix.healthywater.device.delegate.ModelTypeDelegate
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.utils.ResourceUtils
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.galdarix.uhome.uhdevice.proxy.UHDeviceRefreshProxy
import com.galdarix.user.center.model.AccessTokenResultDO
import com.galdarix.user.center.openapi.UserCenterApi
import com.norroro.archs.base.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class DeviceViewModel : BaseViewModel(), UHDeviceRefreshProxy {

    /**
     * 城市
     */
    val cityField = ObservableField<String>()

    /**
     * 区域
     */
    val regionField = ObservableField<String>()

    /**
     * 天气：晴、雨
     */
    val weatherField = ObservableField<String>()

    /**
     * 气温值
     */
    val temperatureField = ObservableField<String>()

    /**
     * 更新设备列表
     */
    val updateDeviceLiveData = MutableLiveData<Boolean>()

    /**
     * 更新单个设备状态
     */
    val updateAttrDeviceLiveData = MutableLiveData<UHDevice>()

    /**
     * 所有的设备列表
     */
    val listAllDevice: MutableList<UHDevice> = mutableListOf()

    /**
     * 浴室的设备列表
     */
    val listBath: MutableList<UHDevice> = mutableListOf()

    /**
     * 厨房的设备列表
     */
    val listKitchen: MutableList<UHDevice> = mutableListOf()

    /**
     * 客厅的设备列表
     */
    val listLiving: MutableList<UHDevice> = mutableListOf()

    /**
     * Used both by the device manager, where uhDeviceManager installs it, and by createUHDevice,
     * so remote and locally built devices come from one factory.
     */
    private val mFactory = DeviceFactory()

    /**
     * The factory is set on the singleton before its first use here, so fetchRemoteDevices already
     * builds devices through mFactory.
     */
    private val uhDeviceManager:UHDeviceManager by lazy{
        UHDeviceManager.getInstance().setDeviceFactory(mFactory)
        UHDeviceManager.getInstance()
    }

    private val deviceResponse = DeviceResponse()

    /**
     * Rebuilds all lists from virtual devices only; initVirtualKitchen adds nothing, so
     * listAllDevice ends as [virtual smart purifier, virtual central water purifier].
     */
    fun refreshVirtualDevices() {
        listAllDevice.clear()
        listBath.clear()
        listKitchen.clear()
        listLiving.clear()
        initVirtualBath()
        initVirtualKitchen()
        initVirtualLiving()
        listAllDevice.addAll(listBath)
        listAllDevice.addAll(listKitchen)
        listAllDevice.addAll(listLiving)

        DeviceCache.obtainInstance().refreshData(listAllDevice)

        // Posts the negation of the last set value (false when none), so observers should treat
        // any emission as a refresh rather than read the boolean.
        val isPosting = updateDeviceLiveData.value ?: false
        updateDeviceLiveData.postValue(!isPosting)
    }

    /**
     * 查询设备
     */
    fun queryRemoteDevices() {
        Timber.e("queryRemoteDevices")
        // A missing login token and an empty uhome_access_token both fall back to virtual devices
        // without a network call.
        var token = ""
        if (UserCenterApi.getLoginToken() != null) {
            val loginToken: AccessTokenResultDO = UserCenterApi.getLoginToken()
            token = loginToken.uhome_access_token
        }
        if (TextUtils.isEmpty(token)) {
            refreshVirtualDevices()
        } else {
            // This view model is passed as the UHDeviceRefreshProxy it implements; the fetch runs
            // on the io scheduler and results arrive on the main thread.
            addDisposable {
                uhDeviceManager.fetchRemoteDevices(this,token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list: List<UHDevice>? ->
                        Timber.e("queryRemoteDevices: $list")
                        if (list == null || list.isEmpty()) {
                            refreshVirtualDevices()
                        } else {
                            handleDeviceList(list)
                        }
                    }) { e ->
                        refreshVirtualDevices()
                    }
            }
        }
    }

    /**
     * Sorts devices into rooms by productType: 1 bath, 2 kitchen, 3 living. Missing source data or
     * productType counts as 1, any other value leaves the device out of every list, and each
     * device must be a BaseDevice or the cast throws.
     */
    private fun handleDeviceList(list: List<UHDevice>) {
        listAllDevice.clear()
        listBath.clear()
        listKitchen.clear()
        listLiving.clear()
        for (uhDevice in list) {
            val productType = (uhDevice as BaseDevice<*>).deviceSourceData?.productType?:1
            when (productType) {
                1 -> listBath.add(uhDevice)
                2 -> listKitchen.add(uhDevice)
                3 -> listLiving.add(uhDevice)
            }
        }

        // Real rooms are each inserted at index 0, so later rooms come first, while virtual
        // devices are appended. Example: real bath [B], no kitchen, real living [L] gives [L, B];
        // only a real kitchen [K] gives [K, virtual purifier, virtual central purifier].
        if (listBath.isEmpty()) {
            initVirtualBath()
            listAllDevice.addAll(listBath)
        } else {
            listAllDevice.addAll(0, listBath)
        }
        if (listKitchen.isEmpty()) {
            initVirtualKitchen()
            listAllDevice.addAll(listKitchen)
        } else {
            listAllDevice.addAll(0, listKitchen)
        }
        if (listLiving.isEmpty()) {
            initVirtualLiving()
            listAllDevice.addAll(listLiving)
        } else {
            listAllDevice.addAll(0, listLiving)
        }

        // The cache receives the same combined list, virtual devices included.
        DeviceCache.obtainInstance().refreshData(listAllDevice)

        val isPosting = updateDeviceLiveData.value ?: false
        updateDeviceLiveData.postValue(!isPosting)
    }

    /**
     * 获取远程设备数据。
     */
    override fun getRefreshDeviceObservable(): Flowable<List<UHDevice>> {
        // Each server response becomes a device list; a null deviceinfos yields an empty list.
        return deviceResponse.getMyDevices().map {
            buildDeviceMap(it.deviceinfos)
        }
    }

    /**
     * Skips null records and those createUHDevice rejects, keeping the rest in server order.
     */
    private fun buildDeviceMap(list: List<DeviceInfo>?): List<UHDevice> {
        Timber.e("buildDeviceMap: $list")
        val resultList = ArrayList<UHDevice>()
        if (list != null) {
            for (deviceInfo in list) {
                val device = createUHDevice(deviceInfo)
        if (device != null) {
                    resultList.add(device)
                }
            }
        }
        Timber.e("buildDeviceMap: AAAAAAA")
        Timber.e("buildDeviceMap: $resultList")
        return resultList
    }

    /**
     * The wifiType selects a DeviceAux; a missing or empty rawName skips the record with null. If
     * the raw data fails to parse, the device is still built without key_device_source_data, so
     * handleDeviceList files it as productType 1. deviceName is passed as the mac.
     */
    private fun createUHDevice(deviceInfo: DeviceInfo?): UHDevice? {
        if (deviceInfo != null) {
            val mac = deviceInfo.deviceName
            val id = deviceInfo.deviceId
            val wifiType = deviceInfo.wifiType

            val extMap = mutableMapOf<String, Any>()
            val application = HealthApplication.instance

            val deviceAux: DeviceAux? by AuxDelegate(application,wifiType)
            if(TextUtils.isEmpty(deviceAux?.rawName)){
                return null
            }

            Timber.e("createUHDevice - typeId: $wifiType, rawName: ${deviceAux?.rawName}")

            val deviceSourceData = ResourceUtils.readRawData<DeviceSourceData>(application, deviceAux?.rawName, DeviceSourceTypeToken().type)
            if (deviceSourceData != null) {
                extMap["key_device_source_data"] = deviceSourceData
            } else {
                Timber.e("deviceSourceData: 解析失败")
            }
            extMap["key_deviceInfo"] = deviceInfo
            return mFactory.createDevice(
                mac,
                id,
                wifiType,
                extMap
            )
        }
        return null
    }

    private fun initVirtualBath() {
        listBath.add(initVirtualSmartPurifier())
    }

    /**
     * Adds nothing, so a kitchen without real devices stays empty.
     */
    private fun initVirtualKitchen() {

    }

    private fun initVirtualLiving() {
        listLiving.add(initVirtualCentralWaterPurifier())
    }

    /**
     * The ModelType for id VFFFFFFFF1 gives the typeId that selects the DeviceAux and raw data; a
     * parse failure is only logged and the device is built without source data.
     */
    private fun initVirtualSmartPurifier(): UHDevice {
        val application = HealthApplication.instance
        val extMap = HashMap<String, Any>()

        val modelType: ModelType? by ModelTypeDelegate(application,"VFFFFFFFF1")

        val deviceAux: DeviceAux? by AuxDelegate(application,modelType?.typeId)

        val deviceSourceData =
            ResourceUtils.readRawData<DeviceSourceData>(
                application,
                deviceAux?.rawName,
                SmartPurifierSourceTypeToken().type
            )
        if (deviceSourceData != null) {
            extMap["key_device_source_data"] = deviceSourceData
        } else {
            Timber.e("initVirtualCentralWaterPurifier - deviceSourceData: 解析失败")
        }
        // The id VFFFFFFFF1 must match the ModelType key above and the ids aliasDeviceName skips.
        return VirtualSmartPurifier(
            "净水器(虚拟体验)",
            "VFFFFFFFF1",
            "201461071080c000000000000000000000000000000000000000000000000001",
            extMap,null)
    }

    /**
     * Same steps as initVirtualSmartPurifier, for id VFFFFFFFF2.
     */
    private fun initVirtualCentralWaterPurifier(): UHDevice {
        val application = HealthApplication.instance
        val extMap = HashMap<String, Any>()

        val modelType: ModelType? by ModelTypeDelegate(application,"VFFFFFFFF2")

        val deviceAux: DeviceAux? by AuxDelegate(application,modelType?.typeId)

        val deviceSourceData =
            ResourceUtils.readRawData<DeviceSourceData>(
                application,
                deviceAux?.rawName,
                CentralPurifierSourceTypeToken().type
            )
        if (deviceSourceData != null) {
            extMap["key_device_source_data"] = deviceSourceData
        } else {
            Timber.e("initVirtualCentralWaterPurifier - deviceSourceData: 解析失败")
        }
        return VirtualCentralWaterPurifier(
            "中央净水器(虚拟体验)",
            "VFFFFFFFF2",
            "201461071080c000000000000000000000000000000000000000000000000002",
            extMap,null)
    }

    /**
     * Same steps for id VFFFFFFFF3, which aliasDeviceName also skips.
     */
    private fun initVirtualCentralWaterSoftener(): UHDevice {
        val application = HealthApplication.instance
        val extMap = HashMap<String, Any>()

        val modelType: ModelType? by ModelTypeDelegate(application,"VFFFFFFFF3")

        val deviceAux: DeviceAux? by AuxDelegate(application,modelType?.typeId)

        val deviceSourceData =
            ResourceUtils.readRawData<DeviceSourceData>(
                application,
                deviceAux?.rawName,
                CentralSoftenerSourceTypeToken().type
            )
        if (deviceSourceData != null) {
            extMap["key_device_source_data"] = deviceSourceData
        } else {
            Timber.e("initVirtualCentralWaterSoftener - deviceSourceData: 解析失败")
        }
        return VirtualCentralWaterSoftener(
            "中央软水器(虚拟体验)",
            "VFFFFFFFF3",
            "201461071080c000000000000000000000000000000000000000000000000003",
            extMap,null
        )
    }

    /**
     * 查询天气
     */
    fun queryWeather(city: String?, context: Context) {
        // A null city does nothing, leaving the weather fields as they were.
        if (city != null) {
            val weatherSearch = WeatherSearch(context)
            weatherSearch.setQuery(WeatherSearchQuery(city, 1))
            weatherSearch.setOnWeatherSearchListener(object : WeatherSearch.OnWeatherSearchListener {
                override fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, rCode: Int) {
                    // Only 1000, AMap's success code, updates the fields; any other code leaves
                    // them unchanged.
                    if (rCode == 1000) {
                        val liveWeather = result?.liveResult
                        updateWeather(liveWeather!!, context)
                    }
                }

                override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, rCode: Int) {

                }
            })
            // The search is asynchronous, so the fields change later in the listener.
            weatherSearch.searchWeatherAsyn()
        }
    }

    private fun updateWeather(liveWeather: LocalWeatherLive, context: Context) {
        weatherField.set(liveWeather.weather) // 天气：晴、雨
        // The temperature text comes from the temperature_value string resource with the raw
        // reading inserted.
        temperatureField.set(context.getString(R.string.temperature_value, liveWeather.temperature)) // 气温值
    }

    /**
     * 更新设备名称
     */
    fun aliasDeviceName(alias: Pair<String, String>) {
        // Virtual ids and ADDFFFFFFF0 are skipped; each listAllDevice entry with the id is renamed
        // and written to DeviceCache. These are the same objects the room lists hold, so they show
        // the new name too. Completion posts true even when nothing matched.
        val deviceId = alias.first
        val deviceNewName = alias.second
        addDisposable {
            Flowable.fromIterable(listAllDevice)
                .filter { t -> //不处理虚拟设备数据
                    t.deviceId != "ADDFFFFFFF0" &&
                            t.deviceId != "VFFFFFFFF1" &&
                            t.deviceId != "VFFFFFFFF2" &&
                            t.deviceId != "VFFFFFFFF3"
                }.filter { t ->
                t.deviceId == deviceId
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    updateDeviceLiveData.postValue(true)
                }
                .subscribe {
                    it.name = deviceNewName
                    DeviceCache.obtainInstance().update(it)
                }
        }
    }

    /**
     * 删除设备
     */
    fun deleteDevice(deviceId: String) {
        // A device sits in listAllDevice and one room list, so all four are searched; true is
        // posted even if no id matched.
        deleteDeviceByName(listAllDevice, deviceId)
        deleteDeviceByName(listBath, deviceId)
        deleteDeviceByName(listKitchen, deviceId)
        deleteDeviceByName(listLiving, deviceId)
        updateDeviceLiveData.postValue(true)
    }

    /**
     * removeAll drops every entry with that id, and the matcher also clears DeviceCache while the
     * cache still holds the id.
     */
    private fun deleteDeviceByName(list: MutableList<UHDevice>, deviceId: String) {
        list.removeAll(DeviceRemovalMatcher(deviceId))
    }

    /**
     * 属性改变时通知的设备
     */
    fun updateDeviceChange(uhDevice: UHDevice) {
        // The device that reported replaces its entries in every list (another object of the same
        // mac may have been listed), so its row shows the change.
        listOf(listAllDevice, listBath, listKitchen, listLiving).forEach { updateDeviceList(it, uhDevice) }
        // Set, not posted (a pending posted value gives way to the next), so each change arrives.
        updateAttrDeviceLiveData.value = uhDevice
    }

    /**
     * Matches by mac, with TextUtils.equals treating two null macs as equal, and replaces every
     * matching entry; setting by index keeps the list size, so iteration continues.
     */
    private fun updateDeviceList(list: MutableList<UHDevice>, uhDevice: UHDevice) {
        list.forEachIndexed { index, t ->
            if (TextUtils.equals(t.mac, uhDevice.mac)) {
                list[index] = uhDevice
                Timber.e("更新设备数据列表: status: " + uhDevice.status)
            }
        }
    }
}
