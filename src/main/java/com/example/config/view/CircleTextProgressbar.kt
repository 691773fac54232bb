/*
 * Draws a circular counter made of an inner disc, an outline ring, the view's text centered by
 * hand, a progress arc (solid or two-color sweep), and an optional marker bitmap at the arc's end.
 * A self-reposting Runnable steps the progress by one each second and calls the listener until the
 * value leaves 0..maxProgress. Setting timeSecond fills currentProgress, countValue and
 * maxProgress with the same number, and a later progressType change resets currentProgress, so the
 * order of these two setters decides where counting begins.
 */
package com.example.config.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.example.config.R

@SuppressLint("AppCompatCustomView")
class CircleTextProgressbar : TextView {
    private val paint = Paint()
    private val arcRect = RectF()
    private var outLineColor = Color.BLACK
    private var outLineWidth = 2
    private var inCircleColor: ColorStateList? = ColorStateList.valueOf(Color.TRANSPARENT)
    private var progressColor = Color.BLUE
    private var progressLineWidth = 8
    private var startLocation = 0f
    private var stateColor = 0
    private var maxProgress: Long = 100
    private var tag = 0
    private var listener: ProgressListener? = null
    private var srcBitmap: Bitmap? = null
    private var innerBitmap: Bitmap? = null
    private var countValue: Long = 0
    private var packType = false
    private var gradientColors: IntArray? = null
    private var currentProgress: Long = 100
    /**
     * For example, timeSecond = 60 shows a full arc at 60 of 60; in COUNT mode currentProgress
     * also starts at 60 unless progressType is set afterwards.
     */
    var timeSecond: Long = 60
        set(value) {
            field = value
            countValue = value
            currentProgress = value
            maxProgress = value
            invalidate()
        }

    /**
     * Each run moves both counters one step in the progressType direction. If the value is still
     * in range, it reports it, redraws and re-posts itself one second later; otherwise it raises a
     * negative value to 0 and stops without notifying. E.g. COUNT_BACK from 60 reports 59 down to
     * 0, then the tick that reaches -1 sets 0 and posts nothing.
     */
    private val progressTask: Runnable = object : Runnable {
        override fun run() {
            // Drops any other pending copy of this task, so only one tick chain stays queued.
            removeCallbacks(this)
            when (progressType) {
                ProgressType.COUNT -> {
                    currentProgress++
                    countValue++
                }
                ProgressType.COUNT_BACK -> {
                    currentProgress--
                    countValue--
                }
            }

            if (currentProgress in 0L..maxProgress) {
                listener?.onProgress(tag, currentProgress, countValue.toString())
                invalidate()
                postDelayed(this, 1000)
            } else {
                currentProgress = clampValue(currentProgress)
            }
        }
    }

    private var bitmapWidth = 0
    private var bitmapHeight = 0
    val bounds = Rect()
    var rectBitmap = Rect()
    var paints = Paint(Paint.ANTI_ALIAS_FLAG)

    var progress: Long
        get() = currentProgress
        set(value) {
            currentProgress = clampValue(value)
            invalidate()
        }

    var progressType: ProgressType = ProgressType.COUNT_BACK
        set(value) {
            field = value
            resetProgress()
            invalidate()
        }

    constructor(context: Context?) : super(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs, 0) {
        initAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * Rebuilt on every draw, and null until setGradientColors is called. The center is half the
     * ring's span measured from 0, e.g. 100 pixels wide with outLineWidth 2 gives (99 - 1) / 2 =
     * 49.
     */
    private val shaderFactory: SweepGradient?
        private get() = gradientColors?.let { colors ->
            val x = ((bounds.right - outLineWidth / 2).toFloat() - (bounds.left + outLineWidth / 2)) / 2
            val y = ((bounds.bottom - outLineWidth / 2).toFloat() - (bounds.top + outLineWidth / 2)) / 2
            // The first color sits at the sweep start and blends to the second by the half turn;
            // the second color then fills the rest.
            SweepGradient(x, y, colors, floatArrayOf(0f, .5f))
        }

    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        paint.isAntiAlias = true
        if (context == null) {
            return
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar)
        inCircleColor = if (array.hasValue(R.styleable.CircleTextProgressbar_in_circle_color)) array.getColorStateList(R.styleable.CircleTextProgressbar_in_circle_color) else ColorStateList.valueOf(Color.TRANSPARENT)
        // Cached so that updateStateColor redraws only when a state change actually alters this
        // color.
        stateColor = inCircleColor!!.getColorForState(drawableState, 0)
        array.recycle()
    }

