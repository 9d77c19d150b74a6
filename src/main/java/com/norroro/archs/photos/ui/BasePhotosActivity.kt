/*
 * Gives photo screens a transparent immersive status and navigation bar, and registers each screen
 * with PhotoObserveManager from onCreate until onDestroy, so a cancel sent through the manager
 * finishes it.
 */
package com.norroro.archs.photos.ui

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import com.norroro.archs.photos.observe.ICancelObserve
import com.norroro.archs.photos.observe.PhotoObserveManager
import com.norroro.archs.utils.ImmeriveUtils

abstract class BasePhotosActivity : AppCompatActivity(),
    ICancelObserve {

    protected var openWhiteStatusBar: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the bars are styled first.
        immersive()
        super.onCreate(savedInstanceState)
        PhotoObserveManager.instance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        PhotoObserveManager.instance().unregister(this)
    }

    override fun doCancel() {
        // Answering a cancel closes only this activity.
        finish()
    }

    /**
     * 设置透明的沉浸式状态栏和导航栏
     */
    fun immersive() {
        // Both bars get this one color.
        val transparent = ContextCompat.getColor(this, android.R.color.transparent)
        ImmeriveUtils.immersive(this, transparent, transparent)
    }
}
