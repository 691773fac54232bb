/*
 * Shows a full-screen call prompt for a matched Girl taken from the fragment arguments. It shows
 * both avatars, wobbles the accept button and plays a call sound. Accepting either shows a price
 * hint popup or goes straight to the video call screen. CallAnimatorListener pauses the sound when
 * the wobble runs out by itself. Any dismissal cancels the wobble, pauses the sound and posts
 * "MATCH_SWITCH_NEXT" on RxBus.
 */
package com.example.other.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.constants.AppUserStore
import analytics.ActionSource
import analytics.EventReporter.AnalyticsManagerHolder
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import com.example.PopuWindows.PopuWindowsHint
import calldialog.CallPriceConfig
import calldialog.CallDialogListener
import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.ImageUrl
import com.example.config.ThreadUtils
import com.example.config.ViewAnimator
import com.example.config.clickWithTrigger
import com.example.config.base.SoundEffectManager
import com.example.config.dialog.BaseDialogFragment
import com.example.config.model.Girl
import com.example.config.view.RoundImageView
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject

class MatchCallDialog : BaseDialogFragment() {
    /**
     * Read from the arguments; when it is null, the avatars fall back to their drawables and
     * accepting starts no call.
     */
    var girl: Girl? = null
    /**
     * Kept so onDismiss can cancel the wobble that initView started.
     */
    private var callAnimatorSet: AnimatorSet? = null

    override fun getIntentData(bundle: Bundle) {
        if (bundle != null) {
            // The cast to a nullable Girl makes a missing key give null instead of throwing.
            girl = bundle.getSerializable(PARAMS_ARG) as Girl?
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.match_call_layout
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun initView() {
        val animator: ObjectAnimator? = ViewAnimator.createWobbleAnimator(
            requireView().findViewById<ImageView>(R.id.accept), 1.0f
        )
        if (animator != null) {
            // A repeat count of 100 runs the wobble 101 times before it ends by itself and the
            // listener pauses the sound.
            animator.repeatCount = 100
        }
        val animatorSet = AnimatorSet()
        callAnimatorSet = animatorSet
        animatorSet.play(animator)
        animatorSet.addListener(CallAnimatorListener())
        // Own avatar comes from an ImageUrl built from the device id; default_icon covers both
        // loading and failure.
        Glide.with(this)
            .load(ImageUrl(CommonConfig.getInstance().getDeviceId()))
            .placeholder(R.drawable.default_icon)
            .error(R.drawable.default_icon)
            .into(requireView().findViewById<RoundImageView>(R.id.own_header))
        // With no girl or no first avatar, the nullable url turns into the text "null" through
        // toString, and blur1 is what shows on loading or error.
        Glide.with(this)
            .load(ImageUrl(girl?.avatarList?.getOrNull(0)?.url.toString()))
            .placeholder(R.drawable.blur1)
            .error(R.drawable.blur1)
            .into(requireView().findViewById<RoundImageView>(R.id.girl_header))
        requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
            dismiss()
        }
        // Accepting does not dismiss the dialog; it starts the call flow, stops the sound and
        // cancels the wobble.
        requireView().findViewById<ImageView>(R.id.accept)?.clickWithTrigger {
            girl?.let {
                videoCall(it)
            }
            SoundEffectManager.getInstance().pausePlayback()
            // Cancelling sets the listener's cancelled flag first, so its end callback does not
            // pause the sound a second time.
            animatorSet.cancel()
        }
        requireView().findViewById<ImageView>(R.id.hang_up)?.clickWithTrigger {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.desc)?.let {
            val text = resources.getString(R.string.mach_call_layout_tv2)
            val format: String = String.format(text, girl?.nickname)
            it.text = format
        }
        // Animation and sound start only after every click handler is in place.
        animatorSet.start()
        SoundEffectManager.getInstance().playCall()
    }

    /**
     * Runs for back, hang-up and any other dismissal, so the sound and wobble never outlive the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callAnimatorSet?.cancel()
        SoundEffectManager.getInstance().pausePlayback()
        // Posts an empty string under the "MATCH_SWITCH_NEXT" tag on every dismissal.
        RxBus.get().post("MATCH_SWITCH_NEXT", "")
    }

    fun videoCall(girl: Girl) {
        // The price hint is shown only when the balance is low and the coinsPerVideoCall page is
        // accessible; otherwise the call opens at once.
        if (CommonConfig.getInstance().isCoinBalanceLow && CommonConfig.getInstance().canAccessPage("coinsPerVideoCall")) {
            val callPriceConfig = CallPriceConfig()
            callPriceConfig.setGirl(girl)
            // With no activity, nothing is shown and the call is not started.
            activity?.let {
                PopuWindowsHint.showCallDialog(
                    it,
                    callPriceConfig,
                    object : CallDialogListener {
                        // "Got it" proceeds to the call and reports it; cancelling only reports
                        // and stays on the dialog.
                        override fun onGotIt() {
                            toMessage(girl)
                            SensorsLogReporter.reportConnectingGotIt(girl.authorId, ActionSource.source)
                        }

                        override fun onCancel() {
                            SensorsLogReporter.reportConnectingCancel(girl.authorId, ActionSource.source)
                        }
                    }
                )
            }?.show()
        } else {
            toMessage(girl)
        }
    }

    /**
     * It is a nested class, not an inner one, so it holds no reference to the dialog.
     */
    class CallAnimatorListener : AnimatorListenerAdapter() {
        /**
         * Set on cancel and never reset, so each instance serves a single run of the animator.
         */
        private var cancelled = false

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            cancelled = true
        }

        // Stops the call sound only when the animation ran to its end without being cancelled.
        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            if (!cancelled) {
                // The pause is posted to the UI thread.
                ThreadUtils.runOnUiThread { this.stopCallSound() }
            }
        }

