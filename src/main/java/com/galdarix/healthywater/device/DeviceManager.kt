/*
 * Singleton that sits in front of UHDeviceManager and feeds it app-side device data. It installs a
 * DeviceFactory and serves as the refresh source that turns the user's backend device records into
 * UHDevice objects, each carrying parsed raw-resource data. It also keeps a local list of virtual
 * devices, used when no login token exists or the remote list comes back empty. init(context) must
 * run before refreshes or device creation, because mContext is dereferenced with !! there. Bind,
 * unbind, rename and location calls wrap backend or SDK Flowables and update the cached device
 * objects when they succeed.
 */
package com.galdarix.healthywater.device

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.galdarix.healthywater.data.bean.DeviceInfo
import com.galdarix.healthywater.data.bean.Location
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.device.bean.Segment
import com.galdarix.healthywater.device.delegate.AuxDelegate
import com.galdarix.healthywater.device.delegate.ModelTypeDelegate
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.data.device.DeviceFactory
import com.galdarix.healthywater.data.device.VirtualSmartPurifier
import com.galdarix.healthywater.global.VirtualDeviceConst
import com.galdarix.healthywater.ui.device.bind.proxy.DeviceBindProxy
import com.galdarix.healthywater.ui.device.bind.proxy.DeviceUnBindProxy
import com.galdarix.healthywater.device.virtual.VirtualWaterBox
import com.galdarix.healthywater.utils.ResourceUtils
import com.galdarix.library.network.exception.ApiException
import com.galdarix.uhome.uhdevice.DeviceCallback
import com.galdarix.uhome.uhdevice.DeviceProperty
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.galdarix.uhome.uhdevice.proxy.UHDeviceRefreshProxy
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import com.galdarix.user.center.openapi.UserCenterApi
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Collections
import timber.log.Timber

/**
 * Implements UHDeviceRefreshProxy so that refreshDevice can pass this instance to
 * fetchRemoteDevices as the refresh source.
 */
class DeviceManager private constructor() : UHDeviceRefreshProxy {

	companion object {
		private const val TAG = "DeviceManager"

		/**
		 * Map key under which parsed DeviceSourceData is stored in each device's parameter map;
		 * public to read, settable only inside the class.
		 */
		var KEY_DEVICE_SOURCE_DATA = "key_device_source_data"
			private set

		var KEY_DEVICE_FUNCTION_PARAMETER = "device_function_paras"
			private set

		/**
		 * Timeout passed unchanged to configSmartLink by startSmartLink.
		 */
		var CONFIG_DEVICE_TIMEOUT = 90
			private set

		private const val mProfileServiceUrl = "https://profile-service.example:56687/wificfm/getDownUrlByFormat.do"

		@JvmStatic
		fun getInstance(): DeviceManager {
			return SingletonHolder.deviceManager
		}
	}

	/**
	 * Built lazily on the first getInstance() call. The JVM makes that class initialisation
	 * thread-safe. It holds a Context for the life of the process.
	 */
	private object SingletonHolder {
		@SuppressLint("StaticFieldLeak")
		val deviceManager = DeviceManager()
	}

	private var mContext: Context? = null

	/**
	 * Filled by initVirtualData. It is emitted as the device list when there is no token, appended
	 * to an empty remote list, and searched by getDevice when the SDK manager has no match.
	 */
	private val virtualDeviceList = arrayListOf<UHDevice>()
	private val mFactory = DeviceFactory()
	private val uhDeviceManager: UHDeviceManager = UHDeviceManager.getInstance()
	// 缓存 不同品类 的设备支持的功能参数
	private val cacheDeviceFunParasMap = mutableMapOf<String, List<Segment>>()

	private val mUPlugConnectHost = ""

	private val mUPlugConnectPort = -1

	private val mRemoteLoginHost = "gateway.example"

	private val mRemoteLoginPort = 56811

	/**
	 * Kept apart from virtualDeviceList: only setVirtualDevice writes it, and getDevice never
	 * consults it.
	 */
	private var virtualDevice: VirtualWaterBox? = null

	init {
		// Runs at construction, so the factory is registered before any caller of getInstance can
		// reach the SDK manager.
		uhDeviceManager.setDeviceFactory(mFactory)
	}

	fun getDeviceList(): MutableList<UHDevice> {
		return uhDeviceManager.getDeviceList()
	}

	/**
	 * Linear scan over the SDK list that returns a new list, which is empty when no typeId
	 * matches.
	 */
	fun getDeviceListByTypeId(typeId: String): List<UHDevice> {
		val list = mutableListOf<UHDevice>()
		getDeviceList().forEach {
			if (typeId == it.getTypeId()) {
				list.add(it)
			}
		}
		return list
	}

	fun getApList(): Observable<List<uSDKDeviceConfigInfoAP>> {
		return uhDeviceManager.softApDeviceList
	}

