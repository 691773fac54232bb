package com.example.config.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider lines of [dividerHeight] px in [dividerColor] between a list's items: [orientation] 0
 * (HORIZONTAL) draws a line below each item, 1 (VERTICAL) a line right of each item, 2 both (grids).
 * The height defaults to 1dp.
 */
class DividerItemDecoration @JvmOverloads constructor(
    context: Context?,
    private val orientation: Int,
    dividerHeight: Int = -1,
    dividerColor: Int = Color.parseColor("#FFE5E5E5")
) : RecyclerView.ItemDecoration() {

    private val size = if (dividerHeight >= 0) dividerHeight
    else maxOf(1, ((context?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    private val below get() = orientation == HORIZONTAL || orientation == BOTH
    private val right get() = orientation == VERTICAL || orientation == BOTH

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, if (right) size else 0, if (below) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (below) {
                val top = child.bottom + params.bottomMargin
                c.drawRect(child.left.toFloat(), top.toFloat(), (child.right + if (right) size else 0).toFloat(),
                    (top + size).toFloat(), paint)
            }
            if (right) {
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), child.top.toFloat(), (left + size).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    private companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
        const val BOTH = 2
    }
}
