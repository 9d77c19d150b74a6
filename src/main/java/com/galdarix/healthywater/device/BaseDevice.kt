/*
 * Gives water devices a common base on top of UhDevice, holding a typed data object T and an
 * optional DeviceSourceData configuration. The configuration comes from the extras map and is used
 * to translate status codes, alarm codes, filters and segments into app values. When the SDK
 * reports attributes, they are parsed into T using the class each subclass supplies, stored in
 * deviceData, and then passed to the subclass callback. Devices are equal when their mac matches,
 * and they sort by sortNum and then by deviceId.
 */
package com.galdarix.healthywater.device

import android.content.Context
import android.text.TextUtils
import com.galdarix.healthywater.device.bean.Segment
import com.galdarix.healthywater.device.bean.SegmentOperateType
import com.galdarix.uhome.uhdevice.BrandType
import com.galdarix.uhome.uhdevice.DeviceAlarmInfo
import com.galdarix.uhome.uhdevice.UhDevice
import com.galdarix.uhome.usdk.api.uSDKDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute
import timber.log.Timber

abstract class BaseDevice<T> : UhDevice, Comparable<BaseDevice<*>> {
    companion object {
        val TAG = BaseDevice::class.java.name
        var KEY_DEVICE_FUNCTION_PARAMETER = "device_function_paras"
            private set
    }

    /**
     * Stays null until setmExtras finds a DeviceSourceData in the extras or setDeviceSourceData is
     * called; every lookup below then returns its empty or default value.
     */
    private var deviceSourceData: DeviceSourceData ? = null
    /**
     * initDeviceData runs while the base class is being initialized, before any subclass property
     * initializers, so overrides must not rely on subclass fields.
     */
    open var deviceData: T = initDeviceData()
    open var deviceStatus: String = ""
    var location: com.galdarix.healthywater.data.bean.Location ? = null
    var waterUsed: Double = 0.0
    var inTds: Int = 0
    var outTds: Int = 0
    var waterUsedUnit: String? = null
    var sortNum: Int = 0


    /**
     * native device
     *
     * @param mSDKDevice device callback API
     */
    constructor(mSDKDevice: uSDKDevice) : super(mSDKDevice)

    /**
     * virtual device
     *
     * @param deviceName   device name
     * @param deviceMac    device mac
     * @param typeId       device typeId
     * @param device_paras function parameters, such as `deviceSourceData`
     * @param mSDKDevice   device callback API
     */
    constructor(deviceName: String, deviceMac: String, typeId: String, device_paras: Map<String, Any>?, mSDKDevice: uSDKDevice?) : super(deviceName, deviceMac, typeId, device_paras, mSDKDevice) {
        // Runs after the super constructor, so the source data is read from device_paras as soon
        // as the virtual device is built.
        setmExtras(device_paras)
    }

    abstract fun initDeviceData(): T

    /**
     * Called after the device data has been parsed from the device attributes
     *
     * @param deviceDataT parsed device data
     */
    abstract fun onDeviceDataChange(deviceDataT: T)

    open fun isVirtualDevice(): Boolean {
        return false
    }

    abstract fun getDeviceDataClass(): Class<T>

    /**
     * get the source data of the device
     * @return deviceSourceData
     */

    fun getDeviceSourceData(): DeviceSourceData? {
        return this.deviceSourceData
    }

    /**
     * set device source data
     * @param deviceSourceData device source data
     */

    fun setDeviceSourceData(deviceSourceData: DeviceSourceData?) {
        this.deviceSourceData = deviceSourceData
    }

    /**
     * take the device source data out of the extras, if present
     */
    override fun setmExtras(extras: Map<String, Any>?) {
        // A null map returns before super.setmExtras is called, so the parent's extras stay as
        // they were.
        if (extras == null) {
            return
        }
        super.setmExtras(extras)
        if (extras["device_source_data"] != null) {
            val sourceData = extras["device_source_data"]
            // Values of any other type are ignored and keep the previously held source data.
            if (sourceData is DeviceSourceData) {
                deviceSourceData = sourceData
            }
        }
    }

    /**
     * parse device status code to device status
     * @param deviceStatus device status code
     * @return status
     */
    fun getDeviceStatus(deviceStatus: Int): String {
        // Looks the code up in the source data's status table; it returns an empty string when
        // there is no source data or no entry for that code.
        var statusData = deviceSourceData?.deviceStatusData
        if (null != statusData) {
            var deviceStatusString = statusData[deviceStatus]
            return if (deviceStatusString == null) "" else deviceStatusString
        }

        return ""
    }

    /**
     * get filter list
     * @return filter list
     */
    fun getFilterList(): MutableList<FilterData> {
        // Returns the list object held by the source data itself, so changes to it affect that
        // data; without source data it returns a new empty list.
        return this.deviceSourceData?.filterList ?: mutableListOf()
    }

    /**
     * set the filter status ,Synchronize device filter status
     * @param adapterFilter filter
     * @param remained filter percentage
     * @param outOfWarningPeriod is no longer present Alarm
     * @param outOfExpirationWarning doesn't exist in Replacement
     * @param needToBeReplace if need to be replace
     * @param alreadyReplaced if already replaced
     */
    fun syncFilterStatus(adapterFilter: FilterData,
                    remained: Int,
                    outOfWarningPeriod: Boolean,
                    outOfExpirationWarning: Boolean,
                    needToBeReplace: Boolean,
                    alreadyReplaced: Boolean,
                    rawScore: Int? = 0,
                    rawValue: String? = "") {

        // Mutates the passed FilterData in place; nothing is returned or copied.
        adapterFilter.remained = remained
        adapterFilter.warning = outOfWarningPeriod
        adapterFilter.alarm = outOfExpirationWarning
        adapterFilter.selectFlag = needToBeReplace
        adapterFilter.resetFlag = alreadyReplaced
        adapterFilter.filterValue = rawScore
        adapterFilter.filterStatus = rawValue
    }

