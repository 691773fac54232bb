/*
 * Shows a countdown in tv_skill_time driven by a shared remaining-seconds counter rather than
 * millisUntilFinished, and hides the view when the timer finishes.
 */
package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.example.config.TimeFormatter
import com.brasabex.video.live.R
import kotlin.jvm.internal.Ref

class SkillCountdownTimer(
    private val remainingSeconds: Ref.IntRef,
    private val activity: LiveActivityMatchX,
    millis: Long
) : CountDownTimer(millis, 1000) {
    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // The counter is read before it is decremented, so element 5 displays the value for 5000
        // ms first, then 4000 ms.
        val timeText = TimeFormatter.formatCountdown(remainingSeconds.element * 1000L)
        activity.findViewById<TextView>(R.id.tv_skill_time)?.text = timeText
        // Makes a hidden view visible again on the first tick.
        if (activity.findViewById<TextView>(R.id.tv_skill_time)?.visibility == View.GONE) {
            activity.findViewById<TextView>(R.id.tv_skill_time)?.visibility = View.VISIBLE
        }
        // Decrementing the shared IntRef lets other holders see the count drop.
        remainingSeconds.element--
    }

    override fun onFinish() {
        // Hides the view when the timer finishes.
        activity.findViewById<TextView>(R.id.tv_skill_time)?.visibility = View.GONE
    }
}
