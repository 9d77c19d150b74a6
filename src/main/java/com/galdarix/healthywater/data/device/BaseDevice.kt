/*
 * Holds the shared state and lookups for a water device whose typed data T is rebuilt from the SDK
 * device's attribute map. Extras passed at construction, or later through setmExtras, supply a
 * DeviceSourceData. That source data drives the status text, alarm descriptions, segment lookups
 * and filter list, and each accessor falls back to empty, null or a default when it is absent.
 * analysisDeviceAttributes maps the attributes into getDeviceDataClass() via DeviceUtils, stores
 * the result in deviceData and passes it to onDeviceDataChange. Subclasses supply the data class,
 * its initial value and the reaction to new data. Devices sort by sortNum and are equal when their
 * mac matches.
 */
package com.galdarix.healthywater.data.device

import android.content.Context
import android.text.TextUtils
import com.galdarix.healthywater.data.bean.Location
import com.galdarix.healthywater.device.DeviceSourceData
import com.galdarix.healthywater.device.DeviceUtils
import com.galdarix.healthywater.device.FilterData
import com.galdarix.healthywater.device.bean.Segment
import com.galdarix.uhome.uhdevice.BrandType
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute
import timber.log.Timber

abstract class BaseDevice<T> : UHDevice, Comparable<BaseDevice<*>> {

    /**
     * Initialised by calling the abstract initDeviceData while the base class is being
     * constructed, so any subclass property read there still holds its default value.
     */
    open var deviceData: T = initDeviceData()
    var deviceSourceData: DeviceSourceData? = null
    open var deviceStatus: String = ""
    var waterUsed: Double = 0.0
    var waterUsedUnit: String? = null
    var inTds: Int = 0
    var outTds: Int = 0
    var location: Location? = null
    var sortNum = 0

    private fun getAlarmDesc(alarmCode: String): String {
        return deviceSourceData?.deviceAlarmData?.get(alarmCode) ?: ""
    }

    constructor(sdkDevice: uSDKDevice) : super(sdkDevice)

    constructor(
        name: String,
        mac: String,
        typeId: String,
        extras: Map<String, Any>?,
        sdkDevice: uSDKDevice?
    ) : super(name, mac, typeId, extras, sdkDevice) {
        // Runs after the superclass constructor so deviceSourceData is taken from the extras; with
        // a null sdkDevice no attributes are parsed at this point.
        setmExtras(extras)
    }

    /**
     * 是否是虚拟设备
     */
    open val isVirtualDevice: Boolean
        get() = false

    /**
     * 初始化设备数据类
     */
    abstract fun initDeviceData(): T

    /**
     * 改变设备数据控制类
     */
    abstract fun onDeviceDataChange(data: T)

    /**
     * 丰富扩展数据
     */
    @Suppress("UNCHECKED_CAST")
    override fun setmExtras(extras: Map<String, Any>?) {
        // Null extras leave both the superclass extras and deviceSourceData untouched.
        if (extras == null) return
        super.setmExtras(extras)
        /*扩展数据*/
        extras["key_device_source_data"]?.let {
            // A value of any other type under this key is ignored, keeping the earlier
            // deviceSourceData. With new source data, the attributes the device already holds
            // are read again (a connected device reports them again only when they change).
            if (it is DeviceSourceData) { this.deviceSourceData = it; if (sdkDevice != null) analysisDeviceAttributes(attributeMap) }
        }
    }


    /**
     * 获取设备状态信息
     */
    open fun getDeviceStatus(status: Int): String {
        // A status code without an entry, or missing source data, yields an empty string.
        return deviceSourceData?.deviceStatusData?.get(status) ?: ""
    }

    /**
     * 转换报警码
     */
    override fun convertAlarmInfo(context: Context, uSDKDeviceAlarm: uSDKDeviceAlarm): UHDeviceAlarm {
        // The alarm name is the key looked up in the source data's alarm table; an unknown code
        // gives an empty description.
        val code: String = uSDKDeviceAlarm.name
        val alarmInfo = UHDeviceAlarm()
        alarmInfo.content = code
        alarmInfo.time = getAlarmDesc(code)
        alarmInfo.level = getAlarmDesc(code)
        alarmInfo.code = mac
        alarmInfo.title = typeId
        alarmInfo.source = uSDKDeviceAlarm.timestamp
        return alarmInfo
    }

    /**
     * 获取uSDKDevice中的规定的固件设备数据class
     */
    abstract fun getDeviceDataClass(): Class<T>

    @Suppress("UNCHECKED_CAST")
    override fun analysisDeviceAttributes(attributeMap: Map<String, uSDKDeviceAttribute>) {
        Timber.e("analysisDeviceAttributes - ${getDeviceDataClass().name}")
        Timber.e("analysisDeviceAttributes - $typeId | $mac")

        // A null or empty attribute map on the SDK device returns early, leaving deviceData as it
        // was and skipping onDeviceDataChange.
        if (mSDKDevice.attributeMap == null || mSDKDevice.attributeMap.isEmpty()) {
            Timber.e("获取不到usdk任何状态属性！！！")
            return
        }

        /*从usdk那里获取的设备数据*/
        val nativeData = DeviceUtils.processDeviceData(getDeviceDataClass(), mSDKDevice.attributeMap)

        // A null mapping result also returns before deviceData is replaced.
        val deviceNativeData = nativeData ?: run {
            Timber.e("解析出错# 无法将状态映射")
            return
        }
        // deviceData is assigned before the callback, so a subclass that reads the property inside
        // onDeviceDataChange sees the new value.
        this.deviceData = deviceNativeData as T
        onDeviceDataChange(deviceData)
    }

