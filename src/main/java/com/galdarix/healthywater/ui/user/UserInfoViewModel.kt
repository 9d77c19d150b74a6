/*
 * A view model for the user profile screen that exposes ObservableField values for data binding
 * and runs RxJava chains through UserRepository to change the avatar, one field or several fields
 * at once. Each update method calls updateLoadingStatus(true) before starting and
 * updateLoadingStatus(false) in both its success and error handlers. Results reach the UI through
 * the three MutableLiveData fields via postValue. Every subscription is passed to addDisposable.
 */
package com.galdarix.healthywater.ui.user

import android.databinding.Observable
import android.databinding.PropertyChangeRegistry
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.CacheData
import com.galdarix.healthywater.data.LoginInfo
import com.galdarix.healthywater.data.UpdateInfoResult
import com.galdarix.healthywater.data.UploadHeaderResult
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.repository.UserRepository
import com.norroro.archs.base.BaseViewModel
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

class UserInfoViewModel : BaseViewModel(), Observable {

    /**
     * Holds the callbacks that data binding adds and removes through the two overrides below.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)


    /**
     * These fields notify their own observers when set, separately from the callbacks registry.
     */
    val name: ObservableField<String> = ObservableField()
    val nickname: ObservableField<String> = ObservableField()
    val gender: ObservableField<String> = ObservableField()
    val age: ObservableField<String> = ObservableField()
    val serviceLocation: ObservableField<String> = ObservableField()
    val usersPersons: ObservableField<String> = ObservableField()
    val headUrl: ObservableField<String> = ObservableField()

    private val userResponse = UserRepository()
    val headerLiveData: MutableLiveData<UploadHeaderResult?> = MutableLiveData()
    val updateInfoLiveData: MutableLiveData<UpdateInfoResult> = MutableLiveData()
    val locationLiveData: MutableLiveData<Map<String, String>> = MutableLiveData()

    /**
     * 更新用户头像
     */
    fun updateHeader(path: String) {
        updateLoadingStatus(true)
        val file = File(path)
        // A missing file ends the call with a toast and clears loading status, so no request is
        // made.
        if (!file.exists()) {
            ToastUtils.showShort(R.string.file_none_exist)
            updateLoadingStatus(false)
            return
        }

        // The URL is kept outside the chain because the last flatMap swaps the upload result for
        // the user info response, and the URL is still needed to build UploadHeaderResult.
        var uploadUrl = ""
        // Three steps in order: assignResource supplies a uri, the file is uploaded to it, then
        // the returned URL is saved as the headImgUrl field of the user info.
        val disposable = userResponse.assignResource()
                .flatMap {
                    userResponse.updateHeader(it.uri, File(path))
                }
                .map { it.url }
                .flatMap {
                    // If the upload returns a null url, the `!!` throws and the error handler
                    // shows the failure toast.
                    uploadUrl = it!!
                    Timber.e("uploadUrl: $uploadUrl")
                    userResponse.updateUserInfo("headImgUrl", it)
                }
                .subscribe({
                    // A null response is posted as null rather than skipped.
                    if (it == null) {
                        headerLiveData.postValue(null)
                    } else {
                        headerLiveData.postValue(UploadHeaderResult().apply {
                            url = uploadUrl
                            retCode = it.retCode
                            retInfo = it.retInfo
                        })
                    }
                    updateLoadingStatus(false)
                }, {
                    Timber.e("$it")
                    ToastUtils.showShort(R.string.failure_upload_header)
                    updateLoadingStatus(false)
                })
        addDisposable(disposable)
    }

    /**
     * 更新用户信息
     */
    fun updateInfo(key: String, value: String) {
        updateLoadingStatus(true)
        // The 500 ms delay holds back the result and the end of loading status by half a second.
        val disposable = userResponse.updateUserInfo(key, value)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    if (it != null) {
                        // Posts the key and value that were sent, not data from the response; a
                        // null response posts nothing.
                        updateInfoLiveData.postValue(UpdateInfoResult(key, value))
                    }
                    updateLoadingStatus(false)
                }, {
                    Timber.e("$it")
                    ToastUtils.showShort(R.string.failure_upload_header)
                    updateLoadingStatus(false)
                })
        addDisposable(disposable)
    }

    /**
     * 更新用户信息
     */
    fun updateLocation(location: Map<String, String>) {
        updateLoadingStatus(true)
        // All map entries go in one request, and on success the same map is posted back unchanged.
        val disposable = userResponse.updateUserInfos(location)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    if (it != null) {
                        locationLiveData.postValue(location)
                    }
                    updateLoadingStatus(false)
                }, {
                    Timber.e("$it")
                    ToastUtils.showShort(R.string.failure_upload_header)
                    updateLoadingStatus(false)
                })
        addDisposable(disposable)
    }

    fun updateUserInfoCache() {
        // Builds the cache from the current UserConstant token, user id and user info, then saves
        // it.
        val loginInfo = LoginInfo(UserConstant.accessToken, UserConstant.userId)
        val info = CacheData(loginInfo, UserConstant.userInfo)
        UserConstant.saveLandedCache(info)
    }
}
