/*
 * Both phone steps go through one private helper, which differs only in the LiveData that receives
 * success. Nothing here enforces the order, so the screen must call unbindPhone, wait for
 * unBindPhoneLD, and only then call bindPhone.
 */
package com.galdarix.healthywater.ui.user

import android.arch.lifecycle.MutableLiveData
import com.galdarix.user.center.openapi.UserCenterApi
import com.galdarix.user.center.openapi.handler.ResultCallback
import com.norroro.archs.base.BaseViewModel

/**
 * Changes the account's phone in the user centre in two SMS-checked steps through its bind-mobile
 * call: the current number first ([unBindPhoneLD]), then the new one ([bindPhoneLD]). A refusal
 * posts the user centre's message to [errorMsgLD].
 */
class RebindPhoneViewModel : BaseViewModel() {
    val unBindPhoneLD = MutableLiveData<Boolean>()
    val bindPhoneLD = MutableLiveData<Boolean>()
    val errorMsgLD = MutableLiveData<String>()

    fun unbindPhone(oldPhone: String, code: String) = bind(oldPhone, code, unBindPhoneLD)

    fun bindPhone(newPhone: String, code: String) = bind(newPhone, code, bindPhoneLD)

    private fun bind(phone: String, code: String, result: MutableLiveData<Boolean>) {
        updateLoadingStatus(true)
        // The third argument is null for both steps. Failures of either step land in the same
        // errorMsgLD, so the message alone doesn't tell which step failed.
        UserCenterApi.bindPhoneByMail(phone, code, null, ResultCallback { success, _, error ->
            updateLoadingStatus(false)
            if (success == true) result.postValue(true) else errorMsgLD.postValue(error?.error)
        })
    }
}
