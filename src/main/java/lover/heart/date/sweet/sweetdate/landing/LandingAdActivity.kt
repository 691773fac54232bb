/*
 * Shows the activity_landing_ad screen and closes it on its own after about five seconds. onCreate
 * inflates the layout, looks up the close views, and starts a CountDownTimer. When the timer
 * finishes it calls jump unless stopTime is already set, and jump marks the screen done and calls
 * finish. onDestroy cancels the timer so it cannot fire after the activity is gone.
 */
package lover.heart.date.sweet.sweetdate.landing

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.video.omeet.live.meet.R

class LandingAdActivity : BaseActivity() {
    private var close_layout: RelativeLayout? = null
    private var close: TextView? = null
    private var currentTime: Long = 0L
    private var stopTime = false
    private var timer: CountDownTimer? = null
    private var hasFinish = false

    private var adChoicesContainer : LinearLayout? = null
    private var adView: RelativeLayout? = null
    private var bgView: RelativeLayout? = null


    private fun initData() {
        initTimer()
    }


    private fun initTimer() {
        currentTime = System.currentTimeMillis()
        // The timer runs for 5 * 1000 + 1 = 5001 ms and ticks every 1000 ms. onTick is empty, so
        // only onFinish has any effect.
        timer = object : CountDownTimer(5 * 1000 + 1L, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (!stopTime){ jump() }
            }
        }
        timer?.start()
    }

    private fun initView() {
        close = findViewById<TextView>(R.id.tv_close)
        close_layout = findViewById<RelativeLayout>(R.id.content_layout)
    }

    fun jump() {
        hasFinish = true
        // Setting stopTime means that a later onFinish will not call jump a second time.
        stopTime = true
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_ad)
        initView()
        initData()
    }

    override fun onDestroy() {
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
        super.onDestroy()
    }

    fun showGoogleAd(ignore: String) {

    }

    companion object {
        private const val TAG = "LandingAdActivity"
        val AD_PAGE = "startPage"
    }
}
