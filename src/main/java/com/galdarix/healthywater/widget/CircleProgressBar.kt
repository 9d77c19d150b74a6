/*
 * Draws a progress indicator as a full circle or an arc, with an optional number or formatted
 * label in the middle. Construction reads the styled XML attributes first and then builds three
 * paints from them. onSizeChanged fits a square drawing box inside the view. onDraw draws the
 * label upright, rotates the canvas by startDegree, then paints a background track and a progress
 * arc scaled by value/progressMax. Setting value triggers a redraw, but text color and size,
 * stroke width, cap, style and background color are copied into the paints only once, at
 * construction.
 */
package com.galdarix.healthywater.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.galdarix.healthywater.R
import java.util.Formatter

class CircleProgressBar : View {
    var textColor: Int = 0
    var textSize: Int = DEFAULT_TEXT_SIZE
    var drawText: Boolean = false
    /**
     * java.util.Formatter pattern applied to value. When it is null or empty the plain number is
     * shown; for example, "%d%%" with value 40 shows "40%".
     */
    var textFormatPatter: String? = null


    //属性: 进度的颜色
    var progressStartColor: Int = 0
    /**
     * When the start and end colors are equal the arc uses a solid color. Otherwise drawProgress
     * builds a gradient chosen by shaderMode.
     */
    var progressEndColor: Int = 0
    /**
     * Degrees the canvas is rotated around the center before the track and progress are drawn. Arc
     * angle 0 lies on the positive x axis, and angles grow clockwise.
     */
    var startDegree: Int = 0
    /**
     * Length of the whole track in degrees. A value equal to progressMax fills all of it.
     */
    var sweepAngle: Int = DEFAULT_MAX_SWEEP
    var progressStrokeWith: Int = 6
    var progressMax: Int = DEFAULT_MAX
    var isArc: Boolean = false
    var progressBackgroundColor: Int = DEFAULT_BACKGROUND_COLOR
    @Cap
    var strokeCap: Int = ROUND

    /**
     * Expected to lie between 0 and progressMax. A larger value gives an arc longer than
     * sweepAngle.
     */
    var value: Int = 0//默认为0
        set(value) {
            field = value
            invalidate()
        }

    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    private var pWidth: Int = 0
    private var pHeight: Int = 0

    private lateinit var textPaint: Paint
    private lateinit var progressPaint: Paint
    private lateinit var progressBackgroundPaint: Paint

    @Style
    private var style: Int = STROKE
    @ShaderMode
    private var shaderMode: Int = 0

    private val progressRectF = RectF()
    private val textRect = Rect()
    /**
     * Recomputed in onSizeChanged, so the initial value only matters for draws that happen before
     * the view gets a size.
     */
    private var progressRadius = 11f

    /**
     * These source-only markers do no runtime checking. An int outside the known constants reaches
     * the when mappings and falls to their else branches.
     */
    @Retention(AnnotationRetention.SOURCE)
    private annotation class ShaderMode

    @Retention(AnnotationRetention.SOURCE)
    private annotation class Cap

    @Retention(AnnotationRetention.SOURCE)
    private annotation class Style;

    /**
     * Every constructor reads attributes before initPaint, because initPaint copies the field
     * values into the paints.
     */
    constructor(context: Context) : super(context) {
        initFromAttributes(context, null)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initFromAttributes(context, attrs)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initFromAttributes(context, attrs)
        initPaint()
    }

