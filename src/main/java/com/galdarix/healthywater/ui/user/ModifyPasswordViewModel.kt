/*
 * Wraps one user-centre call so the screen only has to observe results. The loading state is
 * raised before the call and lowered as soon as the callback arrives, whatever the outcome.
 */
package com.galdarix.healthywater.ui.user

import android.arch.lifecycle.MutableLiveData
import com.galdarix.user.center.openapi.UserCenterApi
import com.galdarix.user.center.openapi.handler.ResultCallback
import com.norroro.archs.base.BaseViewModel

/**
 * Changes the password in the user centre: true reaches [modifySuccess]; a refusal posts the user
 * centre's message to [errorMsg].
 */
class ModifyPasswordViewModel : BaseViewModel() {
    val modifySuccess = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()

    fun modifyPassword(oldPassword: String, newPassword: String) {
        updateLoadingStatus(true)
        UserCenterApi.changePassword(oldPassword, newPassword, ResultCallback { success, _, error ->
            updateLoadingStatus(false)
            // postValue is used because the callback's thread is not known here. A null success
            // counts as a failure, and a missing error object posts null.
            if (success == true) modifySuccess.postValue(true) else errorMsg.postValue(error?.error)
        })
    }
}
