/*
 * Wraps UserRepository calls that update and query the user's info, each call returning its own
 * new LiveData. The work subscribes on the io scheduler, results are observed on the main thread,
 * and each subscription is handed to addDisposable.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.data.BaseResult
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.repository.UserRepository
import com.norroro.archs.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserViewModel : BaseViewModel() {

    private val userResponse = UserRepository()

    /**
     * @description update user's info
     * @param [key] indicate which field you changed
     * @param [value] indicate the new value of [key]
     */
    fun updateUserInfo(key:String,value:String):LiveData<BaseResult>{
        val liveData = MutableLiveData<BaseResult>()
        val dis = userResponse.updateUserInfo(key,value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            liveData.postValue(it)
        },{
            // On error the LiveData receives null instead of a BaseResult, so observers must check
            // for null.
            liveData.postValue(null)
        })
        addDisposable(dis)
        return liveData
    }

    /**
     * @description query user info
     */
    fun queryUserInfo():LiveData<UserInfo>{
        // A new LiveData per call means separate callers never share one query's result.
        val liveData = MutableLiveData<UserInfo>()
        val dis = userResponse.queryUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            liveData.postValue(it)
        },{
            liveData.postValue(null)
        })
        addDisposable(dis)
        return liveData
    }
}