    /**
     * is current device support filter replace
     */
    fun isSupportFilterReplace(): Boolean {
        // True only when source data exists and its filter list is non-null and non-empty.
        return deviceSourceData?.filterList?.isNotEmpty() ?: false
    }

    /**
     * Get the segments whose operate type is display or setup
     */
     fun getDisplayAndSetupSegments(): MutableList<Segment> {
        // Builds a new list on each call, keeping segment order and dropping every operate type
        // other than DISPLAY and SETUP.
        var tempSegments = mutableListOf<Segment>()
        var findSegments = deviceSourceData?.segmentList
        if (null != findSegments && findSegments.isNotEmpty()) {
            findSegments?.forEach {
                if (it.operate == SegmentOperateType.DISPLAY || it.operate == SegmentOperateType.SETUP) {
                    tempSegments.add(it)
                }
            }
        }
        return tempSegments
    }


    /**
     * get product type
     * @return product type
     */
    fun getProductType(): Int {
        // Defaults to 1 when there is no source data or its productType is null.
        return deviceSourceData?.productType ?: 1
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseDevice<*>) return false
        // Identity depends only on mac, matching hashCode below, so two instances for the same mac
        // collapse in sets and maps.
        return mac == other.mac
    }

    override fun hashCode(): Int {
        return mac.hashCode()
    }

    override fun compareTo(other: BaseDevice<*>): Int {
        return when {
            // Higher sortNum sorts later. On a tie the deviceId comparison is reversed, e.g. ids
            // "a" and "b" with equal sortNum put "b" first.
            this.sortNum > other.sortNum -> 1
            this.sortNum < other.sortNum -> -1
            else -> other.deviceId.compareTo(this.deviceId)
        }
    }

    private fun getAlarmDesc(alarmCode: String): String {
        // Empty string when no alarm table exists or the code is not in it.
        return deviceSourceData?.deviceAlarmData?.get(alarmCode) ?: ""
    }

    override fun getGroupCmdName(): String? {
        return null
    }

    override fun updateDeviceDate(brandType: BrandType) {

    }

    override fun convertAlarmInfo(context: Context, alarm: uSDKDeviceAlarm): DeviceAlarmInfo {
        val alarmName: String = alarm.name
        // The same looked-up text fills both desc and varName; the raw alarm name is kept as code.
        val deviceAlarmDesc: String = getAlarmDesc(alarmName)
        return DeviceAlarmInfo().apply {
            code = alarmName
            desc = deviceAlarmDesc
            varName = deviceAlarmDesc
            deviceMac = this@BaseDevice.mac
            deviceType = typeId
            occurTime = alarm.timestamp
        }
    }


    override fun analysisDeviceAttributes(attributeMap: MutableMap<String, out uSDKDeviceAttribute>) {
        Timber.a("analysisDeviceAttributes - ${getDeviceDataClass().name}")
        Timber.a("analysisDeviceAttributes - $typeId | $mac")
        // Parsing reads the wrapped mSDKDevice's attribute map and skips the update when that map
        // is null or empty.
        if (mSDKDevice.attributeMap != null && mSDKDevice.attributeMap.size > 0) {
            val deviceDataT = DeviceUtils.processDeviceData<T>(getDeviceDataClass(), mSDKDevice.attributeMap)
            // On a parse failure deviceData keeps its previous value and onDeviceDataChange is not
            // called.
            if (deviceDataT == null) {
                Timber.a("解析出错# 无法将状态映射")
                return
            }
            // Assigned before the callback so subclasses see the new value both through the
            // argument and through deviceData.
            this.deviceData = deviceDataT
            onDeviceDataChange(deviceData)

        } else {
            Timber.a("获取不到usdk任何状态属性！！！")
        }
    }

    /**
     * 根据code找到段位
     */
    fun findSegmentByCode(fcVlu: String): Segment? {
        // The first match in list order wins.
        val segments = deviceSourceData?.segmentList
        if (null != segments && segments.isNotEmpty()) {
            segments.forEach {
                if (TextUtils.equals(it.code, fcVlu)) {
                    return it
                } else if (TextUtils.isEmpty(fcVlu) && (TextUtils.isEmpty(it.code) || "null".equals(it.code,true))) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * 根据name找到段位
     */
    fun findSegmentByName(name: String): Segment? {
        val segments = deviceSourceData?.segmentList
        if (null != segments && segments.isNotEmpty()) {
            segments.forEach {
                // Exact, case-sensitive name match; the first match in list order is returned.
                if (TextUtils.equals(it.name, name)) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * 根据value找到段位
     */
    fun findSegmentByValue(value: String): Segment? {
        val segments = deviceSourceData?.segmentList
        if (null != segments && segments.isNotEmpty()) {
            segments.forEach {
                // Compares the segment value as a string, exactly; the first match wins.
                if (TextUtils.equals(it.value, value)) {
                    return it
                }
            }
        }
        return null
    }


    /**
     * 根据id找到段位
     */
    fun findSegmentById(id: String): Segment? {
        val segments = deviceSourceData?.segmentList
        if (null != segments && segments.isNotEmpty()) {
            segments.forEach {
                if (TextUtils.equals(it.id.id, id)) {
                    return it
                } else if (TextUtils.isEmpty(id) && (TextUtils.isEmpty(it.id.id) || "null".equals(it.id.id,true))) {
                    return it
                }
            }
        }
        return null
    }
}
