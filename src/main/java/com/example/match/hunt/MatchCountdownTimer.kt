/*
 * Counts down about 30 seconds in one-second ticks, marking the shared config active on each tick
 * and inactive once finished.
 */
package com.example.match.hunt

import android.annotation.SuppressLint
import android.os.CountDownTimer

import com.example.config.CommonConfig

class MatchCountdownTimer : CountDownTimer(30001, 1000) {
	override fun onFinish() {
		CommonConfig.getInstance().setActive(false)
	}

	@SuppressLint("SetTextI18n")
	override fun onTick(millisUntilFinished: Long) {
		CommonConfig.getInstance().setActive(true)
	}

}
