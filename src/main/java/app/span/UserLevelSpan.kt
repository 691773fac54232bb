package app.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat

/**
 * Draws a user's level label in place of the spanned text: the background drawable, then the level
 * icon (when given) and the label text in [textColor]. [padding] is added on each side in pixels.
 */
class UserLevelSpan(
    private val context: Context,
    private val label: String,
    private val textColor: Int,
    private val backgroundRes: Int,
    private val padding: Int,
    private val iconRes: Int
) : ReplacementSpan() {

    private fun iconSize(paint: Paint): Int = (paint.textSize).toInt()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val icon = if (iconRes != 0) iconSize(paint) + GAP else 0
        return (paint.measureText(label) + icon + 2 * (padding + GAP)).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = getSize(paint, text, start, end, null)
        ContextCompat.getDrawable(context, backgroundRes)?.let {
            it.setBounds(x.toInt(), top, x.toInt() + width, bottom)
            it.draw(canvas)
        }
        var left = x + padding + GAP
        if (iconRes != 0) {
            val size = iconSize(paint)
            ContextCompat.getDrawable(context, iconRes)?.let {
                val iconTop = top + (bottom - top - size) / 2
                it.setBounds(left.toInt(), iconTop, left.toInt() + size, iconTop + size)
                it.draw(canvas)
            }
            left += size + GAP
        }
        val color = paint.color
        paint.color = textColor
        canvas.drawText(label, left, y.toFloat(), paint)
        paint.color = color
    }

    private companion object {
        const val GAP = 4
    }
}
