/*
 * Hosts the home screen: onCreate inflates the layout, asks for location and Wi-Fi-state
 * permissions on API 23 and up, finds the HomeFragment and attaches a drawer listener. The start
 * drawer opens and closes through toggleDrawer, and it is closed on pause and by a first Back
 * press. With no drawer open, Back needs two presses within 2.5 seconds, tracked by exitPrompted,
 * before exitApp runs.
 */
package com.galdarix.healthywater.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity

class HomeActivity : BaseActivity() {
    private var homeFragment: HomeFragment? = null

    // drawer layout listener callback
    private fun setupDrawerListener() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer!!.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerClosed(drawerView: View) {
                // Keep the end drawer locked closed
                findViewById<DrawerLayout>(R.id.drawer_layout)!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
            }
        })
    }

    // Open/close drawer
    private fun openDrawer() {
        // Returns early when the start drawer is open or the layout is absent, since
        // isDrawerClosed is false in both cases.
        if (!isDrawerClosed()) return
        findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(Gravity.START)
    }

    private fun closeDrawer() {
        if (!isDrawerOpen()) return
        findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(Gravity.START)
    }

    // Check drawer state
    private fun isDrawerOpen(): Boolean {
        return if (findViewById<DrawerLayout>(R.id.drawer_layout) == null) false else findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(Gravity.START)
    }

    /**
     * Not simply !isDrawerOpen(): both checks return false when drawer_layout is missing, which
     * keeps openDrawer and closeDrawer from reaching their !!.
     */
    private fun isDrawerClosed(): Boolean {
        return if (findViewById<DrawerLayout>(R.id.drawer_layout) == null) false else !findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(Gravity.START)
    }

    /**
     * 普通权限申请，6.0一次性申请
     */
    fun requestLocationPermissions() {

        // Asks only if at least one of the three is not yet granted, then requests all three in
        // one dialog under permissionRequestCode.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE), permissionRequestCode)
        }
    }

    /**
     * Declared below its use but initialised at construction, so it already holds 100 when
     * onCreate calls requestLocationPermissions.
     */
    private val permissionRequestCode = 100

    fun toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer()
        } else openDrawer()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermissions()
        }
        // The cast needs fragment_home in activity_home to be a HomeFragment; a null lookup makes
        // this non-null cast throw.
        homeFragment = supportFragmentManager.findFragmentById(R.id.fragment_home) as HomeFragment
        setupDrawerListener()
    }

    override fun onPause() {
        super.onPause()
        closeDrawer()
    }

    private var exitPrompted: Boolean = false

    override fun onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer()
            return
        }
        if (!exitPrompted) {
            exitPrompted = true
            showToast(R.string.string_again_to_exit)
            val handler = Handler()
            // Clears the flag after 2500 ms, so a second Back within that window reaches exitApp
            // and a later one shows the toast again.
            handler.postDelayed({ exitPrompted = false }, 2500)
            return
        }
        exitApp()
        super.onBackPressed()
    }
}
