/*
 * Counts down in one-second ticks, showing the shared IntRef value as formatted time in
 * tv_skill_time and decrementing it after each tick, then hides the view when the timer finishes.
 */
package com.example.other.play

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.example.config.TimeFormatter
import com.example.other.R
import kotlin.jvm.internal.Ref

class SkillCountdownTimer(
    private val remaining: Ref.IntRef,
    private val activity: PlayVideoNewActivity,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.tv_skill_time)?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Shows the value before decrementing it: starting at 10, the first tick shows 10 and
        // leaves 9.
        val timeString = TimeFormatter.instance.formatTime(remaining.element.toLong())
        activity.findViewById<TextView>(R.id.tv_skill_time)?.text = timeString
        val skillTimeView = activity.findViewById<TextView>(R.id.tv_skill_time)
        if (skillTimeView != null && skillTimeView.visibility == View.GONE) {
            activity.findViewById<TextView>(R.id.tv_skill_time)?.visibility = View.VISIBLE
        }
        remaining.element--
    }
}
