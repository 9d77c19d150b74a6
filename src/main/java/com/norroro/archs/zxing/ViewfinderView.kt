package com.norroro.archs.zxing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.ActivityCompat
import android.util.AttributeSet
import android.view.View
import com.google.zxing.ResultPoint
import com.norroro.archs.R
import com.norroro.archs.zxing.camera.CameraManager

class ViewfinderView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint: Paint
    private var cameraManager: CameraManager? = null

    private val maskPaint: Paint
    // 遮罩颜色
    private val maskColor: Int
    // 结果图片的遮罩
    private val resultColor: Int
    // 四个绿色角
    private val triAngleLength = dp2px(20)
    /**
     * Raw pixels, not converted from dp; the mask edges sit this many pixels outside the frame,
     * and each bracket's centre line sits half this width outside it, so the stroke fills the band
     * between mask and frame.
     */
    private val triAngleWidth = 12
    private val traAnglePaint: Paint
    private var triAngleColor = Color.parseColor("#76EE00")

    private val resultPointColor: Int
    private var scannerAlpha: Int = 0

    private val laserColor: Int

    private var lineOffsetCount: Int = 0

    /**
     * Filled by addPossibleResultPoint, which keeps it to at most 20 entries.
     */
    private var possibleResultPoints: MutableList<ResultPoint>? = ArrayList(5)
    private var lastPossibleResultPoints: List<ResultPoint>? = null
    private var resultBitmap:Bitmap? = null

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        traAnglePaint = Paint(Paint.ANTI_ALIAS_FLAG)

        traAnglePaint.color = triAngleColor
        traAnglePaint.strokeWidth = triAngleWidth.toFloat()
        traAnglePaint.style = Paint.Style.STROKE

        val resources = resources
        maskColor = resources.getColor(R.color.viewfinder_mask)
        resultColor = resources.getColor(R.color.result_view)
        laserColor = resources.getColor(R.color.viewfinder_laser)
        resultPointColor = resources.getColor(R.color.possible_result_points)
    }

    //设置边框角颜色
    private fun setTriAngleColor(triAngleColor: Int) {
        this.traAnglePaint.color = triAngleColor
        this.triAngleColor = triAngleColor
    }

    fun setCameraManager(cameraManager: CameraManager) {
        this.cameraManager = cameraManager
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (cameraManager == null) return

        val frame = cameraManager!!.getFramingRect()
        val previewFrame = cameraManager!!.getFramingRectInPreview()
        if (frame == null || previewFrame == null) return

        val width = canvas.width
        val height = canvas.height

        // Corners are placed by centring the frame on the canvas, not from frame.top; canvas
        // height 1000, frame height 600 and width 12 give top 194 and bottom 806.
        val triAngleTop = (height - frame.height() - triAngleWidth) / 2
        val triAngleBottom = (height + frame.height() + triAngleWidth) / 2

        // 绘制四边遮罩
        //上左右下
        maskPaint.color = if (resultBitmap != null) resultColor else maskColor
        // Top, left, right and bottom strips. Infix shr binds looser than minus, so the whole
        // difference is halved; with height 1000 and frame height 600 the top strip ends at 200 -
        // 12 = 188.
        canvas.drawRect(0f, 0f, width.toFloat(), (height - frame.height() shr 1).toFloat() - triAngleWidth, maskPaint)
        canvas.drawRect(0f, (height - frame.height() shr 1).toFloat() - triAngleWidth, (width - frame.width()).toFloat() / 2 - triAngleWidth, (height + frame.height() shr 1).toFloat() + triAngleWidth, maskPaint)
        canvas.drawRect((width + frame.width() shr 1).toFloat() + triAngleWidth, (height - frame.height() shr 1).toFloat() - triAngleWidth, width.toFloat(), (height + frame.height() shr 1).toFloat() + triAngleWidth, maskPaint)
        canvas.drawRect(0f, (height + frame.height() shr 1).toFloat() + triAngleWidth, width.toFloat(), height.toFloat(), maskPaint)

        //左上
        var path = Path()
        // Each bracket is an L: from triAngleLength along one edge, to the corner, then
        // triAngleLength along the other edge; the start point uses frame.left while the corner
        // uses the centred position.
        path.moveTo((frame.left + triAngleLength).toFloat(), triAngleTop.toFloat())
        path.lineTo(((width - frame.width() - triAngleWidth) shr 1).toFloat(), triAngleTop.toFloat())
        path.lineTo(((width - frame.width() - triAngleWidth) shr 1).toFloat(), (triAngleTop + triAngleLength).toFloat())
        canvas.drawPath(path, traAnglePaint)

        //右上
        path = Path()
        path.moveTo((frame.right - triAngleLength).toFloat(), triAngleTop.toFloat())
        path.lineTo(((width + frame.width() + triAngleWidth) shr 1).toFloat(), triAngleTop.toFloat())
        path.lineTo(((width + frame.width() + triAngleWidth) shr 1).toFloat(), (triAngleTop + triAngleLength).toFloat())
        canvas.drawPath(path, traAnglePaint)

        //左下
        path = Path()
        path.moveTo(((width - frame.width() - triAngleWidth) shr 1).toFloat(), (triAngleBottom - triAngleLength).toFloat())
        path.lineTo(((width - frame.width() - triAngleWidth) shr 1).toFloat(), triAngleBottom.toFloat())
        path.lineTo((frame.left + triAngleLength).toFloat(), triAngleBottom.toFloat())
        canvas.drawPath(path, traAnglePaint)

        //右下
        path = Path()
        path.moveTo((frame.right - triAngleLength).toFloat(), triAngleBottom.toFloat())
        path.lineTo(((width + frame.width() + triAngleWidth) shr 1).toFloat(), triAngleBottom.toFloat())
        path.lineTo(((width + frame.width() + triAngleWidth) shr 1).toFloat(), (triAngleBottom - triAngleLength).toFloat())
        canvas.drawPath(path, traAnglePaint)

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            maskPaint.alpha = CURRENT_POINT_OPACITY
            canvas.drawBitmap(resultBitmap!!, null, frame, maskPaint)
        } else {
            // The offset grows 2 px per draw and wraps once it passes the frame height minus 10
            // dp; at density 2 a 600 px frame resets after the offset exceeds 580, and that draw
            // shows no line.
            if (lineOffsetCount > frame.bottom - frame.top - dp2px(10)) {
                lineOffsetCount = 0
            } else {
                lineOffsetCount += 2

                val lineRect = Rect()
                lineRect.left = frame.left
                lineRect.top = frame.top + lineOffsetCount
                lineRect.right = frame.right
                // The line is 2 dp tall and spans the full frame width.
                lineRect.bottom = frame.top + dp2px(2) + lineOffsetCount

                val bitmapDrawable = ActivityCompat.getDrawable(context, R.mipmap.afcs_ic_scan_line) as BitmapDrawable
                canvas.drawBitmap(bitmapDrawable.bitmap, null, lineRect, paint)
            }

            // 实现扫描条线条上下移动的效果
            postInvalidateDelayed(10L, frame.left, frame.top,
                    frame.right, frame.bottom)
        }
    }


    /**
     * Clears the field before recycling so onDraw cannot reach the recycled bitmap; invalidate
     * then restarts the scan-line loop.
     */
    fun drawViewfinder() {
        val temp = resultBitmap
        resultBitmap = null
        temp?.recycle()
        invalidate()
    }

    /**
     * The next onDraw shows this bitmap over the frame and schedules no further redraw; a later
     * drawViewfinder recycles it.
     */
    fun drawResultBitmap(barcode: Bitmap) {
        this.resultBitmap = barcode
        invalidate()
    }

    /**
     * Once the list holds more than 20 points the oldest are dropped down to 10; at 21 points the
     * first 11 are cleared.
     */
    fun addPossibleResultPoint(point: ResultPoint) {
        possibleResultPoints!!.add(point)
        val size = possibleResultPoints!!.size
        if (size > MAX_RESULT_POINTS) {
            // trim it
            possibleResultPoints!!.subList(0, size - MAX_RESULT_POINTS / 2).clear()
        }
    }

    /**
     * dp转px
     */
    private fun dp2px(dpVal: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel; density 2.625 and 20 dp give
        // 52.5 + 0.5, so 53.
        return (this.context.resources.displayMetrics.density * dpVal + 0.5f).toInt()
    }

    companion object {
        private val ANIMATION_DELAY = 80L
        private val CURRENT_POINT_OPACITY = 0xA0
        private val MAX_RESULT_POINTS = 20
        private val POINT_SIZE = 6

        private val scannerAlphas = intArrayOf(0, 64, 128, 192, 255, 192, 128, 64)
    }
}
