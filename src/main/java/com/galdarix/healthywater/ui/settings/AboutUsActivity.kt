/*
 * Shows the about screen with a transparent status bar, a back button bound to the back image, and
 * a version label in the email text view.
 */
package com.galdarix.healthywater.ui.settings

import android.os.Bundle
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.CustomActions
import com.norroro.databinding.AboutUsBinding
import com.norroro.archs.base.BaseActivity

class AboutUsActivity : BaseActivity<AboutUsBinding>() {

    override fun getLayoutId() = R.layout.activity_about_us

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)

        val version = CustomActions.obtainAppVersion()
        mBinding.emailText.run {
            // The label resource is set first, so append places the version right after it.
            setText(R.string.version_description)
            append(version)
        }
    }

}
