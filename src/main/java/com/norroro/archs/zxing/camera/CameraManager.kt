/*
 * Drives the scanner camera's flash and computes the scan square on screen, then maps that square
 * into preview-frame pixels. Both the flash and the preview mapping need camera to be set from
 * outside.
 */
package com.norroro.archs.zxing.camera

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Camera
import android.view.WindowManager

/**
 * The scanner's camera: the torch, and the square on screen (and in preview pixels) where codes
 * are read. [camera] is the opened camera; without it the torch is off and there is no preview.
 */
@Suppress("DEPRECATION")
class CameraManager(private val context: Context) {

    var camera: Camera? = null

    fun setTorch(on: Boolean) {
        // Parameters are copied out, changed and written back; without the write-back the torch
        // would not change.
        val camera = camera ?: return
        val parameters = camera.parameters
        parameters.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = parameters
    }

    /** A centred square, 5/8 of the shorter screen side. */
    fun getFramingRect(): Rect? {
        val screen = screenSize()
        // Example: on a 1080x1920 screen the side is 675, and the square spans 202 to 877 across
        // and 622 to 1297 down.
        val side = Math.min(screen.x, screen.y) * 5 / 8
        val left = (screen.x - side) / 2
        val top = (screen.y - side) / 2
        return Rect(left, top, left + side, top + side)
    }

    /** The framing square in preview pixels (the preview is landscape: its width runs along the screen's height). */
    fun getFramingRectInPreview(): Rect? {
        val preview = camera?.parameters?.previewSize ?: return null
        val frame = getFramingRect() ?: return null
        val screen = screenSize()
        // Multiplying before dividing keeps integer precision; with a 1280x720 preview, the
        // 1080x1920 example maps to 134, 414, 584 and 864.
        return Rect(frame.left * preview.height / screen.x, frame.top * preview.width / screen.y,
            frame.right * preview.height / screen.x, frame.bottom * preview.width / screen.y)
    }

    private fun screenSize(): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
        return point
    }
}
