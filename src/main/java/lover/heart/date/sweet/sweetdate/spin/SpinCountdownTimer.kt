package lover.heart.date.sweet.sweetdate.spin

import android.os.CountDownTimer
import com.example.config.TimeFormatter

/**
 * Ticks once per second, showing the remaining time in parentheses, then reloads the girl pick data when it
 * finishes.
 */
class SpinCountdownTimer(
  millisInFuture: Long,
  private val fragment: SpinFragmentNew,
) : CountDownTimer(millisInFuture, 1000) {

  override fun onFinish() {
    fragment.presenter.loadGirlPickData()
  }

  override fun onTick(millisUntilFinished: Long) {
    val timeText = "(" + TimeFormatter.TimeUnits.formatTime(millisUntilFinished) + ")"
    fragment.spinBtnCountdown?.text = timeText
  }
}