    override fun compareTo(device: BaseDevice<*>): Int {
        var compare = 0
        // Lower sortNum sorts first. On equal sortNum the deviceIds compare in reverse: with ids
        // "a" and "b", "b".compareTo("a") is positive, so "a" sorts after "b".
        if (this.sortNum > device.sortNum) {
            compare = 1
        } else if (this.sortNum < device.sortNum) {
            compare = -1
        } else {
            compare = device.deviceId.compareTo(this.deviceId)
        }
        return compare
    }

    /**
     * 根据code找段
     */
    fun findSegmentByCode(code: String): Segment? {
        val segments = deviceSourceData?.segmentList

        return if (!segments.isNullOrEmpty()) {
            segments.firstOrNull {
                // An exact match wins. An empty query also matches a segment whose code is empty,
                // null or the text "null" in any letter case.
                if (TextUtils.equals(it.code, code)) {
                    true
                } else if (TextUtils.isEmpty(code)) {
                    TextUtils.isEmpty(it.code) || "null".equals(it.code, true)
                } else {
                    false
                }
            }
        } else {
            null
        }
    }

    /**
     * 根据id找段
     */
    fun findSegmentById(id: String): Segment? {
        val segments = deviceSourceData?.segmentList

        return if (!segments.isNullOrEmpty()) {
            segments.firstOrNull {
                // Same rule as the code lookup; a segment with a null id object counts as having
                // an empty id.
                if (TextUtils.equals(it.id?.id, id)) {
                    true
                } else if (TextUtils.isEmpty(id)) {
                    TextUtils.isEmpty(it.id?.id) || "null".equals(it.id?.id, true)
                } else {
                    false
                }
            }
        } else {
            null
        }
    }


    /**
     * 根据value找段
     */
    fun findSegmentByValue(value: String): Segment? {
        val segments = deviceSourceData?.segmentList

        return if (!segments.isNullOrEmpty()) {
            segments.firstOrNull {
                // Exact match only: unlike the code and id lookups, an empty value matches only a
                // segment whose value is the empty string, not a null one.
                TextUtils.equals(it.value, value)
            }
        } else {
            null
        }
    }

    /**
     * 根据name找段
     */
    fun findSegmentByName(name: String): Segment? {
        val segments = deviceSourceData?.segmentList

        return if (!segments.isNullOrEmpty()) {
            segments.firstOrNull {
                TextUtils.equals(it.name, name)
            }
        } else {
            null
        }
    }

    /**
     * 刷新滤芯状态
     */
    fun syncFilterStatus(
        filterData: FilterData,
        remained: Int,
        warning: Boolean,
        alarm: Boolean,
        selectFlag: Boolean,
        resetFlag: Boolean,
        filterValue: Int? = 0,
        filterStatus: String? = ""
    ) {
        // Overwrites each field of the given FilterData in place; when omitted, filterValue
        // becomes 0 and filterStatus becomes empty.
        filterData.remained = remained
        filterData.warning = warning
        filterData.alarm = alarm
        filterData.selectFlag = selectFlag
        filterData.resetFlag = resetFlag
        filterData.filterValue = filterValue
        filterData.filterStatus = filterStatus
    }

    /**
     * 段和显示信息
     */
    val displayAndSetupSegments: List<Segment>
        get() {
            val segments = ArrayList<Segment>()
            val allSegments = deviceSourceData?.segmentList

            if (!allSegments.isNullOrEmpty()) {
                allSegments.forEach {
                    // Keeps source order and drops segments with any other operate type; each
                    // access builds a new list.
                    if (it.operate == SegmentOperateType.DISPLAY || it.operate == SegmentOperateType.SETUP) {
                        segments.add(it)
                    }
                }
            }
            return segments
        }

    /**
     * 该设备是否支持滤芯
     */
    val isSupportFilterReplace: Boolean
        get() {
            val filterList = deviceSourceData?.filterList
            return !filterList.isNullOrEmpty()
        }

    /**
     * 获取滤芯列表
     */
    fun getFilterList(): MutableList<FilterData> {
        // Returns the source data's own list, so a caller's changes show up in it; the empty
        // fallback is a fresh list on each call.
        return deviceSourceData?.filterList ?: mutableListOf()
    }

    /**
     * 获取产品类型
     */
    fun getProductType(): Int {
        // Without source data the product type defaults to 1.
        return deviceSourceData?.productType ?: 1
    }

    protected override fun getGroupCmdName(): String? {
        return null
    }

    protected override fun updateDeviceDate(brandType: BrandType) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseDevice<*>) return false
        // Identity rests on mac alone, matching hashCode, so two instances with the same mac count
        // as one in sets and maps even when their typeId or data differ.
        return this.mac == other.mac
    }

    override fun hashCode(): Int {
        return mac.hashCode()
    }
}