    private fun clampValue(value: Long): Long {
        return if (value < 0) 0 else value
    }

    private fun resetProgress() {
        // COUNT starts at 0, COUNT_BACK at maxProgress.
        currentProgress = when (progressType) {
            ProgressType.COUNT -> 0
            ProgressType.COUNT_BACK -> maxProgress
        }
    }

    private fun updateStateColor() {
        val color = inCircleColor!!.getColorForState(drawableState, 0)
        if (stateColor != color) {
            stateColor = color
            invalidate()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateStateColor()
    }

    /**
     * width and height set the drawn size of the marker in pixels; the decoded bitmap is scaled
     * into that rectangle whatever its own size.
     */
    fun setInnerImage(@DrawableRes id: Int, width: Int, height: Int) {
        innerBitmap = BitmapFactory.decodeResource(resources, id)
        bitmapHeight = height
        bitmapWidth = width
        invalidate()
    }

    fun setProgressListener(tag: Int, listener: ProgressListener?) {
        this.tag = tag
        this.listener = listener
    }


    fun setGradientColors(@ColorInt color1: Int, @ColorInt color2: Int) {
        gradientColors = intArrayOf(color1, color2)
        invalidate()
    }

    /**
     * Stopping first keeps a repeated start from queuing a second chain. The first step happens on
     * the next message-loop pass rather than after a second, so 60 shows 59 almost at once.
     */
    fun start() {
        stop()
        post(progressTask)
    }

    /**
     * super.onDraw is not called, so TextView's own text rendering is replaced by the single
     * centered drawText below, and gravity is ignored.
     */
    override fun onDraw(canvas: Canvas) {
        getDrawingRect(bounds)
        // Half the shorter side, e.g. 120 by 80 gives 40, so every circle fits the smaller
        // dimension.
        val radius = if (bounds.height() > bounds.width()) bounds.width() / 2 else bounds.height() / 2
        srcBitmap?.let {
            rectBitmap.set(bounds.left + outLineWidth, bounds.top + outLineWidth, bounds.right - outLineWidth, bounds.bottom - outLineWidth)
            canvas.drawBitmap(it, null, rectBitmap, paints)
        }
        val innerColor = inCircleColor!!.getColorForState(drawableState, 0)
        // Integer math before the float conversion, e.g. 30 of 60 gives 180°, 1 of 7 gives 51°;
        // a zero maxProgress draws no arc.
        val sweepAngle = if (maxProgress == 0L) 0f else (360.toLong() * progress / maxProgress).toFloat()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.setShader(null)
        paint.color = innerColor
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius - outLineWidth.toFloat(), paint)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outLineWidth.toFloat()
        paint.isAntiAlias = true
        paint.setShader(null)
        paint.color = outLineColor
        // The stroke is centered on radius - outLineWidth / 2, so with radius 40 and width 2 it
        // spans 38..40 and meets the inner disc of radius 38.
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), (radius - outLineWidth / 2).toFloat(), paint)

        //文字相关
        val tPaint = getPaint()
        tPaint.color = currentTextColor
        tPaint.isAntiAlias = true
        tPaint.textAlign = Paint.Align.CENTER
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are vertically centered on centerY.
        val baseline = bounds.centerY() - (tPaint.descent() + tPaint.ascent()) / 2
        canvas.drawText(text.toString(), bounds.centerX().toFloat(), baseline, tPaint)

        val shader = shaderFactory
        if (shader != null) {
            val matrix = Matrix()
            // A sweep gradient starts at 3 o'clock; rotating it -90 degrees moves the first color
            // to 12 o'clock.
            matrix.setRotate(-90f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
            shader.setLocalMatrix(matrix)
            paint.setShader(shader)
        } else {
            paint.color = progressColor
        }
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = progressLineWidth.toFloat()
        paint.strokeCap = Paint.Cap.ROUND
        // With packType, the arc is inset by half the outline width and runs along the ring's
        // center line; otherwise it sits a full outline width inside.
        if (packType) {
            arcRect[(bounds.left + outLineWidth / 2).toFloat(), (bounds.top + outLineWidth / 2).toFloat(), (bounds.right - outLineWidth / 2).toFloat()] = (bounds.bottom - outLineWidth / 2).toFloat()
        } else {
            arcRect[(bounds.left + outLineWidth).toFloat(), (bounds.top + outLineWidth).toFloat(), (bounds.right - outLineWidth).toFloat()] = (bounds.bottom - outLineWidth).toFloat()
        }
        canvas.drawArc(arcRect, startLocation, sweepAngle, false, paint)
        if (null != innerBitmap) {
            canvas.save()
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            paint.setShader(null)
            // Places the marker at the arc's end by moving to the center, rotating to the end
            // angle and stepping out by the arc radius. E.g. startLocation -90 with sweepAngle 180
            // rotates 90 degrees, which puts the marker at the bottom.
            canvas.translate(bounds.centerX().toFloat(), bounds.centerY().toFloat())
            canvas.rotate(sweepAngle + startLocation)
            if (packType) {
                canvas.translate((radius - outLineWidth / 2).toFloat(), 0f)
            } else {
                canvas.translate((radius - outLineWidth).toFloat(), 0f)
            }
            rectBitmap.set(-bitmapWidth / 2, -bitmapHeight / 2, bitmapWidth / 2, bitmapHeight / 2)
            canvas.drawBitmap(innerBitmap!!, null, rectBitmap, paints)
            canvas.restore()
        }
    }

    /**
     * Forces a square from the larger measured side plus the thicker of the two lines, e.g. 80 by
     * 60 with widths 2 and 8 becomes 88 by 88.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxLineWidth = outLineWidth
        if (progressLineWidth > outLineWidth) {
            maxLineWidth = progressLineWidth
        }
        var measureSize = if (measuredWidth > measuredHeight) measuredWidth else measuredHeight
        measureSize += maxLineWidth
        setMeasuredDimension(measureSize, measureSize)
    }

    fun stop() {
        removeCallbacks(progressTask)
    }

    fun setInCircleColor(@ColorInt color: Int) {
        inCircleColor = ColorStateList.valueOf(color)
        invalidate()
    }

    fun setOutLineColor(@ColorInt value: Int) {
        outLineColor = value
        invalidate()
    }

    fun setOutLineWidth(@ColorInt value: Int) {
        outLineWidth = value
        invalidate()
    }

    fun setPackType(value: Boolean) {
        packType = value
        invalidate()
    }

    fun setProgressColor(@ColorInt value: Int) {
        progressColor = value
        invalidate()
    }

    fun setProgressLineWidth(value: Int) {
        progressLineWidth = value
        invalidate()
    }

    fun setSrcImageResource(@DrawableRes id: Int) {
        srcBitmap = BitmapFactory.decodeResource(resources, id)
        invalidate()
    }

    fun setStartLocation(value: Float) {
        startLocation = value
        invalidate()
    }

    enum class ProgressType {
        COUNT, COUNT_BACK
    }

    interface ProgressListener {
        fun onProgress(tag: Int, progress: Long, text: String)
    }
}
