package com.galdarix.healthywater.app

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.galdarix.healthywater.R
import com.galdarix.healthywater.device.DeviceManager
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.home.AlertDialogActivity
import com.galdarix.healthywater.utils.UserCenterSignUtil
import com.galdarix.uhome.uhdevice.DeviceProperty
import com.galdarix.uhome.uhdevice.SdkManager
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.galdarix.uhome.usdk.api.uSDKManager
import com.galdarix.user.center.UserCenterConfig
import com.galdarix.user.center.openapi.UserCenterApi
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.norroro.archs.config.JsonConverterProvider
import com.norroro.archs.base.AppManager
import com.norroro.archs.base.BaseApplication
import com.norroro.archs.common.preference.PreferenceProperty
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.UUID
import kotlin.properties.Delegates

/**
 * 应用全局
 */
class HealthApplication : BaseApplication() {

    companion object {
        /**
         * Reading instance before initGeneralConfig assigns it throws IllegalStateException,
         * because Delegates.notNull holds no value until the first set.
         */
        var instance: HealthApplication by Delegates.notNull()

        fun obtain() = instance
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun initGeneralConfig() {
        super.initGeneralConfig()
        // This must come before initLandedData, which reaches the preferences through obtain() and
        // so needs instance already set.
        instance = this
        Timber.plant(Timber.DebugTree())
        JPushInterface.init(this)
        JPushInterface.setDebugMode(true)
        // Runs before initUserCenterConfig because that step reads UserConstant.clientId for
        // both the sign and the user center init.
        initLandedData()
        initUSdk()
        initUserCenterConfig()
        // The older device manager (home group): its context and demo device; the app's own gateway
        // config below then stands.
        DeviceManager.getInstance().init(this)
        initUHDeviceManager()
        // The SDK is started only after initUSdk has called SdkManager.init and UHDeviceManager
        // has its config.
        startSdk()
        CrashReport.initCrashReport(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            true
        )
    }

    override fun initBg() {
        super.initBg()
    }

    private fun initLandedData() {
        // Both values default to an empty string when their keys are absent; an empty cacheData
        // means no cached login, so UserConstant is reset instead of loaded.
        var cacheData by PreferenceProperty(obtain(), "key_cache_landed", "")
        var clientId by PreferenceProperty(obtain(), "key_client_id", "")
        if (TextUtils.isEmpty(cacheData))
            UserConstant.reset()
        else
            UserConstant.loadLandedCache(cacheData)
        // The id is created only when none is stored. It is then written back through the
        // PreferenceProperty delegate under key_client_id, so later launches reuse the same id.
        if (TextUtils.isEmpty(clientId))
            clientId = UUID.randomUUID().toString()
        UserConstant.clientId = clientId
        Timber.e("cacheData present: ${!TextUtils.isEmpty(cacheData)}")
        Timber.e("clientId: ${UserConstant.clientId}")
    }

    private fun initUSdk() {
        // The flags are combined with bitwise OR into one mask, so every listed feature is enabled
        // in a single enableFeatures call.
        var features =
            uSDKManager.SDK_FEATURE_NONE or uSDKManager.SDK_FEATURE_TRACE or uSDKManager.SDK_FEATURE_TRACE_DNS
        uSDKManager.getSingleInstance().enableFeatures(features)
        SdkManager.init(applicationContext, false)
    }

    private fun initUserCenterConfig() {
        UserCenterConfig.getInstance().oauthDomain = "https://account.vendor.example"
        UserCenterConfig.getInstance().domain = "https://account-api.vendor.example"
        UserCenterConfig.getInstance().setRediredct_url("examplewater://oauth")
        UserCenterConfig.getInstance().masterScheme = "examplewater://oauth"
        // Both values come from the manifest's application meta-data and are empty strings when
        // missing, so the sign and init still run with them.
        var appId = getAppId(this)
        var appKey = getAppKey(this)
        // The sign is computed from the same clientId that is passed to initUserCenter below, so
        // both must see the value set in initLandedData.
        val sign =
            UserCenterSignUtil.getSign(appId, appKey, UserConstant.clientId, "", "")
        UserCenterApi.initUserCenter(this,
            "shuiju",
            "YOUR_CLIENT_SECRET",
            UserConstant.clientId,
            appId,
            sign)
    }

    private fun initUHDeviceManager() {
        var config = DeviceProperty.Builder()
            .setLabel("gw.vendor.example")
            .setWeight(56811)
            .setGroup("")
            .build()
        UHDeviceManager.setConfig(config)
    }

    /**
     * Synchronizing on the application instance lets only one caller at a time run the started
     * check and the start call.
     */
    @Synchronized
    fun startSdk() {
        var sdkManager = SdkManager()
        if (sdkManager.isSdkStarted()) {
            return
        }
        // Both subscriber callbacks are empty, so the result and any failure are dropped. Passing
        // an error callback still keeps RxJava from sending a failure to its global error handler.
        SdkManager.startSdk(applicationContext)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    override fun initMain() {
        // These creators are registered globally, so every SmartRefreshLayout built afterwards
        // gets this header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
            ClassicsFooter(context).setTextSizeTitle(20f)
        }
        JsonConverterProvider.apply {
            setHost("https://uhome.vendor.example")
            setFontPath("iconfont_20181106.ttf")
        }
    }

    private fun getAppId(context: Context): String {
        return getMetaData(context, "APP_ID")
    }

    private fun getAppKey(context: Context): String {
        return getMetaData(context, "APP_KEY")
    }

    /**
     * The result is an empty string in three cases: the package is not found, the application has
     * no meta-data bundle, or the key is missing or not a string, since Bundle.getString gives
     * null then and orEmpty maps it.
     */
    private fun getMetaData(context: Context, key: String): String {
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA)
            return if (appInfo.metaData != null)
                appInfo.metaData.getString(key).orEmpty()
            else
                ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * mAppManager is inherited from BaseApplication.
     */
    fun obtainAppManager(): AppManager = mAppManager

    /** Screens kept by key while open (the older alarm dialog keeps itself under "deviceId"). */
    val cache = HashMap<String, Any>()

    /** What the older home screen's pull-to-refresh asks of the app: the device SDK running again if it stopped. */
    fun refresh() = startSdk()

    /** An alarming device on the older home screen: its alarm dialog, unless one is showing. */
    fun handleDeviceAlarm(deviceId: String) {
        // The guard checks only for the "deviceId" key, not its value. An alarm from a second
        // device is dropped while any alarm dialog is showing.
        if (cache.containsKey("deviceId")) return
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an Activity.
        startActivity(Intent(this, AlertDialogActivity::class.java).putExtra("deviceId", deviceId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

}
