package com.example.config.tiger

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A reel's vertical layout: smooth scrolls run slowly until setSpeedFast() speeds them up. */
class ScrollSpeedLinearLayoutManger(private val context: Context?) : LinearLayoutManager(context) {
    private var millisPerInch = density() * 0.3f

    private fun density(): Float = context?.resources?.displayMetrics?.density ?: 1f

    fun setSpeedFast() {
        millisPerInch = density() * 0.03f
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                millisPerInch / displayMetrics.density
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
