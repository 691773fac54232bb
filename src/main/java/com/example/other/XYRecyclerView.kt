/*
 * A RecyclerView that remembers where the latest touch gesture began.
 */
package com.example.other

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class XYRecyclerView : RecyclerView {
    // Coordinates of the last ACTION_DOWN
    var touchX = 0
    var touchY = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Records the down position before normal dispatch, in this view's coordinates truncated to
     * whole pixels, so code handling the same gesture can read it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                touchX = it.x.toInt()
                touchY = it.y.toInt()
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
