/*
 * Builds the home screen: a vertical device list whose header shows location, live weather, nearby
 * water quality and three device-group tabs, and whose footer holds an ad carousel and an
 * add-device button. Devices arrive through loadDevices, are split into deviceSortMap by
 * groupDevices, and one group at a time is copied into the shared devices list by selectType for
 * DeviceAdapter to draw. The AMap location client drives onLocationChanged, which fills the header
 * and starts queryWeather and loadNearbyWaterQuality; the resulting waterTds is what
 * openWaterQuality later hands on. Call order matters: initRecyclerView must run before the header
 * and footer are attached to deviceAdapter, and initHeaderView creates the lateinit locationClient
 * that pull-to-refresh and onDestroyView use. Every Rx subscription goes into disposables, and a
 * local broadcast receiver registered in onCreate triggers reloads.
 */
package com.galdarix.healthywater.ui.home

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLive
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.base.BaseFragment
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.data.bean.AdInfo
import com.galdarix.healthywater.data.bean.WaterTds
import com.galdarix.healthywater.device.DeviceManager
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.WebActivity
import com.galdarix.healthywater.ui.bind.ScannerActivity
import com.galdarix.healthywater.utils.LocationUtils
import com.galdarix.healthywater.widget.ConfirmDialogBuilder
import com.galdarix.healthywater.widget.ptr.PtrClassicFrameLayout
import com.galdarix.uhome.uhdevice.DeviceEventListener
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute
import com.galdarix.user.center.openapi.UserCenterApi
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import com.blankj.utilcode.util.NetworkUtils
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Home Fragment
 *
 */
class HomeFragment : BaseFragment(), AMapLocationListener {
    /**
     * Assigned only in initLocation, which runs from initHeaderView during onCreateView; every
     * other use (refresh, the btn_opt handler, onLocationChanged, onDestroyView) comes after that
     * point.
     */
    private lateinit var locationClient: AMapLocationClient
    private lateinit var locationOption: AMapLocationClientOption

    private var recyclerView: RecyclerView? = null
    private var deviceAdapter: DeviceAdapter? = null
    private var adsAdapter: WaterAdAdapter? = null
    private var ptrFrame: PtrClassicFrameLayout? = null

    private var receiver: ActionReceiver? = null
    private var waterTds: WaterTds? = null
    private var headerView: View? = null
    private var footerView: View? = null
    private var dialog: Dialog? = null

    private val timeoutMillis: Long = 2000
    private val settingsRequestCode = 1001
    /**
     * This same list object is handed to DeviceAdapter and is later cleared and refilled in place
     * by fillDevicesByType, followed by notifyDataSetChanged, rather than being replaced.
     */
    private var devices = mutableListOf<UHDevice>()
    private var ads: MutableList<AdInfo> = mutableListOf()
    /**
     * Cleared by TouchListener while a move gesture passes through the ad carousel;
     * checkCanDoRefresh requires it to be true, so a horizontal ad drag cannot start a
     * pull-to-refresh.
     */
    private var scrollEnabled = true
    /**
     * Holds the loadDevices, loadAds and loadNearbyWaterQuality subscriptions; onDestroy clears
     * it, which disposes them while leaving the composite usable.
     */
    private var disposables = CompositeDisposable()

    /**
     * Rebuilt on each successful device load; after groupDevices it always holds all three keys,
     * each mapped to a list that may be empty.
     */
    private var deviceSortMap = HashMap<Int, List<UHDevice>>()

    /**
     * These three values are both the deviceSortMap keys and the tab identities: lay1/arrow1 map
     * to typeOne, lay2 to typeTwo, lay3 to typeThree.
     */
    private var typeOne = 1
    private var typeTwo = 2
    private var typeThree = 3

    /**
     * Overwritten on every successful load by setTypeFromTypeId, so the group shown after a reload
     * follows the first returned device rather than the tab picked before.
     */
    private var currentType = typeOne

