package com.example.config.view.clearscreen

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * The live room's overlay. A swipe to the right slides its content out (the screen is cleared), a
 * swipe to the left brings it back; vertical drags go to [DragListener.onVerticalDrag] (direction
 * [DIRECTION_UP] or [DIRECTION_DOWN]). A touch the listener wants for a child
 * ([DragListener.shouldChildHandle]) is left to that child.
 */
class ClearScreenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface DragListener {
        fun onStateChanged(state: Int)
        fun onVerticalDrag(event: MotionEvent?, downX: Float, downY: Float, direction: Int)
        fun onCleared(dragView: View)
        fun onDragging(dragView: View, progress: Float)
        fun shouldChildHandle(event: MotionEvent, dy: Float): Boolean
        fun onRestored(dragView: View)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: DragListener? = null
    private var state = STATE_EXPANDED
    private var settled = STATE_EXPANDED
    private var downX = 0f
    private var downY = 0f
    private var dragMode = DRAG_NONE
    private var verticalDirection = 0

    fun setDragListener(listener: DragListener?) {
        this.listener = listener
    }

    fun isCleared(): Boolean = state == STATE_CLEARED

    fun isExpanded(): Boolean = state == STATE_EXPANDED

    /** Brings the content back at once. */
    fun reset() {
        moveContent(0f)
        settle(STATE_EXPANDED)
    }

    /** Slides the content back in. */
    fun restore() {
        animateTo(STATE_EXPANDED)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = startDrag(ev)

    /** Follows a touch until it becomes a drag; true once it is one (its direction is then set). */
    private fun startDrag(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragMode = DRAG_NONE
                listener?.shouldChildHandle(ev, 0f)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                if (abs(dx) < touchSlop && abs(dy) < touchSlop) return false
                if (listener?.shouldChildHandle(ev, dy) == true) return false
                dragMode = if (abs(dx) > abs(dy)) DRAG_HORIZONTAL else DRAG_VERTICAL
                verticalDirection = if (dy < 0) DIRECTION_UP else DIRECTION_DOWN
                return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch no child took comes here from its start: it is followed until it becomes a drag.
        if (dragMode == DRAG_NONE && !startDrag(event)) return true
        when (dragMode) {
            DRAG_VERTICAL -> {
                listener?.onVerticalDrag(event, downX, downY, verticalDirection)
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) dragMode = DRAG_NONE
            }
            DRAG_HORIZONTAL -> {
                val start = if (settled == STATE_CLEARED) width.toFloat() else 0f
                val offset = (start + event.x - downX).coerceIn(0f, width.toFloat())
                when (event.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        if (state != STATE_DRAGGING) setState(STATE_DRAGGING)
                        moveContent(offset)
                        listener?.onDragging(this, if (width > 0) offset / width else 0f)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        dragMode = DRAG_NONE
                        animateTo(if (offset > width / 3f) STATE_CLEARED else STATE_EXPANDED)
                    }
                }
            }
        }
        return true
    }

    private fun moveContent(offset: Float) {
        for (i in 0 until childCount) getChildAt(i).translationX = offset
    }

    private fun animateTo(target: Int) {
        val to = if (target == STATE_CLEARED) width.toFloat() else 0f
        if (childCount == 0) {
            settle(target)
            return
        }
        for (i in 0 until childCount) {
            val anim = getChildAt(i).animate().translationX(to).setDuration(250)
            if (i == 0) anim.withEndAction { settle(target) }
        }
    }

    private fun settle(target: Int) {
        setState(target)
        if (settled == target) return
        settled = target
        if (target == STATE_CLEARED) listener?.onCleared(this) else listener?.onRestored(this)
    }

    private fun setState(state: Int) {
        if (this.state == state) return
        this.state = state
        listener?.onStateChanged(state)
    }

    companion object {
        const val STATE_EXPANDED = 0
        const val STATE_DRAGGING = 1
        const val STATE_CLEARED = 2
        const val DIRECTION_UP = 1
        const val DIRECTION_DOWN = 2
        private const val DRAG_NONE = 0
        private const val DRAG_HORIZONTAL = 1
        private const val DRAG_VERTICAL = 2
    }
}
