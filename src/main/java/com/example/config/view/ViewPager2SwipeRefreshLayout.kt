/*
 * SwipeRefreshLayout that decides, gesture by gesture, whether its parent may intercept touches.
 * It blocks interception on down, releases it for mainly horizontal drags, and keeps it blocked
 * once a vertical drag has begun.
 */
package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 解决ViewPager2与SwipeRefreshLayout滑动冲突问题
 *
 */
class ViewPager2SwipeRefreshLayout : SwipeRefreshLayout {

    private var startX = 0
    private var startY = 0
    /**
     * Set once a move is judged vertical, and kept until up or cancel, so later horizontal
     * movement in the same gesture no longer frees the parent.
     */
    private var beginScrolll = false

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                // Deltas are measured from the down point: moving from (100,100) to (160,110)
                // gives dx 60 against dy 10, so the parent may intercept.
                if (abs(endX - startX) > abs(endY - startY)) {
                    if (!beginScrolll) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    beginScrolll = true
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                beginScrolll = false
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                beginScrolll = false
            }
        }

        // Events always reach the normal SwipeRefreshLayout handling; this method only toggles the
        // parent's interception.
        return super.dispatchTouchEvent(ev)
    }

}
