/*
 * Supplies version data for binding. The local version string fills an observable field, and a
 * remote lookup compares the server's version code with the installed one. It stores the result
 * and raises an update flag only when the server's code is higher. Loading status is switched on
 * before the request and off in both outcomes.
 */
package com.galdarix.healthywater.ui.settings

import android.databinding.Observable
import android.databinding.PropertyChangeRegistry
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.blankj.utilcode.util.AppUtils
import com.galdarix.healthywater.data.bean.AppVersion
import com.galdarix.healthywater.global.CustomActions
import com.galdarix.healthywater.repository.VersionRepository
import com.norroro.archs.base.BaseViewModel
import java.util.concurrent.TimeUnit

class SystemSettingsViewModel : BaseViewModel(), Observable {

    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)


    val versionValue = ObservableField<String>()

    //    声明变量
    private val versionResponse = VersionRepository()

    val versionUpdateStatus = ObservableBoolean()

    var appVersion : AppVersion? = null

    //    获取本地版本
    fun queryLocalVersion() {
        val version = CustomActions.obtainAppVersion()
        versionValue.set(version)
    }

    //    查询远程版本信息
    fun queryRemoteVersion() {
        updateLoadingStatus(true)
        val disposable = versionResponse.queryAppVersion()
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribe({
                updateLoadingStatus(false)
                // Example: remote code 12 against installed 11 sets the flag, while an equal or
                // lower code leaves appVersion and the flag untouched.
                if (it.versionCode!!.toLong() > AppUtils.getAppVersionCode().toLong()) {
                    appVersion = it
                    versionUpdateStatus.set(true)
                }
            }, {
                updateLoadingStatus(false)
            })
        addDisposable(disposable)
    }
}
