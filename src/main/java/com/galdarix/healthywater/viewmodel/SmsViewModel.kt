/*
 * Sends an SMS through SmsRepository and publishes the outcome on smsLiveData as a Boolean, which
 * observers read as the send result.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.MediatorLiveData
import com.galdarix.healthywater.repository.SmsRepository
import com.norroro.archs.base.BaseViewModel

class SmsViewModel: BaseViewModel(){
    val smsLiveData = MediatorLiveData<Boolean>()


    private val smsResponse by lazy { SmsRepository() }

    fun smsSend(phone:String){
        addDisposable {
            smsResponse.sendSms(phone).subscribe({
                if (it!=null){
                    smsLiveData.postValue(it.result)
                }else{
                    smsLiveData.postValue(false)
                }

            },{
                // Errors post false, the same as a null response, so observers cannot tell the two
                // apart.
                smsLiveData.postValue(false)
            })
        }
    }
}