	/**
	 * Resolves the model type from the virtual purifier's MAC, then uses its typeId to find the
	 * aux entry that names the raw resource to parse. If parsing fails the device is still added,
	 * but its map lacks source data. modelType!! throws if the delegate yields null.
	 */
	private fun initVirtualData() {
		val map = HashMap<String, Any>()
		val modelType by ModelTypeDelegate(mContext!!, VirtualDeviceConst.VIRTUAL_SMART_PURIFIER_MAC)
		val deviceAux by AuxDelegate(mContext!!, modelType?.typeId)
		val deviceSourceDataType = object : TypeToken<DeviceSourceData>() {}.type

		val deviceSourceData = ResourceUtils.readRawData<DeviceSourceData>(mContext!!,
		                                                                 deviceAux?.rawName,
		                                                                 deviceSourceDataType)

		if (deviceSourceData != null) {
			map[KEY_DEVICE_SOURCE_DATA] = deviceSourceData
		} else {
			Timber.d("initVirtualData - deviceSourceData: 解析失败")
		}
		virtualDeviceList.add(
			VirtualSmartPurifier(VirtualDeviceConst.VIRTUAL_SMART_PURIFIER_NAME, VirtualDeviceConst.VIRTUAL_SMART_PURIFIER_MAC,
			                     modelType!!.typeId!!,
			                     map, null))

	}

	/**
	 * Each backend record goes through buildDeviceMap, so records that produce no device are
	 * dropped rather than failing the stream.
	 */
	override fun getRefreshDeviceObservable(): Flowable<List<UHDevice>> {
		return DataManager.getInstance()
			.userApi()
			.myDevices
			.map { devicesResult -> buildDeviceMap(devicesResult.deviceinfos) }
	}

	/**
	 * mContext must be stored before initVirtualData, which dereferences it with !!.
	 */
	fun init(context: Context) {
		mContext = context
		initVirtualData()
		// The remote login host and port are passed as the builder's label and weight.
		UHDeviceManager.setConfig(
			DeviceProperty.Builder()
				.setLabel(mRemoteLoginHost)
				.setWeight(mRemoteLoginPort)
				.setGroup("")
				.build()
		)
	}

	/**
	 * 断开连接
	 */
	fun destroy() {
		uhDeviceManager.destroy()
	}

	/**
	 * 开始绑定设备
	 *
	 * @param ssid       设备wifi
	 * @param password   设备wifi密码
	 * @param listener   监听设备状态
	 */
	fun startSmartLink(ssid: String, password: String, uplusId: String, listener: DeviceCallback) {
		// Uses the shared CONFIG_DEVICE_TIMEOUT; the null and false arguments are passed through
		// as fixed values.
		uhDeviceManager.configSmartLink(ssid, password, null, uplusId, CONFIG_DEVICE_TIMEOUT,
		                               false, listener)
	}

	fun stopSmartLink(listener: DeviceCallback) {
		uhDeviceManager.stopSmartLink(listener)
	}

	fun disconnectToGateway() {
		// Subscribing starts the disconnect. Every callback is empty, so the result and any error
		// are discarded, and the Disposable is not kept.
		uhDeviceManager.disconnectFromGateway().subscribe(object : Observer<uSDKErrorConst> {

			override fun onSubscribe(d: Disposable) {
			}

			override fun onNext(usdkec: uSDKErrorConst) {
			}

			override fun onError(e: Throwable) {
			}

			override fun onComplete() {
			}
		})

	}

	/**
	 * 绑定设备
	 */
	fun bindDevice(devices: List<UHDevice>, modelTypeId: String): Flowable<UHDevice> {
		val proxy = DeviceBindProxy(modelTypeId, devices)
		// Emits only the first element of each bound list; an empty list throws inside map, which
		// ends the Flowable with an error.
		return uhDeviceManager.bindDevice(proxy).map { hs -> hs[0] }
	}

	/**
	 * 解绑设备
	 */
	fun unbindDevice(device: UHDevice): Flowable<String> {
		val proxy = DeviceUnBindProxy(device.getDeviceId())
		return uhDeviceManager.unBindDevice(proxy)
			.map {
				// Clears the cache for each success item before passing the result downstream
				// unchanged.
				clearDeviceFunParaCache(device.getTypeId())
				return@map it
			}
	}

	/**
	 * 用户刷新设备列表
	 */
	fun refreshDevice(): Flowable<List<UHDevice>> {
		// A null login token, or a token whose access token is empty, both lead to the
		// virtual-list branch below.
		val accessToken = if (UserCenterApi.getLoginToken() != null)
			UserCenterApi.getLoginToken().uhome_access_token
		else ""
		return if (TextUtils.isEmpty(accessToken)) {
			// Emits the virtualDeviceList instance itself, not a copy.
			Flowable.just<List<UHDevice>>(virtualDeviceList)
		} else {
			uhDeviceManager.fetchRemoteDevices(this, accessToken)
				.doOnNext { list ->
					if (list.size == 0) {
						(list as MutableList<UHDevice>).addAll(virtualDeviceList)
					}
					// The casts assume the SDK hands over a mutable list whose elements are all
					// BaseDevice; sorting uses their natural ordering, after any virtual devices
					// have been appended.
					Collections.sort(list as MutableList<BaseDevice<*>>)
				}
		}
	}