        private fun stopCallSound() {
            SoundEffectManager.getInstance().pausePlayback()
        }
    }

    /**
     * Reports a video_call event, copies page context from UserSession into SensorsLogReporter,
     * then opens PlayVideoNewActivity with the girl and her ids.
     */
    private fun toMessage(girl: Girl) {
        // Any exception while building or sending the event is printed and swallowed, so the video
        // screen still opens.
        try {
            val properties = JSONObject()
            properties.put(LogKeys.keyEventType, "video_call")
            properties.put(LogKeys.keyButtonType, "BUTTON")
            properties.put(LogKeys.keyRedirectType, "REDIRECT")
            properties.put("page_url_parameter", "title=rank")
            properties.put("page_url", "show")
            properties.put("author_id_str", girl.udid)
            properties.put(
                LogKeys.keyLocale,
                if (girl.locale != null) girl.locale else ""
            )
            AnalyticsManagerHolder.getInstance().reportEvent(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Page context is set before startActivity so the next screen's logs see it.
        SensorsLogReporter.setFallbackFunction(UserSession.lastPage)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.currentPage)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.triggerPage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.lastPage)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.currentPage)
        val intent = Intent(activity, PlayVideoNewActivity::class.java)
            .putExtra(PlayVideoNewActivity.argData, girl)
            .putExtra(PlayVideoNewActivity.argVideo, -1)
            .putExtra(PlayVideoNewActivity.argPageUrl, "rank_page")
            .putExtra(PlayVideoNewActivity.isFromVertical, true)
            .putExtra(PlayVideoNewActivity.argAuthorGender, "female")
            .also {
                // A null or blank type is sent as "mock".
                if (girl.type.isNullOrBlank()) {
                    it.putExtra(PlayVideoNewActivity.argAuthorType, "mock")
                } else {
                    it.putExtra(PlayVideoNewActivity.argAuthorType, girl.type)
                }
            }
            .also {
                // authorId and udid each fall back to the other: authorId "" with udid "u1" gives
                // "u1" for both extras.
                if (girl.authorId.isNullOrBlank()) {
                    it.putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
                } else {
                    it.putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
                }
            }
            .also {
                if (girl.udid.isNullOrBlank()) {
                    it.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
                } else {
                    it.putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
                }
            }
            .putExtra(PlayVideoNewActivity.argAuthorSourceChannel, AppUserStore.currentUserId)
        // The dialog stays open after the activity starts; it closes only through dismissal.
        startActivity(intent)
    }

    companion object {
        const val PARAMS_ARG: String = "PARAMS_ARG"

        @JvmStatic
        fun newInstance(girl: Girl): MatchCallDialog {
            return buildInstance(girl)
        }

        /**
         * The girl is stored as a Serializable and read back by getIntentData.
         */
        fun buildInstance(girl: Girl): MatchCallDialog {
            val fragment = MatchCallDialog()
            val args = Bundle()
            args.putSerializable(PARAMS_ARG, girl)
            fragment.arguments = args
            return fragment
        }
    }
}
