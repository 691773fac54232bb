/*
 * Shows a title and a running counter that grows in random steps, quickly at first and more slowly
 * as it climbs. Construction inflates the layout and makes the first update at once. Each update
 * then schedules the next one ten seconds later through a single cached Runnable, and this
 * continues until the view is detached from the window.
 */
package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.R
import com.example.config.ThreadUtils
import kotlin.random.Random

class BottomTipBar : LinearLayout {
    private var titleView: TextView? = null
    var realTimes: RunTextView? = null
    var currentRealNum = 0
    var startRealRB: Runnable? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        initView(context)
    }

    /**
     * The step shrinks as the total grows. Up to 1000 it adds 300..999; above 1000 it adds 0..99,
     * above 2000 0..49, above 3000 0..19, above 4000 0..9, and above 5000 0..4. For example, a
     * total of 1200 grows by at most 99.
     */
    fun updateRealNum() {
        var random = Random.nextInt(300, 1000)
        if (currentRealNum > 5000)
            random = Random.nextInt(0, 5)
        else if (currentRealNum > 4000)
            random = Random.nextInt(0, 10)
        else if (currentRealNum > 3000)
            random = Random.nextInt(0, 20)
        else if (currentRealNum > 2000)
            random = Random.nextInt(0, 50)
        else if (currentRealNum > 1000)
            random = Random.nextInt(0, 100)

        currentRealNum += random
        realTimes?.setNumber(currentRealNum)

        // The Runnable is created once and reused, so onDetachedFromWindow can cancel it by the
        // same reference.
        if (startRealRB == null) {
            startRealRB = Runnable { updateRealNum() }
        }
        ThreadUtils.postDelayed(startRealRB!!, (10 * 1000).toLong())
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.left_tip_bar, this, true)
        realTimes = findViewById<View>(R.id.real_times) as RunTextView
        titleView = findViewById(R.id.title)
        updateRealNum()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending update and clears the reference; a later updateRealNum call builds a
        // fresh Runnable.
        startRealRB?.let {
            ThreadUtils.removeCallbacks(it)
            startRealRB = null
        }
    }

    fun setTitle(name: String) {
        titleView?.text = name
    }
}