    /**
     * Example: a 100x80 view with stroke 6 gives center (50,40), radius min(44,34)=34, and a box
     * from 16..84 horizontally and 6..74 vertically.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pWidth = MeasureSpec.getSize(w)
        pHeight = MeasureSpec.getSize(h)
        //initialise size related properties
        centerX = pWidth / 2f
        centerY = pHeight / 2f
        // A margin of the full stroke width is kept on the shorter side, so the stroke (half of it
        // on each side of the radius) stays inside the view.
        progressRadius = Math.min(centerX - progressStrokeWith, centerY - progressStrokeWith)

        // initialise progress circle size.
        progressRectF.top = centerY - progressRadius
        progressRectF.bottom = centerY + progressRadius
        progressRectF.left = centerX - progressRadius
        progressRectF.right = centerX + progressRadius
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return

        // restore undoes the rotation, so the canvas is left as it was received.
        canvas.save()
        // The text is drawn before the rotation so it stays horizontal whatever startDegree is.
        if (drawText) {
            drawProgressText(canvas)
        }
        canvas.rotate(startDegree.toFloat(), centerX, centerY)
        drawProgress(canvas)
        canvas.restore()
    }

    private fun drawProgress(canvas: Canvas) {
        if (isArc) {
            // With isArc the track covers only sweepAngle; otherwise it is a full circle.
            // useCenter=false means no radius lines to the center are drawn.
            canvas.drawArc(progressRectF, 0f, sweepAngle.toFloat(), false, progressBackgroundPaint)
        } else {
            canvas.drawCircle(centerX, centerY, progressRadius, progressBackgroundPaint)
        }
        if (this.progressStartColor == this.progressEndColor) {
            progressPaint.color = this.progressStartColor
            progressPaint.shader = null
        } else {
            // The shader is rebuilt on every draw because the SWEEP gradient's stop depends on the
            // current value.
            updatePaintShader(value.toFloat() / progressMax)
        }

        // Integer math multiplies before dividing. For example, 360*25/100 gives 90. A progressMax
        // of zero makes this division throw.
        val sweepAngle = this.sweepAngle * value / progressMax
        canvas.drawArc(progressRectF, 0f, sweepAngle.toFloat(), false, progressPaint)
    }

    private fun drawProgressText(canvas: Canvas) {

        val toDraw: String
        // Both null and empty patterns fall back to value.toString().
        if (TextUtils.isEmpty(textFormatPatter)) {
            toDraw = value.toString()
        } else {
            toDraw = Formatter().format(textFormatPatter, value).toString()
        }
        if (TextUtils.isEmpty(toDraw)) {
            return
        }
        textPaint.getTextBounds(toDraw, 0, toDraw.length, textRect)
        val fontMetricsInt = textPaint.fontMetricsInt
        // This centers the text box vertically. For example, pHeight 100, top -30 and bottom 8
        // give (100-8+30)/2 = 61 as the baseline.
        val baseline = (pHeight - fontMetricsInt.bottom - fontMetricsInt.top) / 2
        canvas.drawText(toDraw, centerX, baseline.toFloat(), textPaint)
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes every field keeps its declared initializer; for example, strokeCap
        // stays ROUND.
        attrs ?: return
        // Attributes are read by position in the CircleProgressBar styleable array, so each
        // numeric index below must match that array's order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        textColor = typedArray.getColor(12, ActivityCompat.getColor(context, DEFAULT_TEXT_COLOR))
        textSize = typedArray.getDimension(14, DEFAULT_TEXT_SIZE.toFloat()).toInt()
        drawText = typedArray.getBoolean(2, DEFAULT_DRAW_TEXT)
        textFormatPatter = typedArray.getString(13)


        progressStartColor = typedArray.getColor(6, ActivityCompat.getColor(context, DEFAULT_START_COLOR))
        progressEndColor = typedArray.getColor(3, ActivityCompat.getColor(context, DEFAULT_END_COLOR))
        progressBackgroundColor = typedArray.getColor(1, ActivityCompat.getColor(context, DEFAULT_BACKGROUND_COLOR))
        startDegree = typedArray.getInt(7, DEFAULT_START_DEGREE)
        sweepAngle = typedArray.getInt(11, DEFAULT_MAX_SWEEP)
        value = typedArray.getInt(15, 0)//默认值为0

        progressStrokeWith = typedArray.getDimension(9, DEFAULT_STROKE_WIDTH.toFloat()).toInt()
        // The XML path defaults to BUTT, unlike the field initializer, which is ROUND.
        strokeCap = typedArray.getInt(8, BUTT)
        style = typedArray.getInt(10, STROKE)
        shaderMode = typedArray.getInt(5, LINEAR)
        progressMax = typedArray.getInt(4, DEFAULT_MAX)
        isArc = typedArray.getBoolean(0, DEFAULT_ARC)
        // The TypedArray is returned to the system pool after all reads; it must not be used after
        // this call.
        typedArray.recycle()
    }

    private fun initPaint() {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
        progressPaint.style = obtainPaintStyle()
        progressPaint.strokeWidth = progressStrokeWith.toFloat()
        progressPaint.strokeCap = obtainStrokeCap()

        progressBackgroundPaint.style = obtainPaintStyle()
        progressBackgroundPaint.strokeCap = obtainStrokeCap()
        progressBackgroundPaint.strokeWidth = progressStrokeWith.toFloat()
        progressBackgroundPaint.color = progressBackgroundColor
    }

    /**
     * Any unknown style number falls back to FILL.
     */
    private fun obtainPaintStyle(): Paint.Style {
        when (style) {
            FILL -> return Paint.Style.FILL
            STROKE -> return Paint.Style.STROKE
            FILL_AND_STROKE -> return Paint.Style.FILL_AND_STROKE
            else -> return Paint.Style.FILL
        }
    }

