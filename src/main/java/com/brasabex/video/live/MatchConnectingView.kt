/*
 * Shows a match's connecting screen. show() inflates the layout into the given container and
 * starts a five-second countdown. bindUser then fills in the peer's avatar, name, age, gender icon
 * and country. The child views stay null until show() runs, so bindUser, setHangUpVisible and
 * startProgress do nothing if called earlier. Callers can also reveal a hang-up button that
 * reports clicks through OnHangUpListener, and run the circular progress animation.
 */
package com.brasabex.video.live

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.config.ActivityViewManager
import com.example.config.CountryMapper
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.clickWithTrigger
import com.example.config.model.VideoCallBean
import com.example.config.view.CircleProgressView
import com.example.config.view.RoundImageView

class MatchConnectingView(view: ViewGroup, context: Context) {

    private var container: ViewGroup? = view
    private var context: Context? = context
    private var progressView: CircleProgressView? = null
    private var avatarView: RoundImageView? = null
    private var nameView: TextView? = null
    private var ageView: TextView? = null
    private var countryView: TextView? = null
    private var timeView: TextView? = null
    private var hangUpView: ImageView? = null
    private var countDownTimer: CountDownTimer? = null

    // App-specific external files dir, falling back to shared external storage
    private val cacheDirLazy = lazy {
        context?.getExternalFilesDir(null)?.absolutePath
            ?: Environment.getExternalStorageDirectory().path
    }

    fun show() {
        val ctx = this.context ?: return
        val parentContainer = this.container
        // Inflated without a parent and attached at the end of show(), once the container has been
        // cleared.
        val connectingView = LayoutInflater.from(ctx)
            .inflate(R.layout.layout_match_connecting, null)

        progressView = connectingView.findViewById(R.id.progress_bar)
        avatarView = connectingView.findViewById(R.id.avatar_iv)
        nameView = connectingView.findViewById(R.id.user_name)
        ageView = connectingView.findViewById(R.id.age_tv)
        countryView = connectingView.findViewById(R.id.contry_tv)
        timeView = connectingView.findViewById(R.id.matchx_time)

        hangUpView = connectingView.findViewById(R.id.loading_hang_up)

        // Calling show() again cancels the earlier timer inside startCountdown before a new one
        // begins.
        startCountdown()
        progressView?.setNormalColor(Color.parseColor("#FFFFFF"))
        progressView?.setProgressColor(Color.parseColor("#30D8A9"))

        // Clearing first leaves this screen as the container's only child, replacing whatever it
        // held before.
        parentContainer?.removeAllViews()
        parentContainer?.addView(connectingView)
    }

    fun setHangUpVisible(visible: Boolean, listener: OnHangUpListener?) {
        if (visible) {
            hangUpView?.visibility = View.VISIBLE
            // The listener is captured at this call. A null listener leaves a click that does
            // nothing, and hiding the button later does not detach the handler.
            hangUpView?.clickWithTrigger {
                listener?.onHangUp()
            }
        } else {
            hangUpView?.visibility = View.GONE
        }
    }

    private fun startCountdown() {
        // Cancelling first stops a repeated call from leaving two timers writing to timeView.
        countDownTimer?.cancel()
        // Five seconds in one-second ticks. The label uses truncating division, so 4200 ms left
        // shows "4s". onFinish leaves the last label in place.
        countDownTimer = object : CountDownTimer(5 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                timeView?.text = "${millisUntilFinished / 1000}s"
            }
            override fun onFinish() {
            }
        }
        countDownTimer?.start()
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
    }


    fun bindUser(bean: VideoCallBean?) {
        if (bean == null || context == null) return

        avatarView?.let {
            ImageLoader.with(ActivityViewManager.instance.getAppContext())
                .load(ImageUrl(bean.avatar))
                .error(R.drawable.default_icon_round)
                .into(it)
        }

        nameView?.text = bean.nickname
        countryView?.text = CountryMapper.instance.getCountryLabel(bean.locale, "1")
        ageView?.text = bean.age.toString()
        // With no gender, the age text keeps its layout drawable. Any non-empty value other than
        // "female" gets the male icon.
        if (bean.gender.isNullOrEmpty()) return
        if (bean.gender == "female") {
            ageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_gender_female,
                0, 0, 0
            )
        } else {
            ageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.item_male,
                0,0, 0
            )
        }

    }

    fun startProgress() {
        // Animates the circle to 100, then forwards each change to onProgressChanged.
        progressView?.animateProgress(100, 1000)
        progressView?.setOnChangeListener { current, total ->
            onProgressChanged(current, total)
        }
    }

    companion object {

        private fun onProgressChanged(current: Float, total: Float) {

        }
    }

    /**
     * Implemented by the caller of setHangUpVisible to react to clicks on the hang-up button.
     */
    interface OnHangUpListener {
        fun onHangUp()
    }


}
