/*
 * Stateless helpers; @JvmStatic makes each a real static method, so Java and generated binding
 * code can call them without the object instance.
 */
package com.norroro.archs.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.norroro.archs.image.ImageLoader

/**
 * The binding adapters the layouts' bindings call.
 */
object BindingAdapters {

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?) {
        // A new ImageLoader per call; url and both drawables pass through unchanged, nulls
        // included.
        ImageLoader().loadImage(view, url, placeholder, error)
    }

    /**
     * A checked image shows its selected state.
     */
    @JvmStatic
    fun setCheckedImage(view: ImageView, checked: Boolean) {
        view.isSelected = checked
    }

    @JvmStatic
    fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // Hidden views use GONE, not INVISIBLE, so they take no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