	/**
	 * 根据mac地址获取设备实例
	 */
	fun getDevice(mac: String): UHDevice? {
		// The SDK-managed device wins; the virtual list is checked only when that lookup misses,
		// the first MAC match is returned, and null means neither source has the device.
		var device = uhDeviceManager.getDevice(mac)
		if (device == null) {
			for (vDevice in virtualDeviceList) {
				if (mac == vDevice.getMac()) {
					device = vDevice
					break
				}
			}
		}
		return device
	}

	/**
	 * 获取虚拟机
	 */
	fun getVirtualDevice(): UHDevice? {
		return virtualDevice
	}

	/**
	 * 保存虚拟机
	 */
	fun setVirtualDevice(virtualDevice: VirtualWaterBox) {
		this.virtualDevice = virtualDevice
	}

	/**
	 * 重命名设备
	 */
	fun renameDevice(deviceId: String, name: String): Flowable<UHDevice> {
		// On a successful result the cached device's name is updated locally; otherwise the
		// server's retInfo and retCode become an ApiException that terminates the stream.
		return DataManager.getInstance().deviceApi().aliasName(deviceId, name).map { objectBaseEntity ->
			if (objectBaseEntity.isResultOk()) {
				val device = uhDeviceManager.getDevice(deviceId)
				device?.setName(name)
				device
			} else {
				throw ApiException(objectBaseEntity.retInfo, objectBaseEntity.retCode)
			}
		}
	}

	/**
	 * 清空当前
	 * @param typeId 设备类型
	 */
	private fun clearDeviceFunParaCache(typeId: String) {
		if (cacheDeviceFunParasMap.containsKey(typeId)) {
			cacheDeviceFunParasMap.remove(typeId)
		}
	}

	/**
	 * 更新设备位置
	 */
	fun updateDeviceLocation(deviceId: String, location: Location): Flowable<UHDevice> {
		// Same pattern as renameDevice: on success the cached device's location is set, on failure
		// an ApiException is thrown.
		return DataManager.getInstance().deviceApi().location(deviceId, location).map { objectBaseEntity ->
			if (objectBaseEntity.isResultOk()) {
				val device = uhDeviceManager.getDevice(deviceId)
				// The cast assumes every SDK-managed device is a BaseDevice.
				if (device != null) {
					(device as BaseDevice<*>).location = location
				}
				device
			} else {
				throw ApiException(objectBaseEntity.retInfo, objectBaseEntity.retCode)
			}
		}
	}

	/**
	 * 根据后台数据构建设备map
	 *
	 * @param list 后台数据
	 */
	private fun buildDeviceMap(list: List<DeviceInfo>?): List<UHDevice> {
		// A null input gives an empty list; records for which createUHDevice returns null are
		// skipped.
		val mDeviceList: ArrayList<UHDevice> = ArrayList()
		list?.let {
			Timber.d("List<DeviceInfo>: $it")
			for(d in it){
				val uhDevice: UHDevice? = createUHDevice(d)
				uhDevice?.let { device->
					mDeviceList.add(device)
				}
			}
		}
		return mDeviceList
	}

	/**
	 * The record's wifiType serves as typeId both for the aux lookup and for the factory. The map
	 * carries the parsed source data when available plus the raw DeviceInfo under "deviceInfo". A
	 * null record returns null.
	 */
	private fun createUHDevice(info: DeviceInfo?): UHDevice? {
		info?.let {
			val deviceName = it.deviceName
			val id = it.deviceId
			val typeId = it.wifiType
			val map = mutableMapOf<String, Any>()
			val deviceAux by AuxDelegate(mContext!!, typeId)
			val deviceSourceDataType = object : TypeToken<DeviceSourceData>() {}.type
			Timber.d("typeId: $typeId, rawName: ${deviceAux?.rawName}"
			               )

			val deviceSourceData = ResourceUtils.readRawData<DeviceSourceData>(mContext!!,
			                                                                 deviceAux?.rawName,
			                                                                 deviceSourceDataType)
			if (deviceSourceData != null) {
				map[KEY_DEVICE_SOURCE_DATA] = deviceSourceData
			} else {
				Timber.d("deviceSourceData: 解析失败")
			}
			map["deviceInfo"] = it
			// The factory chooses the concrete device; a null result here is filtered out by
			// buildDeviceMap.
			return mFactory.createDevice(deviceName, id, typeId, map)
		}
		return null
	}
}