    /**
     * The receiver is registered here and unregistered in onDestroy, so it outlives view
     * recreation; its loadDevices calls may therefore arrive while view is null, which the view?.
     * calls in loadDevices tolerate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 注册广播接收器
        val localBroadcastManager = LocalBroadcastManager.getInstance(context!!)

        receiver = ActionReceiver()

        val intentFilter = IntentFilter()
        // Four of these actions make ActionReceiver reload the whole device list; device_change
        // only redraws the current list.
        intentFilter.addAction("com.galdarix.healthywater.Action.bind_dev_success")
        intentFilter.addAction("com.galdarix.healthywater.Action.unbind_dev_success")
        intentFilter.addAction("com.galdarix.healthywater.Action.device_change")
        intentFilter.addAction("com.galdarix.healthywater.oauthlogin.suceess")
        intentFilter.addAction("com.galdarix.healthywater.logout.suceess")
        localBroadcastManager.registerReceiver(receiver!!, intentFilter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Header and footer are attached through deviceAdapter, so initRecyclerView has to come
        // first; loadDevices and loadAds only start asynchronous requests and fill the lists
        // later.
        val view = inflater!!.inflate(R.layout.fragment_home_layout, container, false)
        initRecyclerView(view)
        initPullToRefresh(view)
        initHeaderView()
        initFooterView()
        loadDevices()
        loadAds()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        val localBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        receiver?.let { localBroadcastManager.unregisterReceiver(it) }
    }

    /**
     * The client is destroyed with the view; the next onCreateView builds a fresh one through
     * initHeaderView and initLocation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        locationClient.stopLocation()
        locationClient.onDestroy()
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        val linearLayout = LinearLayoutManager(context)
        linearLayout.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayout
        // The header and footer set later become extra rows of this adapter around the device
        // items.
        deviceAdapter = DeviceAdapter(R.layout.item_home_device, devices, context)
        recyclerView?.adapter = deviceAdapter
    }

    /**
     * 初始化下拉刷新控件
     */
    private fun initPullToRefresh(view: View) {
        ptrFrame = view.findViewById(R.id.ptr_frame)
        val ptrFrame = view.findViewById<PtrClassicFrameLayout>(R.id.ptr_frame)!!
        ptrFrame.setLastUpdateTimeRelateObject(this)
        ptrFrame.setPtrHandler(object : PtrHandler {
            // A refresh restarts location (whose callback re-queries weather and water quality),
            // reloads devices and calls the application's refresh; the spinner is stopped only by
            // the loadDevices callbacks.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                locationClient.startLocation()
                loadDevices()
                (context!!.applicationContext as HealthApplication).refresh()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh is allowed only when the device list is scrolled to its top and the ad
                // carousel is not mid-drag.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header) && scrollEnabled
            }
        })
        ptrFrame.disableWhenHorizontalMove(true)
    }

    /**
     * 初始化顶部布局控件
     */
    private fun initHeaderView() {
        // Inflating with a parent but attachToRoot false gives the header layout params without
        // adding it anywhere; the adapter places it.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_home, view?.findViewById<RecyclerView>(R.id.rv_filter), false)
        deviceAdapter?.setHeaderView(headerView)
        headerView!!.findViewById<ImageView>(R.id.left_icon)?.setOnClickListener { notifyHomeActivity() }

        initLocationText(headerView!!)

        headerView!!.findViewById<LinearLayout>(R.id.water_lay)!!.setOnClickListener { openWaterQuality() }
        headerView!!.findViewById<LinearLayout>(R.id.lay1)!!.setOnClickListener { selectType(typeOne) }
        headerView!!.findViewById<LinearLayout>(R.id.lay2)!!.setOnClickListener { selectType(typeTwo) }
        headerView!!.findViewById<LinearLayout>(R.id.lay3)!!.setOnClickListener { selectType(typeThree) }
        // The button's role depends on its current text, which initLocation and onLocationChanged
        // set: local_open opens this app's system settings page, local_flush retries location,
        // water_quality_title opens the water quality screen; any other text does nothing.
        headerView?.findViewById<TextView>(R.id.btn_opt)?.setOnClickListener {
            val textView = headerView!!.findViewById<TextView>(R.id.btn_opt)!!
            val text = textView.text
            if (text == getString(R.string.local_open)) {
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", activity!!.packageName, null)
                intent.data = uri
                // The request is started on the activity, so the result for settingsRequestCode
                // goes to the activity, not to this fragment.
                activity!!.startActivityForResult(intent, settingsRequestCode)
            } else if (text == getString(R.string.local_flush)) {
                locationClient.startLocation()
            } else if (text == getString(R.string.water_quality_title)) {
                openWaterQuality()
            }
        }
        // Placeholders show the no_data text until loadNearbyWaterQuality succeeds.
        headerView?.findViewById<TextView>(R.id.tv_tds)?.text = textOrDefault(null)
        headerView?.findViewById<TextView>(R.id.tv_residual_chlorine)?.text = getString(R.string.water_residual_chlorine, textOrDefault(null))
        headerView?.findViewById<TextView>(R.id.tv_ranking)?.text = getString(R.string.water_ranking, textOrDefault(null))
        // Runs last so the header views exist before a last known location is written into them.
        initLocation()
    }

    /**
     * 初始化底部布局控件
     */
    private fun initFooterView() {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_home, view?.findViewById<RecyclerView>(R.id.rv_filter), false)
        deviceAdapter?.setFooterView(footerView)
        // The carousel lives in the footer, so it scrolls with the device list and sits below all
        // device rows.
        initAdBanner(footerView!!)
        footerView!!.findViewById<ImageView>(R.id.btn_add)?.setOnClickListener {
            // 判断是否已经登陆
            // Logged out (UserConstant holds the login), the authorization flow starts and nothing
            // else happens. The scanner opens only when logged in and on Wi-Fi.
            if (!UserConstant.isLogin()) {
                val intent = Intent()
                UserCenterApi.authorize(context, intent)
                return@setOnClickListener
            }
            // 判断是否已经连接 wifi
            if (!NetworkUtils.isWifiConnected(context)) {
                showWifiDialog()
                return@setOnClickListener
            }
            // 扫码添加新设备
            openScanner()
        }
    }

    /**
     * 初始化广告栏
     */
    private fun initAdBanner(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewAd)
        val indefinitePagerIndicator = view.findViewById<IndefinitePagerIndicator>(R.id.recyclerview_pager_indicator)!!

        // 设置广告栏水平滚动
        val linearLayout = LinearLayoutManager(context)
        linearLayout.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = linearLayout

        // A tapped ad opens WebActivity with its url and title only when the url is non-empty;
        // otherwise the tap is ignored.
        adsAdapter = WaterAdAdapter(R.layout.item_ad_device, ads, object : AdClickListener {
            override fun onAdClick(url: String?, title: String?) {
                if (!TextUtils.isEmpty(url)) {
                    startActivity(Intent(context, WebActivity::class.java).putExtra("key_web_url", url).putExtra("key_web_title", title))
                }
            }
        })
        recyclerView?.adapter = adsAdapter

        // 为广告栏附加滚动辅助类
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        // 设置分页指示器
        indefinitePagerIndicator.attachToRecyclerView(recyclerView)
        // RecyclerView 滚动时, 禁用下拉刷新控件的下拉功能
        recyclerView?.addOnItemTouchListener(TouchListener())
    }

    /**
     * 根据广告栏的触摸事件决定是否允许下拉刷新
     */
    inner class TouchListener : RecyclerView.OnItemTouchListener {
        /**
         * Any MOVE event sets scrollEnabled false and every other action (DOWN, UP, CANCEL) sets
         * it true, so a DOWN, MOVE, UP sequence yields true, false, true and blocks refresh only
         * mid-drag. Returning false leaves the events to the carousel's own scrolling.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            scrollEnabled = event.action != MotionEvent.ACTION_MOVE
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * 初始化定位信息及天气信息
     */
    private fun initLocation() {
        // The fragment itself is the listener, so every fix, failure or null result reaches
        // onLocationChanged.
        locationClient = AMapLocationClient(context)
        locationOption = AMapLocationClientOption()
        locationClient.setLocationListener(this)
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isOnceLocationLatest = true
        locationClient.setLocationOption(locationOption)
        // 启动定位
        locationClient.startLocation()
        // Only on API 19 and up is a cached fix read; if one exists the header, weather and water
        // quality are filled at once, and a later fresh fix overwrites them through
        // onLocationChanged.
        if (Build.VERSION.SDK_INT > 18) {
            // 如果有上次的定位结果, 请求天气及水质数据
            val aMapLocation = locationClient.lastKnownLocation
            if (aMapLocation != null) {
                headerView?.findViewById<TextView>(R.id.btn_opt)?.visibility = View.VISIBLE
                headerView?.findViewById<TextView>(R.id.btn_opt)?.text = getString(R.string.water_quality_title)
                headerView?.findViewById<TextView>(R.id.location)?.text = aMapLocation.city + " " + aMapLocation.district
                queryWeather(aMapLocation.district)
                loadNearbyWaterQuality(
                        aMapLocation.longitude.toString(),
                        aMapLocation.latitude.toString(),
                        formatLocationName(aMapLocation)
                )
            }
        }
    }

    /**
     * 查询天气预报
     */
    private fun queryWeather(city: String) {
        // Requests live weather for the district name; results are passed on only when the code
        // equals 1000, and the forecast callback stays empty because only WEATHER_TYPE_LIVE is
        // queried.
        val weatherSearch = WeatherSearch(context)
        val weatherSearchQuery = WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE)
        weatherSearch.setQuery(weatherSearchQuery)
        weatherSearch.setOnWeatherSearchListener(object : WeatherSearch.OnWeatherSearchListener {
            override fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, code: Int) {
                if (code == 1000) {
                    val live = result?.liveResult
                    updateWeather(live!!)
                }
            }

            override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, code: Int) {

            }
        })
        weatherSearch.searchWeatherAsyn()
    }

    /**
     * 高德地图定位回调
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Four outcomes, all making btn_opt visible: errorCode 0 fills location, weather and water
        // quality; errorCode 12 shows local_close and offers local_open (settings); any other
        // code, or a null location, shows local_fail and offers local_flush (retry).
        if (aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                headerView?.findViewById<TextView>(R.id.btn_opt)?.visibility = View.VISIBLE
                headerView?.findViewById<TextView>(R.id.btn_opt)?.text = getString(R.string.water_quality_title)
                headerView?.findViewById<TextView>(R.id.location)?.text = aMapLocation.city + " " + aMapLocation.district
                // After a successful fix the client is stopped, so each startLocation call yields
                // one update until a refresh or retry starts it again.
                val thread = Thread(Runnable { locationClient.stopLocation() })
                thread.start()
                queryWeather(aMapLocation.district)
                loadNearbyWaterQuality(
                        aMapLocation.longitude.toString(),
                        aMapLocation.latitude.toString(),
                        formatLocationName(aMapLocation)
                )
            } else if (aMapLocation.errorCode == 12) {
                headerView?.findViewById<TextView>(R.id.btn_opt)?.visibility = View.VISIBLE
                headerView?.findViewById<TextView>(R.id.location)?.text = getString(R.string.local_close)
                headerView?.findViewById<TextView>(R.id.btn_opt)?.text = getString(R.string.local_open)
            } else {
                headerView?.findViewById<TextView>(R.id.btn_opt)?.visibility = View.VISIBLE
                headerView?.findViewById<TextView>(R.id.location)?.text = getString(R.string.local_fail)
                headerView?.findViewById<TextView>(R.id.btn_opt)?.text = getString(R.string.local_flush)
            }
        } else {
            headerView?.findViewById<TextView>(R.id.btn_opt)?.visibility = View.VISIBLE
            headerView?.findViewById<TextView>(R.id.location)?.text = getString(R.string.local_fail)
            headerView?.findViewById<TextView>(R.id.btn_opt)?.text = getString(R.string.local_flush)
        }
    }

    /**
     * 定位信息
     */
    private fun formatLocationName(aMapLocation: AMapLocation): String {
        // Joins three fields with hyphens, e.g. country X, province Y, city Z give "X-Y-Z"; this
        // is the cityName sent with the water quality request.
        return aMapLocation.country + "-" + aMapLocation.province + "-" + aMapLocation.city
    }

    /**
     * 初始化当前位置
     */
    private fun initLocationText(view: View) {
        // Only the disabled case changes the text, to gps_not_opened; when location is enabled the
        // text is left for the location callbacks to fill.
        val application = activity!!.application
        if (LocationUtils.isLocationEnabled(application)) {
            val locationText = view.findViewById<TextView>(R.id.location)!!
            locationText.text
        } else {
            val locationText = view.findViewById<TextView>(R.id.location)!!
            locationText.text = getString(R.string.gps_not_opened)
        }
    }

    /**
     * 更新天气数据
     */
    fun updateWeather(live: LocalWeatherLive) {
        // Builds "<weather>  <temperature>°C" with two spaces, e.g. "Sunny" and "25" give "Sunny
        // 25°C"; openWaterQuality forwards this same text.
        val weatherText = StringBuilder()
        weatherText.append(live.weather)
        weatherText.append("  ")
        weatherText.append(live.temperature)
        weatherText.append("°C")
        headerView?.findViewById<TextView>(R.id.weather)?.text = weatherText.toString()
    }

    /**
     * 提示用户连接 WIFI
     */
    fun showWifiDialog() {
        // Kept in a field and closable by tapping outside; only the confirm label is given, so the
        // dialog offers one button.
        dialog = ConfirmDialogBuilder(context!!).createHintDialog(getString(R.string.scan_dialog_title),
                getString(R.string.add_device_must_connect_wifi),
                getString(R.string.string_confirm), null)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    /**
     * 扫描添加新设备
     */
    private fun openScanner() {
        val intent = Intent(context, ScannerActivity::class.java)
        startActivity(intent)
    }

    /**
     * The first two ids select typeOne, the next two typeThree, and every other id typeTwo: the
     * groups groupDevices stores them in.
     */
    private fun setTypeFromTypeId(typeId: String) {
        when (typeId) {
            "101c120024000810220100000046373035573030303000000000000000000000" -> {
                currentType = typeOne
            }
            "201461071080c01422046128c50de2000000d1e5f0ead08553d6fe058c8fec40" -> {
                currentType = typeOne
            }
            "201461071080c0142203fa7a521ce100000045d42abaa15371a8ab6e3228a340" -> {
                currentType = typeThree
            }
            "201461071080c01422050e8f4527ec000000d715b333e708aae2253a6ef23840" -> {
                currentType = typeThree
            }
            else -> {
                currentType = typeTwo
            }
        }
    }

    /**
     * 加载设备列表
     */
    fun loadDevices() {
        // The device query runs on the io scheduler and both callbacks on the main thread; each
        // callback ends the pull-to-refresh spinner. On success the shown group is picked from the
        // first device, all devices are grouped, that group is displayed and listeners are
        // attached; on failure a long toast shows the resolved error.
        val disposable = DeviceManager.getInstance()
                .refreshDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { devices ->
                    view?.findViewById<PtrClassicFrameLayout>(R.id.ptr_frame)?.refreshComplete()
                    // Example: if the first device has one of the two typeThree ids, currentType
                    // becomes typeThree and the third tab is shown after grouping.
                    setTypeFromTypeId(devices.get(0).typeId)
                    groupDevices(devices)
                    selectType(currentType)
                    registerDeviceListeners()
                }, Consumer { throwable ->
                    view?.findViewById<PtrClassicFrameLayout>(R.id.ptr_frame)?.refreshComplete()
                    Toast.makeText(context, ErrorHandler.resolveMessage(throwable,
                            activity!!), Toast.LENGTH_LONG)
                            .show()
                })
        disposables.add(disposable)
    }

    /**
     * Uses the same id pairs as setTypeFromTypeId, so every device lands in exactly one list and
     * unknown ids go to typeTwo. Example: one device with a typeOne id plus two unknown ids give
     * typeOne 1, typeTwo 2, typeThree 0.
     */
    private fun groupDevices(devices: List<UHDevice>) {
        val waterList = mutableListOf<UHDevice>()
        val filterList = mutableListOf<UHDevice>()
        val momList = mutableListOf<UHDevice>()
        deviceSortMap.clear()
        waterList.clear()
        filterList.clear()
        momList.clear()
        devices.forEach {
            if (it.typeId == "201461071080c01422046128c50de2000000d1e5f0ead08553d6fe058c8fec40" || it.typeId == "101c120024000810220100000046373035573030303000000000000000000000") {
                waterList.add(it)
            }else if (it.typeId == "201461071080c0142203fa7a521ce100000045d42abaa15371a8ab6e3228a340" || it.typeId == "201461071080c01422050e8f4527ec000000d715b333e708aae2253a6ef23840") {
                momList.add(it)
            } else {
                filterList.add(it)
            }
        }
        deviceSortMap[typeOne] = waterList
        deviceSortMap[typeTwo] = filterList
        deviceSortMap[typeThree] = momList
    }

    /**
     * A tab whose group is empty or not yet loaded does nothing: the list and the tab highlight
     * keep showing the previous group.
     */
    private fun selectType(type: Int) {
        if(hasDevices(type)) {
            fillDevicesByType(type)
            deviceAdapter?.notifyDataSetChanged()
            updateTypeTabs(type)
        }
    }
    /**
     * The map lacks a key only before the first successful load; afterwards emptiness of the list
     * decides.
     */
    private fun hasDevices(type: Int) : Boolean {
        val typeDevices = deviceSortMap[type]
        if(typeDevices == null) {
            return false;
        }
        return typeDevices.size > 0
    }

    /**
     * The list is always emptied first; only the three known types refill it, so any other value
     * leaves it empty.
     */
    private fun fillDevicesByType(type: Int) {
        devices.clear()
        if (type == typeOne || type == typeTwo || type == typeThree) {
            devices.addAll(deviceSortMap[type]!!)
        }
    }

    /**
     * Exactly one arrow is visible and one icon/label pair selected; any value other than typeOne
     * or typeTwo takes the typeThree styling.
     */
    private fun updateTypeTabs(type: Int) {
        if (type == typeOne) {
            headerView?.findViewById<ImageView>(R.id.arrow1)?.visibility = View.VISIBLE
            headerView?.findViewById<ImageView>(R.id.arrow2)?.visibility = View.INVISIBLE
            headerView?.findViewById<ImageView>(R.id.arrow3)?.visibility = View.INVISIBLE
            headerView?.findViewById<ImageView>(R.id.lay1_img)?.isSelected = true
            headerView?.findViewById<ImageView>(R.id.lay2_img)?.isSelected = false
            headerView?.findViewById<ImageView>(R.id.lay3_img)?.isSelected = false
            headerView?.findViewById<TextView>(R.id.lay1_txt)?.isSelected = true
            headerView?.findViewById<TextView>(R.id.lay2_txt)?.isSelected = false
            headerView?.findViewById<TextView>(R.id.lay3_txt)?.isSelected = false
        } else if (type == typeTwo) {
            headerView?.findViewById<ImageView>(R.id.arrow1)?.visibility = View.INVISIBLE
            headerView?.findViewById<ImageView>(R.id.arrow2)?.visibility = View.VISIBLE
            headerView?.findViewById<ImageView>(R.id.arrow3)?.visibility = View.INVISIBLE
            headerView?.findViewById<ImageView>(R.id.lay1_img)?.isSelected = false
            headerView?.findViewById<ImageView>(R.id.lay2_img)?.isSelected = true
            headerView?.findViewById<ImageView>(R.id.lay3_img)?.isSelected = false
            headerView?.findViewById<TextView>(R.id.lay1_txt)?.isSelected = false
            headerView?.findViewById<TextView>(R.id.lay2_txt)?.isSelected = true
            headerView?.findViewById<TextView>(R.id.lay3_txt)?.isSelected = false
        } else {
            headerView?.findViewById<ImageView>(R.id.arrow1)?.visibility = View.INVISIBLE
            headerView?.findViewById<ImageView>(R.id.arrow2)?.visibility = View.INVISIBLE
            headerView?.findViewById<ImageView>(R.id.arrow3)?.visibility = View.VISIBLE
            headerView?.findViewById<ImageView>(R.id.lay1_img)?.isSelected = false
            headerView?.findViewById<ImageView>(R.id.lay2_img)?.isSelected = false
            headerView?.findViewById<ImageView>(R.id.lay3_img)?.isSelected = true
            headerView?.findViewById<TextView>(R.id.lay1_txt)?.isSelected = false
            headerView?.findViewById<TextView>(R.id.lay2_txt)?.isSelected = false
            headerView?.findViewById<TextView>(R.id.lay3_txt)?.isSelected = true
        }
    }

    /**
     * 监听设备信息变更
     */
    private fun registerDeviceListeners() {
        // Listeners are attached only to the devices of the currently shown group. This runs again
        // after every successful load. The device tells them on the SDK's threads; the list redraws
        // on the main thread.
        devices.forEach {
            // Each listener is added under the same "HomeFragment" key, and every callback only
            // schedules a redraw of the adapter on the UI thread when the fragment is still
            // attached to an activity.
            it?.addDeviceChangedListener("HomeFragment", object : DeviceEventListener {
                override fun onDeviceOnlineStatusChange(
                        device: UHDevice,
                        responseOf: Int,
                        respCode: Int
                ) {
                    activity?.runOnUiThread { deviceAdapter?.notifyDataSetChanged() }
                }

                // Besides the redraw, an alarming device's id is passed to the application when
                // the device reports its alarm as on and the fragment is attached.
                override fun onDeviceAlarm(device: UHDevice, map: Map<String, uSDKDeviceAlarm>) {
                    activity?.runOnUiThread { deviceAdapter?.notifyDataSetChanged() }
                    // 设备有报警时交给 App 处理
                    if (device.isAlarmOn() && activity != null) {
                        (activity!!.application as HealthApplication).handleDeviceAlarm(device.deviceId)
                    }
                }

                override fun onDeviceAttributeChange(uhDevice: UHDevice, map: Map<String, uSDKDeviceAttribute>) {
                    activity?.runOnUiThread { deviceAdapter?.notifyDataSetChanged() }
                }
            })
        }
    }

    /**
     * 加载广告图片列表
     */
    fun loadAds() {
        // Ads load only here, from onCreateView, not on pull-to-refresh. A success replaces the
        // list in place; a failure is ignored and leaves the previous ads showing.
        val disposable = DataManager
                .getInstance()!!
                .getApiService()!!
                .getAdInfo("1", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<List<AdInfo>> {
                    this.ads.clear()
                    this.ads.addAll(it)
                    this.adsAdapter?.notifyDataSetChanged()
                }, Consumer<Throwable> {

                })
        disposables.add(disposable)
    }

    /**
     * 加载位置信息附近的水质信息
     */
    fun loadNearbyWaterQuality(longitude: String, latitude: String, cityName: String) {
        // Success stores the result in waterTds, which unlocks openWaterQuality, and writes the
        // three header values; failure resets the texts to no_data but leaves any earlier waterTds
        // in place.
        val disposable = DataManager
                .getInstance()!!
                .getApiService()!!
                .getNearbyWaterQuality(longitude, latitude, cityName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    waterTds = it
                    headerView?.findViewById<TextView>(R.id.tv_tds)?.text = textOrDefault(it.tds.toString())
                    headerView?.findViewById<TextView>(R.id.tv_residual_chlorine)?.text = getString(R.string.water_residual_chlorine, textOrDefault(it.residualChlorine.toString()))
                    headerView?.findViewById<TextView>(R.id.tv_ranking)?.text = getString(R.string.water_ranking, textOrDefault(it.cityRanking))
                }, Consumer {
                    headerView?.findViewById<TextView>(R.id.tv_tds)?.text = textOrDefault(null)
                    headerView?.findViewById<TextView>(R.id.tv_residual_chlorine)?.text = getString(R.string.water_residual_chlorine, textOrDefault(null))
                    headerView?.findViewById<TextView>(R.id.tv_ranking)?.text = getString(R.string.water_ranking, textOrDefault(null))

                })
        disposables.add(disposable)
    }

    /**
     * Null and empty input both fall back to the no_data string, e.g. "" gives no_data and "12"
     * gives "12".
     */
    private fun textOrDefault(text: String?): String {
        return if (TextUtils.isEmpty(text)) {
            getString(R.string.no_data)
        } else {
            text!!
        }
    }

    /**
     * Does nothing until a water quality response has arrived; the intent carries that data plus
     * the header's current location and weather text.
     */
    private fun openWaterQuality() {
        if (waterTds == null) {
            return
        }
        val intent = Intent(context, WaterQualityActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("waterTds", waterTds)
        val location = headerView?.findViewById<TextView>(R.id.location)?.text
        bundle.putString("city", location.toString())
        val weather = headerView?.findViewById<TextView>(R.id.weather)?.text
        bundle.putString("weather", weather.toString())
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Casts the host activity, so this fragment must be hosted by HomeActivity.
     */
    private fun notifyHomeActivity() {
        (activity as HomeActivity).toggleDrawer()
    }

    /**
     * 广播接收器, 处理添加和移除设备时的刷新操作
     */
    inner class ActionReceiver : BroadcastReceiver() {
        /**
         * Bind, unbind, login and logout trigger a full device reload (which also resets the shown
         * group); device_change only redraws the current list.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.galdarix.healthywater.Action.bind_dev_success" == intent?.action
                    || "com.galdarix.healthywater.Action.unbind_dev_success" == intent?.action
                    || "com.galdarix.healthywater.oauthlogin.suceess" == intent?.action
                    || "com.galdarix.healthywater.logout.suceess" == intent?.action) {
                loadDevices()
            }
            if ("com.galdarix.healthywater.Action.device_change" == intent?.action) {
                deviceAdapter?.notifyDataSetChanged()
            }
        }
    }
}
