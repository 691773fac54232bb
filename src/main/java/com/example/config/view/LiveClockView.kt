package com.example.config.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.TimeFormatter

/** The paid live room's clock: shows the paid time left and says when it has run out. */
class LiveClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var timer: CountDownTimer? = null

    /** Counts [millis] down to zero, then calls [onFinish] once. */
    fun setCountDownMills(millis: Int, onFinish: () -> Unit) {
        release()
        text = TimeFormatter.formatCountdown(millis.toLong())
        timer = object : CountDownTimer(millis.toLong(), 1000) {
            override fun onTick(left: Long) {
                text = TimeFormatter.formatCountdown(left)
            }

            override fun onFinish() {
                text = TimeFormatter.formatCountdown(0)
                timer = null
                onFinish.invoke()
            }
        }.start()
    }

    /** Stops the clock without calling the finish action. */
    fun release() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }
}
