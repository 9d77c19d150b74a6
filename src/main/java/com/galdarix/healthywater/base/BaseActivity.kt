/*
 * Gives the older screens a vertical content root that stacks an optional bar above the screen's
 * layout. It also provides a per-activity view cache, toast helpers and one lazily made progress
 * dialog that onDestroy dismisses.
 */
package com.galdarix.healthywater.base

import android.app.ProgressDialog
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.galdarix.healthywater.R

/**
 * Base of the older screens. The bar that [createView] builds sits at
 * the top of the content, above the screen's layout, where the screen sets it up (gives its back
 * icon a handler); views are looked up through a cache.
 */
open class BaseActivity : AppCompatActivity() {
    private var viewCache: HashMap<Int, View?>? = null
    private var loading: ProgressDialog? = null

    /**
     * A null lookup is stored too, but since cache[id] is then null, findViewById runs again next
     * time. Entries are never cleared.
     */
    open fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache[id] ?: findViewById<View>(id).also { cache[id] = it }
    }

    /** The bar: actionbar_layout (action_title, left_icon, right_icon, right_text). */
    protected open fun createView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.actionbar_layout, parent, false)

    override fun setContentView(layoutResID: Int) {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val bar = createView(layoutInflater, root)
        // The bar is kept only if its left_icon already has a click listener, e.g. from an
        // overriding createView; otherwise the root holds only the layout. The !! throws if the
        // bar lacks left_icon.
        if (bar.findViewById<View>(R.id.left_icon)!!.hasOnClickListeners()) root.addView(bar)
        layoutInflater.inflate(layoutResID, root, true)
        super.setContentView(root)
    }

    /**
     * The default 0 equals Toast.LENGTH_SHORT.
     */
    fun showToast(@StringRes message: Int, duration: Int = 0) {
        Toast.makeText(this, message, duration).show()
    }

    fun showToast(message: String?, duration: Int) {
        Toast.makeText(this, message, duration).show()
    }

    /**
     * Reuses the same dialog on every call.
     */
    fun showLoading() {
        if (loading == null) loading = ProgressDialog(this)
        loading!!.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun exitApp() {
        finishAffinity()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
