/*
 * Scrolls a RecyclerView sideways on a timer. After a 500 ms delay, an Rx interval fires every 13
 * ms on the main thread and shifts the content by step * horizontal pixels. start replaces any
 * timer that is already running, and stop disposes it.
 */
package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AutoScrollRecyclerView : RecyclerView {
    /**
     * Multiplied by step on each tick, e.g. step 2 with horizontal -1 calls scrollBy(-2, 0) every
     * 13 ms.
     */
    var horizontal = 1
    var step = 1

    constructor(paramContext: Context) : super(paramContext)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet?) : super(paramContext, paramAttributeSet)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet?, paramInt: Int) : super(paramContext, paramAttributeSet, paramInt)

    private var mAutoTask: Disposable? = null

    fun start() {
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask!!.dispose()
        }
        mAutoTask = Observable.interval(500, 13, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { scrollBy(step * horizontal, 0) }
    }

    fun stop() {
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask!!.dispose()
            mAutoTask = null
        }
    }

    /**
     * Touches that reach this view are consumed without RecyclerView's own handling, so a user
     * drag never scrolls it; only the timer does.
     */
    override fun onTouchEvent(paramMotionEvent: MotionEvent): Boolean {
        return true
    }
}
