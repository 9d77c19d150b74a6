/*
 * Each request is a repository stream wrapped in addDisposable, and its result is posted to the
 * matching LiveData, so it may finish on any thread while the screen only observes. The banner and
 * the event detail are exposed through getters, while the sign-up result is a public field.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.data.favor.ActiveInfoBean
import com.galdarix.healthywater.data.favor.FavorRotationBean
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.repository.ActiveResponse
import com.galdarix.healthywater.ui.favor.ApplyActiveBean
import com.norroro.archs.base.BaseViewModel

/**
 * The favourites tab's banner, one event's detail and the sign-up to it. Failures go to the
 * ErrorHandler and post nothing.
 */
class ActiveViewModel : BaseViewModel() {

    private val rotationLiveData = MutableLiveData<List<FavorRotationBean>>()
    private val activeInfoLiveData = MutableLiveData<ActiveInfoBean>()
    val applyActiveLiveData = MutableLiveData<ApplyActiveBean>()

    private val activeResponse by lazy { ActiveResponse() }

    fun getRotationLiveData() = rotationLiveData

    fun activeInfoLiveData() = activeInfoLiveData

    fun queryRotation() {
        addDisposable {
            // Each success posts a whole new list and nothing clears the old one, so a failed
            // refresh leaves the last posted list in place.
            activeResponse.queryFavorRotation().subscribe({ rotationLiveData.postValue(it) }, { ErrorHandler.handleError(it) })
        }
    }

    fun loadActiveInfo(id: Int) {
        addDisposable {
            activeResponse.queryActiveInfo(id).subscribe({ activeInfoLiveData.postValue(it) }, { ErrorHandler.handleError(it) })
        }
    }

    fun applyActive(applyContent: Map<String, String>) {
        addDisposable {
            activeResponse.applyActive(applyContent).subscribe({ applyActiveLiveData.postValue(it) }, { ErrorHandler.handleError(it) })
        }
    }
}
