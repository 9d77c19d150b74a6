/*
 * Shows a splash layout for three seconds and then opens either the guide or the home screen
 * before closing itself, while the app's SDK is started right away during creation.
 */
package com.galdarix.healthywater.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity
import com.galdarix.healthywater.app.HealthApplication
import com.norroro.archs.common.preference.PreferenceProperty
import com.galdarix.healthywater.ui.home.HomeActivity

class FirstActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first)

        // 首次启动进入引导页，否则进入首页
        val isFirst by PreferenceProperty(this, "isFirst", true)
        // Because isFirst is a delegated local, its value is read only when this delayed block
        // runs, three seconds after creation. finish() then removes the splash from the back
        // stack, so Back does not return to it.
        Handler(mainLooper).postDelayed({
            if (isFirst) startGuide() else startHome()
            finish()
        }, 3000)

        (application as HealthApplication).startSdk()
    }

    private fun startGuide() {
        startActivity(Intent(this, GuideActivity::class.java))
    }

    private fun startHome() {
        startActivity(Intent(this, HomeActivity::class.java))
    }
}
