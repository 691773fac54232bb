package com.example.config.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.example.config.TimeFormatter

/**
 * The recharge button. While a special offer runs it shows the offer's coins on top and the time
 * left at the bottom; both go when the time is up or the countdown is cancelled.
 */
class RechargeImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val coinsText = TextView(context).apply { visibility = View.GONE }
    private val countDownText = TextView(context).apply { visibility = View.GONE }
    private var timer: CountDownTimer? = null

    init {
        addView(coinsText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        addView(countDownText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    /** Shows the offer's coin count. */
    fun setNewExtraCoins(coins: String) {
        coinsText.text = coins
        coinsText.visibility = View.VISIBLE
    }

    /** Counts [millis] down; a time already up ends the offer at once. */
    fun setCountDown(millis: Long) {
        timer?.cancel()
        if (millis <= 0) return cancelCountDown()
        countDownText.text = TimeFormatter.formatCountdown(millis)
        countDownText.visibility = View.VISIBLE
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(left: Long) { countDownText.text = TimeFormatter.formatCountdown(left) }
            override fun onFinish() { cancelCountDown() }
        }.start()
    }

    fun cancelCountDown() {
        timer?.cancel()
        timer = null
        countDownText.visibility = View.GONE
        coinsText.visibility = View.GONE
    }

    /** True while an offer's countdown runs. */
    fun hasSpecialOffer(): Boolean = timer != null

    fun isCountingDown(): Boolean = timer != null

    /** True while the time left is on show. */
    fun isCountDownShowing(): Boolean = countDownText.visibility == View.VISIBLE

    fun stopCountDown() = cancelCountDown()

    fun release() = cancelCountDown()

    override fun onDetachedFromWindow() {
        cancelCountDown()
        super.onDetachedFromWindow()
    }
}
