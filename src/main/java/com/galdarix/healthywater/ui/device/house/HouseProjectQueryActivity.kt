/*
 * Two buttons share the phone field. The SMS button asks SmsViewModel to send a code, and the
 * result from smsLiveData is toasted. The project button sends UserConstant.phone, the typed phone
 * and the typed code to HouseProjectResponse.smsAndProject. On success the returned projects go to
 * HouseProjectActivity and this screen closes; on failure the error message is toasted and the
 * input stays.
 */
package com.galdarix.healthywater.ui.device.house

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.repository.HouseProjectResponse
import com.galdarix.healthywater.viewmodel.SmsViewModel
import com.norroro.archs.base.BaseActivity
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding.HouseProjectQueryBinding

/**
 * Finds the smart-building projects of a contract phone: an SMS code is sent to that phone, and
 * the phone with its code opens the project list (HouseProjectActivity, under "key_content").
 */
class HouseProjectQueryActivity : BaseActivity<HouseProjectQueryBinding>() {

    private val smsViewModel by lazy { ViewModelProviders.of(this).get(SmsViewModel::class.java) }

    private val houseProjectResponse by lazy { HouseProjectResponse() }

    override fun getLayoutId(): Int = R.layout.activity_house_project_query

    override fun setListener() {
        super.setListener()
        mBinding.smsText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                smsViewModel.smsSend(mBinding.phoneEdit.text.toString())
            }
        })
        mBinding.projectButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                queryProjects()
            }
        })
        smsViewModel.smsLiveData.observe(this, Observer {
            // Only true counts as sent; false or null both show the error toast.
            showToast(if (it == true) R.string.sms_send_success else R.string.error_toast)
        })
    }

    private fun queryProjects() {
        addDisposable(houseProjectResponse.smsAndProject(
            UserConstant.phone,
            mBinding.phoneEdit.text.toString(),
            mBinding.codeEdit.text.toString()
        ).subscribe({
            val bundle = Bundle()
            // A null project list becomes an empty ArrayList, so the next screen always finds a
            // list under "key_content".
            bundle.putParcelableArrayList("key_content", ArrayList(it.projects.orEmpty()))
            launchActivity(HouseProjectActivity::class.java, bundle)
            // Closed after the launch, so going back from the project list skips this query
            // screen.
            killSelf()
        }, {
            showToast(it.message)
        }))
    }
}
