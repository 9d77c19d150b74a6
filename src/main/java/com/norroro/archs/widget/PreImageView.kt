/*
 * Image view that sets alpha to 0.6 while pressed and 1 otherwise, updated on every drawable state
 * change; JvmOverloads supplies the constructors that layout inflation needs.
 */
package com.norroro.archs.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * An image that dims while pressed, so a tap shows on it.
 */
class PreImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = if (isPressed) 0.6f else 1f
    }
}
