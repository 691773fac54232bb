package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * Draws [indicatorDrawable] at the bottom of the selected title and slides it to the next one as
 * the pager scrolls. [mode] 0 spans the title, 1 the title's text, 2 exactly [drawableWidth] px,
 * centred on the title.
 */
class CommonPagerIndicator(context: Context) : View(context), IPagerIndicator {
    var mode = MODE_MATCH_EDGE
        set(value) {
            require(value in MODE_MATCH_EDGE..MODE_EXACTLY) { "mode $value not supported." }
            field = value
        }
    var startInterpolator: Interpolator = LinearInterpolator()
    var endInterpolator: Interpolator = LinearInterpolator()
    var indicatorDrawable: Drawable? = null
    var drawableHeight = 0
    var drawableWidth = 0
    var yOffset = 0
    var xOffset = 0

    private var positions: List<PositionData> = emptyList()
    private val drawableRect = Rect()

    override fun onDraw(canvas: Canvas) {
        indicatorDrawable?.let {
            it.bounds = drawableRect
            it.draw(canvas)
        }
    }

    private fun left(d: PositionData): Float = when (mode) {
        MODE_MATCH_EDGE -> (d.mLeft + xOffset).toFloat()
        MODE_WRAP_CONTENT -> (d.mContentLeft + xOffset).toFloat()
        else -> d.mLeft + (d.width() - drawableWidth) / 2f
    }

    private fun right(d: PositionData): Float = when (mode) {
        MODE_MATCH_EDGE -> (d.mRight - xOffset).toFloat()
        MODE_WRAP_CONTENT -> (d.mContentRight - xOffset).toFloat()
        else -> d.mLeft + (d.width() + drawableWidth) / 2f
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (indicatorDrawable == null || positions.isEmpty()) return
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        val l = left(current) + (left(next) - left(current)) * startInterpolator.getInterpolation(positionOffset)
        val r = right(current) + (right(next) - right(current)) * endInterpolator.getInterpolation(positionOffset)
        val height = if (drawableHeight > 0) drawableHeight else getHeight()
        drawableRect.set(l.toInt(), getHeight() - height - yOffset, r.toInt(), getHeight() - yOffset)
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        onPageScrolled(position, 0f, 0)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
        const val MODE_EXACTLY = 2
    }
}