    /**
     * The shader is built in the canvas space that onDraw has already rotated by startDegree.
     */
    private fun updatePaintShader(percent: Float) {
        var shader: Shader
        when (shaderMode) {
            LINEAR -> {
                // A diagonal gradient from the top-left to the bottom-right of the box. It is
                // rotated again by startDegree on top of the canvas rotation.
                shader = LinearGradient(progressRectF.left, progressRectF.top, progressRectF.right, progressRectF.bottom, progressStartColor, progressEndColor, Shader.TileMode.CLAMP)

                val matrix = Matrix()
                matrix.setRotate(startDegree.toFloat(), centerX, centerY)
                shader.setLocalMatrix(matrix)
            }


            // Colors run outward from the center over progressRadius and are clamped beyond it.
            RADIAL -> shader = RadialGradient(centerX, centerY, progressRadius, progressStartColor, progressEndColor, Shader.TileMode.CLAMP)

            SWEEP -> {
                // Shifts the gradient start counterclockwise by an angle that grows with stroke
                // width and shrinks with radius. For example, stroke 6 and radius 44 give about
                // 0.087 rad, roughly -5°. The shift is skipped only for BUTT caps with
                // FILL_AND_STROKE.
                val degree = -if (strokeCap == BUTT && style == FILL_AND_STROKE) {
                    0f
                } else {
                    Math.toDegrees((progressStrokeWith / Math.PI * 2f / progressRadius).toFloat().toDouble()).toFloat()
                }

                // The stops 0 and percent make the color change only across the filled fraction;
                // past percent it stays at the end color.
                shader = SweepGradient(centerX, centerY, intArrayOf(progressStartColor, progressEndColor), floatArrayOf(0f, percent))

                val matrix = Matrix()
                matrix.setRotate(degree, centerX, centerY)
                shader.setLocalMatrix(matrix)
            }

            else -> {
                // A vertical gradient: x is fixed at the left edge while y runs from top to
                // bottom. It is then rotated by startDegree.
                shader = LinearGradient(progressRectF.left, progressRectF.top, progressRectF.left, progressRectF.bottom, progressStartColor, progressEndColor, Shader.TileMode.CLAMP)
                val matrix = Matrix()
                matrix.setRotate(startDegree.toFloat(), centerX, centerY)
                shader.setLocalMatrix(matrix)
            }
        }
        progressPaint.shader = shader
    }

    /**
     * Any unknown cap number falls back to BUTT.
     */
    private fun obtainStrokeCap(): Paint.Cap {
        when (strokeCap) {
            BUTT -> return Paint.Cap.BUTT
            ROUND -> return Paint.Cap.ROUND
            SQUARE -> return Paint.Cap.SQUARE
            else -> return Paint.Cap.BUTT
        }
    }


    /**
     * The DEFAULT_*_COLOR values are color resource ids, which initFromAttributes resolves with
     * ActivityCompat.getColor.
     */
    companion object {
        private const val DEFAULT_START_DEGREE = 0//默认为0
        private const val DEFAULT_MAX_SWEEP = 360//默认为360


        private const val DEFAULT_STROKE_WIDTH = 1//默认为1
        private const val DEFAULT_MAX = 100//默认为100
        private const val DEFAULT_START_COLOR = android.R.color.holo_red_dark//默认为android.R.color.holo_red_dark
        private const val DEFAULT_END_COLOR = android.R.color.holo_red_dark//默认为android.R.color.holo_red_dark
        private const val DEFAULT_BACKGROUND_COLOR = android.R.color.black//默认为android.R.color.black
        private const val DEFAULT_TEXT_COLOR = android.R.color.black
        private const val DEFAULT_DRAW_TEXT = false//默认为false
        private const val DEFAULT_TEXT_SIZE = 11//默认为11
        private const val DEFAULT_ARC = false//默认为false


        // 填充
        const val FILL = 0
        const val RADIAL = 1
        const val SWEEP = 2

        // 画笔的风格
        const val STROKE = 1
        const val FILL_AND_STROKE = 2

        // 画笔笔尖的形状
        const val ROUND = 1
        const val SQUARE = 2
        // 默认
        const val LINEAR = 0
        const val BUTT = 0
    }
}
