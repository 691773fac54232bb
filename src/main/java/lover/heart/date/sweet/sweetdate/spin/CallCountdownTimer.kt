/*
 * Drives a once-per-second countdown on the fragment's call button, filling a string resource with
 * the formatted remaining time on each tick; when it ends it hides the free_icon view and sets the
 * button's finished text.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.example.config.TimeFormatter
import com.video.omeet.live.meet.R

class CallCountdownTimer(
  millisInFuture: Long,
  private val fragment: SpinFragmentNew,
) : CountDownTimer(millisInFuture, 1000) {

  override fun onFinish() {
    val view = fragment.view!!
    (view.findViewById<View?>(lover.heart.date.sweet.sweetdate.R.id.free_icon) as TextView?)?.visibility = View.GONE
    fragment.callBtn?.text = fragment.getString(R.string.jy)
  }

  override fun onTick(millisUntilFinished: Long) {
    val timeLeft = TimeFormatter.TimeUnits.formatTime(millisUntilFinished)
    fragment.callBtn?.text = fragment.getString(R.string.jx, timeLeft)
  }
}
