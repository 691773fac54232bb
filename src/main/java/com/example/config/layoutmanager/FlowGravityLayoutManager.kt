package com.example.config.layoutmanager

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in rows, left to right, starting a new row when the next item no longer fits;
 * with setHorizontalCenter1(true) each row is centred horizontally. Rows scroll vertically.
 */
class FlowGravityLayoutManager : RecyclerView.LayoutManager() {

    private var horizontalCenter = false
    private var scrollOffset = 0
    private var contentHeight = 0

    fun setHorizontalCenter1(center: Boolean) {
        horizontalCenter = center
        requestLayout()
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun isAutoMeasureEnabled() = true

    override fun canScrollVertically() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val available = width - paddingLeft - paddingRight
        var top = paddingTop
        var index = 0
        while (index < state.itemCount) {
            // Measure one row: as many items as fit in the available width (at least one).
            val row = ArrayList<android.view.View>()
            var rowWidth = 0
            var rowHeight = 0
            while (index < state.itemCount) {
                val view = recycler.getViewForPosition(index)
                addView(view)
                measureChildWithMargins(view, 0, 0)
                val w = getDecoratedMeasuredWidth(view) + margins(view).let { it.leftMargin + it.rightMargin }
                if (row.isNotEmpty() && rowWidth + w > available) {
                    removeAndRecycleView(view, recycler)
                    break
                }
                row.add(view)
                rowWidth += w
                rowHeight = maxOf(rowHeight, getDecoratedMeasuredHeight(view) + margins(view).let { it.topMargin + it.bottomMargin })
                index++
            }
            var left = paddingLeft + if (horizontalCenter) (available - rowWidth) / 2 else 0
            for (view in row) {
                val lp = margins(view)
                val l = left + lp.leftMargin
                val t = top + lp.topMargin - scrollOffset
                layoutDecorated(view, l, t, l + getDecoratedMeasuredWidth(view), t + getDecoratedMeasuredHeight(view))
                left += getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            }
            top += rowHeight
        }
        contentHeight = top + paddingBottom
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val maxOffset = maxOf(0, contentHeight - height)
        val consumed = (scrollOffset + dy).coerceIn(0, maxOffset) - scrollOffset
        scrollOffset += consumed
        offsetChildrenVertical(-consumed)
        return consumed
    }

    private fun margins(view: android.view.View) = view.layoutParams as RecyclerView.LayoutParams
}
