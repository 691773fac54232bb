package com.example.config.view.swipecard

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the first few items out as a stack of cards, item 0 on top and the ones below a little
 * smaller; touching the top card starts its swipe through [itemTouchHelper]. The listener is told
 * when the stack has run out of cards.
 */
class SlideLayoutManager(
    private val recyclerView: RecyclerView,
    private val itemTouchHelper: ItemTouchHelper
) : RecyclerView.LayoutManager() {
    private var listener: (() -> Unit)? = null

    /** The top card's view, null before layout or when the stack is empty. */
    var currentView: View? = null
        private set

    fun setListener(l: () -> Unit) { listener = l }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        currentView = null
        if (itemCount == 0) {
            listener?.invoke()
            return
        }
        val last = minOf(itemCount, MAX_SHOWN) - 1
        for (position in last downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            val left = (width - w) / 2
            val top = (height - h) / 2
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
            val scale = 1f - position * SCALE_GAP
            view.scaleX = scale
            view.scaleY = scale
            view.translationY = position * h * SCALE_GAP / 2
            if (position == 0) {
                currentView = view
                view.setOnTouchListener { v, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        recyclerView.getChildViewHolder(v)?.let { itemTouchHelper.startSwipe(it) }
                    }
                    false
                }
            } else {
                view.setOnTouchListener(null)
            }
        }
    }

    private companion object {
        const val MAX_SHOWN = 3
        const val SCALE_GAP = 0.05f
    }
}
