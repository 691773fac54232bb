package com.example.config.view.clearscreen

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClearScreenLayoutTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = activity
    private val layout = ClearScreenLayout(context)
    private val content = View(context)
    private val events = mutableListOf<String>()

    init {
        layout.addView(content)
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        layout.setDragListener(object : ClearScreenLayout.DragListener {
            override fun onStateChanged(state: Int) {}
            override fun onVerticalDrag(event: MotionEvent?, downX: Float, downY: Float, direction: Int) {
                if (event?.action == MotionEvent.ACTION_UP) events += "vertical $direction"
            }
            override fun onCleared(dragView: View) { events += "cleared" }
            override fun onDragging(dragView: View, progress: Float) {}
            override fun shouldChildHandle(event: MotionEvent, dy: Float) = false
            override fun onRestored(dragView: View) { events += "restored" }
        })
    }

    private fun swipe(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, toY, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, toY, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun swipeRightPastAThirdClearsTheContentAndResetBringsItBack() {
        swipe(10f, 300f, 10f + layout.width / 2f, 300f)
        assertTrue(layout.isCleared())
        assertEquals(layout.width.toFloat(), content.translationX)
        layout.reset()
        assertTrue(layout.isExpanded())
        assertEquals(0f, content.translationX)
        assertEquals(listOf("cleared", "restored"), events)
    }

    @Test
    fun shortSwipeSpringsBackAndUpwardDragGoesToTheListener() {
        swipe(10f, 300f, 10f + layout.width / 5f, 300f)
        assertTrue(layout.isExpanded())
        swipe(150f, 400f, 150f, 100f)
        assertEquals(listOf("vertical ${ClearScreenLayout.DIRECTION_UP}"), events)
    }
}
