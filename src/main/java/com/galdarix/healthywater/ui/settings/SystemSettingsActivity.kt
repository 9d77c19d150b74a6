/*
 * Queries the installed version and the newest remote one each time the screen loads.
 * SystemSettingsViewModel compares them and exposes the result and the download link. Tapping the
 * row opens the link in a viewer when an update exists, and otherwise tells the user the app is up
 * to date.
 */
package com.galdarix.healthywater.ui.settings

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import com.galdarix.healthywater.R
import com.norroro.archs.base.BaseVmActivity
import com.norroro.databinding.SystemSettingsBinding

/**
 * Settings: the installed version beside the newest one the backend offers (the row opens its
 * download when it is newer), and the about page.
 */
class SystemSettingsActivity : BaseVmActivity<SystemSettingsBinding, SystemSettingsViewModel>(), SettingsItemViewModel {

    override fun getLayoutId(): Int = R.layout.activity_system_settings

    override fun initViewModel(): SystemSettingsViewModel =
        ViewModelProviders.of(this).get(SystemSettingsViewModel::class.java)

    override fun initView() {
        super.initView()
        mBinding.viewModel = mViewModel
        mBinding.settingsConfig = this
        // The back behaviour is bound to the view with id right_image.
        bindBackButton(R.id.right_image)
    }

    override fun loadRemoteSource() {
        mViewModel.queryLocalVersion()
        mViewModel.queryRemoteVersion()
    }

    override fun onImageClick() {
        launchActivity(AboutUsActivity::class.java)
    }

    override fun onRowClick() {
        val url = mViewModel.appVersion?.url
        // Both conditions are needed: an update flag with an empty or missing link still gets the
        // "latest" toast, so no empty URI is ever launched.
        if (mViewModel.versionUpdateStatus.get() && !url.isNullOrEmpty()) {
            // ACTION_VIEW with an http link leaves the download to whichever app handles it.
            launchActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            showToast(R.string.version_latest)
        }
    }
}
