/*
 * Keeps a province, city and area table for a three-level picker and exposes the address the user
 * picks. initActivityWeak stores the activity and starts two queries: one reads the Room cache,
 * the other reads the server. Their results go through updateLocalRegion and updateServerRegion.
 * These share the local version and JSON fields, and they write server JSON to the DAO on
 * background threads when there is no cache or the version differs. Rebuilding the local data
 * refills the parallel picker lists. The two launchRegionPick overloads read those lists and
 * publish the selection to either addressObserver or loacationLiveData.
 */
package com.galdarix.healthywater.viewmodel

import android.databinding.Observable
import android.databinding.PropertyChangeRegistry
import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField
import android.text.TextUtils
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.AreaBean
import com.galdarix.healthywater.data.bean.LocationBean
import com.galdarix.healthywater.data.bean.RegionBean
import com.galdarix.healthywater.data.bean.RegionResult
import com.galdarix.healthywater.data.entity.RegionEntity
import com.galdarix.healthywater.repository.RegionResponse
import com.galdarix.healthywater.repository.transformer.ThreadSwitchTransformer
import com.galdarix.healthywater.room.HealthyRoomHelper
import com.galdarix.healthywater.room.RegionDao
import com.galdarix.healthywater.utils.PickViewUtils
import com.norroro.archs.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class RegionViewModel : BaseViewModel(), Observable {

    /**
     * Holds the data-binding callbacks registered through the two Observable overrides below.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)


    /**
     * A weak reference lets the activity be collected; once it is gone, the pick methods silently
     * do nothing.
     */
    private var activityWeak: WeakReference<Activity>? = null

    val addressObserver = ObservableField<String>()
    val loacationLiveData: MutableLiveData<LocationBean> by lazy { MutableLiveData<LocationBean>() }

    private val regionDao: RegionDao by lazy {
        HealthyRoomHelper.obtainDb().regionDao()
    }
    private val regionResponse: RegionResponse by lazy {
        RegionResponse()
    }

    private var localVersion: String = ""
    private var localRegionInfo: String = ""
    private var serverVersion: String = ""
    private var serverRegionsInfo: String = ""

    /**
     * These four lists are parallel and indexed by picker position: listCity[i] holds the city
     * names of province i, listArea[i][j] holds the area names of city j in province i, and
     * listAreaBean holds the matching AreaBean objects so the code can be read back.
     */
    private var listProvince: MutableList<String> = mutableListOf()
    private val listCity: MutableList<List<String>> = mutableListOf()
    private val listArea: MutableList<List<List<String>>> = mutableListOf()
    private val listAreaBean: MutableList<List<List<AreaBean>>> = mutableListOf()

    /**
     * The last selection, written only by the pick callbacks.
     */
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var areaCode: String = ""

    /**
     * Must run before either launchRegionPick overload, which otherwise returns early. The two
     * queries start back to back and complete independently.
     */
    fun initActivityWeak(activity: Activity) {
        activityWeak = WeakReference(activity)
        queryLocalRegions()
        queryServerRegions()
    }

    fun queryLocalRegions() {
        addDisposable {
            regionDao.getAll()
                .compose(ThreadSwitchTransformer())
                .subscribe(Consumer<List<RegionEntity>> {
                    // Only the first cached row is used. An empty table or an error records empty
                    // strings, which leaves the picker lists unchanged.
                    if (it.isNullOrEmpty()) {
                        updateLocalRegion("", "")
                    } else {
                        val regionEntity = it[0]
                        updateLocalRegion(regionEntity.version.toString(), regionEntity.regions.toString())
                    }
                }, Consumer<Throwable> {
                    updateLocalRegion("", "")
                })
        }
    }

    fun queryServerRegions() {
        addDisposable {
            // The version sent is whatever localVersion holds at this call. The result is delayed
            // 3000 ms and then handled on the main thread.
            regionResponse.queryAllRegions(localVersion)
                .delay(3000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RegionResult?> { response ->
                    if (response == null || response.regions.isNullOrEmpty()) {
                        // A null response or an empty region list counts as no server data. Only
                        // the server fields are cleared.
                        updateServerRegion("", "")
                    } else {
                        val newVersion = response.version
                        val newRegions = response.regions
                        // The regions are serialized back to JSON so they match the cached format.
                        // A null version becomes an empty string.
                        updateServerRegion(newVersion ?: "", Gson().toJson(newRegions))
                    }
                    Timber.e(response.toString())
                }, Consumer<Throwable> {
                    Timber.e(it.toString())
                    updateServerRegion("", "")
                })
        }
    }

    fun launchRegionPick() {
        val weakActivity = activityWeak ?: return
        // The checks run in order, and only the first failing level shows a toast. Only the
        // top-level lists are checked for emptiness.
        when {
            listProvince.isEmpty() -> {
                ToastUtils.showShort(R.string.failure_select_province)
            }
            listCity.isEmpty() -> {
                ToastUtils.showShort(R.string.failure_select_city)
            }
            listArea.isEmpty() -> {
                ToastUtils.showShort(R.string.failure_select_area)
            }
            else -> {
                // If the activity has already been collected, no picker is shown.
                weakActivity.get()?.let { activity ->
                    PickViewUtils.performPick(
                        activity,
                        listProvince,
                        listCity,
                        listArea,
                        activity.getString(R.string.title_select_service_address), 0, 0, 0,
                        OnOptionsSelectListener { options1, options2, options3, _ ->
                        province = listProvince[options1]
                        // The indices address the same position in every list. For example,
                        // options (1, 2, 0) read listProvince[1], listCity[1][2] and
                        // listAreaBean[1][2][0].
                        city = listCity[options1][options2]
                        val bean = listAreaBean[options1][options2][options3]
                        area = bean.name
                        areaCode = bean.code
                        // The parts are joined with no separator, so "A", "B" and "C" give "ABC".
                        val address = province + city + area
                        addressObserver.set(address)
                    })
                }
            }
        }
    }

    /**
     * Does the same validation and picking as the overload above, but with a caller-supplied
     * title. The result goes to loacationLiveData instead of addressObserver.
     */
    fun launchRegionPick(title: String) {
        val weakActivity = activityWeak ?: return
        when {
            listProvince.isEmpty() -> {
                ToastUtils.showShort(R.string.failure_select_province)
            }
            listCity.isEmpty() -> {
                ToastUtils.showShort(R.string.failure_select_city)
            }
            listArea.isEmpty() -> {
                ToastUtils.showShort(R.string.failure_select_area)
            }
            else -> {
                weakActivity.get()?.let { activity ->
                    PickViewUtils.performPick(
                        activity,
                        listProvince,
                        listCity,
                        listArea,
                        title, 0, 0, 0,
                        OnOptionsSelectListener { options1, options2, options3, _ ->
                        province = listProvince[options1]
                        city = listCity[options1][options2]
                        val bean = listAreaBean[options1][options2][options3]
                        area = bean.name
                        areaCode = bean.code

                        // postValue hands the value to LiveData for delivery on the main thread;
                        // observers receive the latest value.
                        loacationLiveData.postValue(LocationBean(province, city, area, areaCode))
                    })
                }
            }
        }
    }

    /**
     * Parses a JSON array of RegionBean, clears all four lists, then appends to them in step so
     * their indices stay aligned. If the parse returns null, all four lists are left empty.
     */
    private fun initRegionPickSource(regionInfo: String) {
        val regionBeans: List<RegionBean>? =
            Gson().fromJson(regionInfo, object : TypeToken<List<RegionBean>>() {}.type)
        listProvince.clear()
        listCity.clear()
        listArea.clear()
        listAreaBean.clear()
        regionBeans?.forEach {
            val childCity = mutableListOf<String>()
            val childArea = mutableListOf<List<String>>()
            // 区
            val childAreaBean = mutableListOf<List<AreaBean>>()

            // Names and beans for each city are appended in the same order, so the name at
            // [i][j][k] belongs to the bean at the same index.
            it.city.forEach {
                childCity.add(it.name)
                val arearName = mutableListOf<String>()
                val areaBean = mutableListOf<AreaBean>()
                it.area.forEach {
                    areaBean.add(it)
                    arearName.add(it.name)
                }
                childArea.add(arearName)
                childAreaBean.add(areaBean)
            }
            listProvince.add(it.name)
            listCity.add(childCity)
            listArea.add(childArea)
            listAreaBean.add(childAreaBean)
        }
    }

    /**
     * Records the cache state. The picker is rebuilt only for non-empty JSON, so an empty update
     * keeps the previous lists.
     */
    private fun updateLocalRegion(version: String, regionInfo: String) {
        localVersion = version
        localRegionInfo = regionInfo
        if (!TextUtils.isEmpty(localRegionInfo)) {
            initRegionPickSource(localRegionInfo)
        }
    }

    /**
     * An empty server payload changes nothing locally. With no local cache, the server data is
     * inserted and becomes the picker source. Otherwise it replaces the cache when the server
     * version differs from the local one.
     */
    private fun updateServerRegion(version: String, regionInfo: String) {
        // The server fields are overwritten even when the payload is empty.
        serverVersion = version
        serverRegionsInfo = regionInfo

        if (!TextUtils.isEmpty(serverRegionsInfo)) {
            if (TextUtils.isEmpty(localRegionInfo)) {
                // The server version string is converted to Long for the entity.
                saveRegionInfo(version.toLong(), serverRegionsInfo)
                updateLocalRegion(version, serverRegionsInfo)
            } else {
                // Versions are compared as strings, so "3" and "03" count as different. Because
                // updateLocalRegion then adopts the server version, a repeat of the same response
                // changes nothing.
                if (!TextUtils.equals(serverVersion, localVersion)) {
                    updateRegionInfo(version.toLong(), serverRegionsInfo)
                    updateLocalRegion(version, serverRegionsInfo)
                }
            }
        }
    }

    /**
     * Runs the insert on a new thread because Room rejects main-thread queries by default. No
     * result comes back to the view model.
     */
    private fun saveRegionInfo(version: Long, regionInfo: String) {
        val regionEntity = RegionEntity(
            version = version,
            regions = regionInfo
        )
        Thread(Runnable {
            regionDao.insert(regionEntity)
        }).start()
    }

    /**
     * Same as saveRegionInfo, except it calls the DAO's update method instead of insert.
     */
    private fun updateRegionInfo(version: Long, regionInfo: String) {
        val regionEntity = RegionEntity(
            version = version,
            regions = regionInfo
        )
        Thread(Runnable {
            regionDao.update(regionEntity)
        }).start()
    }

    fun loadByVersion(version: Long) {
        addDisposable {
            regionDao.getRegionByVersion(version)
                .compose(ThreadSwitchTransformer())
                .subscribe()
        }
    }

    fun loadAll() {
        regionDao.getAll()
    }

    /**
     * Inserts a caller-built entity on a background thread without the version check done in
     * updateServerRegion.
     */
    fun insertRegion(region: RegionEntity) {
        Thread(Runnable { regionDao.insert(region) }).start()
    }

    /**
     * Updates a caller-built entity on a background thread. Like insertRegion, it does not change
     * the picker lists or the local version fields.
     */
    fun updateRegion(region: RegionEntity) {
        Thread(Runnable { regionDao.update(region) }).start()
    }

}
