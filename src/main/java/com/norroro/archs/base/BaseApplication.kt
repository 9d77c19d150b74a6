/*
 * Tracks live activities in an AppManager through lifecycle callbacks, then runs three set-up
 * steps. The callbacks are registered first, so every activity created afterward is pushed on
 * creation and popped on destruction. Only initMain must be overridden.
 */
package com.norroro.archs.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Runs the app's set-up in three steps from onCreate and keeps the activity stack.
 */
abstract class BaseApplication : Application() {

    protected val mAppManager: AppManager = AppManager()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Pushed at creation, so an activity counts as current before it is started or
                // resumed.
                mAppManager.addActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                mAppManager.removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        // Fixed order inside onCreate on the main thread: general config, then initBg, then
        // initMain.
        initGeneralConfig()
        initBg()
        initMain()
    }

    open fun initGeneralConfig() {
    }

    open fun initBg() {
    }

    abstract fun initMain()
}
