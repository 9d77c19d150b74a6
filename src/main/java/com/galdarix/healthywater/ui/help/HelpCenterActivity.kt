/*
 * A help-center screen whose layout buttons call back into this activity. Three entries open a
 * titled page in CustomWebActivity, one shows a short toast, and the phone entry asks for the call
 * permission before dialing the support number.
 */
package com.galdarix.healthywater.ui.help

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.norroro.databinding.HelpCenterBinding
import com.norroro.archs.base.BaseActivity
import com.norroro.archs.permissions.IGrantedFailure
import com.norroro.archs.permissions.IGrantedSuccess
import com.norroro.archs.permissions.PermissionHelper

class HelpCenterActivity : BaseActivity<HelpCenterBinding>(), HelpCenterPresenter {

    override fun getLayoutId() = R.layout.activity_help_center

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTransparentStatusBar()
    }

    override fun initData() {
        super.initData()

        // The layout's click bindings reach the launch methods below through this presenter
        // variable, so this assignment must happen before any of those buttons can respond.
        mBinding.presenter = this
    }

    override fun initView() {
        super.initView()

        // The back_image view is wired through the base class; the title text is filled from the
        // help_center string resource.
        bindBackButton(R.id.back_image)

        setTitleResource(R.id.title_text, R.string.help_center)
    }

    override fun launchDevice() {
        // The page title comes from a string resource, and the address is fixed in code, so
        // changing the page needs no resource change.
        CustomWebActivity.launchCustomWeb(this, getString(R.string.help_device),
                "https://help.example/device")
    }

    override fun launchWiki() {
        CustomWebActivity.launchCustomWeb(this, getString(R.string.help_wiki),
                "http://help.example/wiki")
    }

    override fun launchCourse() {
        CustomWebActivity.launchCustomWeb(this, getString(R.string.help_course),
                "https://help.example/course")
    }

    override fun launchOperate() {
        ToastUtils.showShort("operate")
    }

    override fun launchPhone() {
        // The dialer runs only inside the success callback, so no call is placed unless CALL_PHONE
        // is granted; a refusal shows a toast instead.
        PermissionHelper.with(this).request(object : IGrantedSuccess {
            // The lint warning is suppressed because this callback runs only after the permission
            // has been granted at runtime.
            @SuppressLint("MissingPermission")
            override fun onGranted() {
                PhoneUtils.call(getString(R.string.consult_phone_cus))
            }
        }, object : IGrantedFailure{
            override fun onGrantedFailure() {
                ToastUtils.showShort(R.string.call_phone_permission)
            }
        }, Manifest.permission.CALL_PHONE)
    }

}
