/*
 * Clips the normal image drawing to a circle centred in the view, with the shorter side as its
 * diameter, so a non-square view still shows a circle.
 */
package com.galdarix.healthywater.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/** An image drawn inside a circle; the drawer shows the user's avatar in it. */
class CircularImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        // Saving and restoring keeps the circular clip from affecting later drawing on the same
        // canvas.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
