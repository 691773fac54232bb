/*
 * Runs the PK overlay of a live room: a countdown, a two-sided gift progress bar and win, lose or
 * draw badges. bindViews must run first, since every view field stays null until then and each
 * call on it is skipped by the safe call. startCountDown starts PkCountDownTimer, whose ticks
 * drive the countdown images and the clock text, and whose finish posts resultRunnable to decide
 * the result from the gift totals. Gift totals, seconds left and the result string live in
 * CommonConfig.instance.liveRoomData, which handlePkEvent, updateGiftProgress and
 * showResultFromScore share. The hidden flag stops drawing but lets timing continue, and active
 * decides whether handlePkEvent acts at all.
 */
package com.example.other.liveroom

import analytics.EventReporter
import analytics.LogKeys
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.transition.TransitionManager
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.airbnb.lottie.LottieAnimationView
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.model.liveroom.UserInfo
import com.example.other.R
import app.constants.MatchResultKeys
import app.constants.PkStateKeys
import org.json.JSONObject

// ═══════════════════════════════════════════════════════
//  PK 进度 / 倒计时 / 结果动画管理器
// ═══════════════════════════════════════════════════════
class LivePkManager {
    // ─ 单例 ───────────────────────────────────────────
    companion object {
        /**
         * One shared manager, built on first access; Kotlin's default lazy mode synchronizes that
         * first build.
         */
        val instance: LivePkManager by lazy { LivePkManager() }
    }

    /**
     * Index of the next image in countDownImageIds; -1 means the clock text is showing instead of
     * images, and 0 means the opening image sequence starts over.
     */
    private var countIndex = 0
    // ─ PK 倒计时 ──────────────────────────────────────
    private var countDownTimer: CountDownTimer? = null
    // ─ 用户信息 ───────────────────────────────────────
    private var userInfo: UserInfo? = null
    var pkDuration = 0L
    /**
     * Epoch milliseconds set by callers; showPkResult reports the whole seconds since this value
     * as the PK duration.
     */
    var startTime = 0L
    private var countDownImage: ImageView? = null
    private var timeText: TextView? = null
    private var timeLayout: LinearLayout? = null
    private var progressLayout: ConstraintLayout? = null
    private var pkLayout: ConstraintLayout? = null
    private var progressLeftView: View? = null
    private var progressLeftValue: TextView? = null
    private var progressRightView: View? = null
    private var progressRightValue: TextView? = null
    private var resultLeftImage: ImageView? = null
    private var resultRightImage: ImageView? = null
    private var viewLeft: View? = null
    private var viewRight: View? = null
    private var nameLeft: TextView? = null
    private var nameRight: TextView? = null
    private var progressAnimation: LottieAnimationView? = null
    private var topShadow: ImageView? = null
    /**
     * When true, timer ticks still record the seconds left but skip all view changes, and
     * showPkResult resets instead of showing badges.
     */
    private var hidden = false
    /**
     * Set by showPkLayout and startCountDown and cleared by resetPkState; while false,
     * handlePkEvent ignores every event.
     */
    private var active = false
    // 进度条左右各保留 15% 最小比例
    private val progressMinRatio = 0.15f
    /**
     * That is 0.85, so a clamped bar always splits 0.15 and 0.85 and the two widths still sum to
     * 1.
     */
    private val progressMaxRatio = 1f - 0.15f
    /**
     * Ordered from 5 down to 1, so the index is size minus seconds left: 5 s maps to index 0 and 1
     * s to index 4, the last image.
     */
    private val countDownImageIds = listOf(
        R.drawable.pk_count_down_5, R.drawable.pk_count_down_4, R.drawable.pk_count_down_3, R.drawable.pk_count_down_2, R.drawable.pk_count_down_1,
    )
    // ─ 倒计时结束后按礼物累计值判定结果 ────────────────
    val resultRunnable = Runnable {
        showResultFromScore()
    }
    /**
     * Posted 10 s after a result is shown, so the badges and bar clear by themselves.
     */
    private val resetRunnable = Runnable {
        resetPkState()
    }

    /**
     * Only sets the flag; unlike hideAllPkViews it leaves the current views as they are.
     */
    fun setPkHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    /**
     * Null totals count as 0, and equal totals, including both 0, give a draw; for example 120
     * against 80 is a win for the left side.
     */
    private fun showResultFromScore() {
        val myScore = CommonConfig.instance.liveRoomData.myTotalPkGiftValues ?: 0
        val herScore = CommonConfig.instance.liveRoomData.herTotalPkGiftValues ?: 0
        when {
            myScore < herScore -> showPkResult(MatchResultKeys.lost)
            myScore > herScore -> showPkResult(MatchResultKeys.win)
            else -> showPkResult(MatchResultKeys.draw)
        }
    }

    /**
     * Ticks once per second; showFromStart is used for a mid-PK resync and shows the clock right
     * away instead of the opening 5-to-1 images.
     */
    private class PkCountDownTimer(
        millisInFuture: Long,
        private val manager: LivePkManager,
        private val showFromStart: Boolean,
    ) : CountDownTimer(
        millisInFuture, 1000L,
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors, so 5,999 ms left counts as 5 seconds.
            val secondsLeft = (millisUntilFinished / 1000).toInt()
            // Written before the hidden check so the stored value stays current while hidden,
            // which the updateTime resync relies on.
            CommonConfig.instance.liveRoomData.curPkLeftSec = secondsLeft
            if (manager.hidden) return

            if (showFromStart) {
                // Only the last five seconds use the image countdown here; every earlier tick
                // shows the clock and keeps countIndex at -1.
                if (secondsLeft <= 5) {
                    manager.onCountDownTick(
                        millisUntilFinished,
                        secondsLeft,
                    )
                } else {
                    manager.run {
                        countIndex = -1
                        timeLayout?.setVisibility(
                            0,
                        )
                        timeText?.setText(
                            TimeFormatter.formatTime(
                                millisUntilFinished,
                            ),
                        )
                        progressLayout?.setVisibility(
                            0,
                        )
                        progressAnimation?.playAnimation()
                    }
                }
            } else {
                // Default mode from countIndex 0: ticks one to four show images 5, 4, 3, 2 and
                // raise the index to 4, tick five shows image 1 and fades it, tick six finds index
                // 5 and switches to the clock with -1, and every later tick stays in the clock
                // branch until five seconds remain.
                when {
                    secondsLeft <= 5 -> manager.onCountDownTick(
                        millisUntilFinished, secondsLeft,
                    )
                    // The last image of the opening sequence fades out over one second instead of
                    // being replaced.
                    manager.countIndex == manager.countDownImageIds.size - 1 -> {
                        manager.run {
                            countDownImage?.setImageResource(
                                countDownImageIds[countIndex],
                            )
                            fadeOutCountDownImage()
                            countIndex++
                        }
                    }
                    manager.countIndex != -1 && manager.countIndex < manager.countDownImageIds.size -> {
                        manager.run {
                            // The literal 0 is View.VISIBLE and 8, used elsewhere, is View.GONE.
                            countDownImage?.setVisibility(
                                0,
                            )
                            countDownImage?.setImageResource(
                                countDownImageIds[countIndex],
                            )
                            countIndex++
                        }
                    }
                    else -> {
                        manager.run {
                            timeLayout?.setVisibility(
                                0,
                            )
                            timeText?.setText(
                                TimeFormatter.formatTime(
                                    millisUntilFinished,
                                ),
                            )
                            progressLayout?.setVisibility(
                                0,
                            )
                            progressAnimation?.playAnimation()
                            countIndex = -1
                        }
                    }
                }
            }
        }

        /**
         * Hides the clock, clears countIndex and sets the seconds left to 0; the result is then
         * judged from whatever gift totals are stored 3 s later.
         */
        override fun onFinish() {
            manager.run {
                timeLayout?.setVisibility(
                    8,
                )
                countIndex = 0
                CommonConfig.instance.liveRoomData.curPkLeftSec = 0
            }
            ThreadUtils.postDelayed(
                manager.resultRunnable, 3000L,
            )
        }
    }

    /**
     * Scales the text to 1.5 times and back over 300 ms on both axes together; skipped while
     * hidden.
     */
    private fun pulseText(view: TextView) {
        if (hidden) return
        val scaleX = ObjectAnimator.ofFloat(
            view, "scaleX", 1f, 1.5f, 1f,
        )
        val scaleY = ObjectAnimator.ofFloat(
            view, "scaleY", 1f, 1.5f, 1f,
        )
        scaleX.duration = 300
        scaleY.duration = 300
        AnimatorSet().apply {
            playTogether(
                scaleX, scaleY,
            )
            start()
        }
    }

    /**
     * Fades the countdown image from opaque to clear over one second, then sets it to GONE so the
     * next tick sees it hidden.
     */
    private fun fadeOutCountDownImage() {
        val anim = AlphaAnimation(
            1f, 0f,
        ).apply {
            duration = 1000
            setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }
                    override fun onAnimationEnd(animation: Animation?) {
                        countDownImage?.setVisibility(
                            8,
                        )
                    }
                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                },
            )
        }
        countDownImage?.startAnimation(
            anim,
        )
    }

    /**
     * Works out the image from the seconds left instead of stepping, so missed ticks cannot shift
     * the sequence: 3 s gives index 2, which is the pk_count_down_3 image, and 1 s gives index 4,
     * the last image, which fades out.
     */
    private fun onCountDownTick(millisLeft: Long, secondsLeft: Int) {
        countIndex = countDownImageIds.size - secondsLeft
        countDownImage?.setVisibility(
            0,
        )
        when {
            countIndex == countDownImageIds.size - 1 -> {
                countDownImage?.setImageResource(
                    countDownImageIds[countIndex],
                )
                fadeOutCountDownImage()
            }
            countIndex < countDownImageIds.size -> {
                countDownImage?.setVisibility(
                    0,
                )
                countDownImage?.setImageResource(
                    countDownImageIds[countIndex],
                )
            }
        }
        timeText?.setText(
            TimeFormatter.formatTime(
                millisLeft,
            ),
        )
        // Leaves the index one past the shown image; the next call works it out again from the
        // seconds left.
        countIndex++
    }

    /**
     * Clears flags, pending runnables, badges, bar, images, clock and timer; reset=true lets the
     * gift totals drop back to 0, which the normal guard in updateGiftProgress would refuse.
     */
    private fun resetPkState() {
        active = false
        ThreadUtils.removeCallbacks(
            resultRunnable,
        )
        ThreadUtils.removeCallbacks(
            resetRunnable,
        )
        resultLeftImage?.setVisibility(
            8,
        )
        resultRightImage?.setVisibility(
            8,
        )
        progressLayout?.setVisibility(
            8,
        )
        progressAnimation?.pauseAnimation()
        countDownImage?.setVisibility(
            8,
        )
        timeLayout?.setVisibility(
            8,
        )
        updateGiftProgress(
            0, 0, true,
        )
        countIndex = 0
        countDownTimer?.cancel()
    }

    fun showPkLayout() {
        active = true
        pkLayout?.setVisibility(
            0,
        )
    }

    /**
     * Stores the result in the shared room data first so an updateDate event can show it again;
     * any unknown result string shows draw badges on both sides.
     */
    fun showPkResult(result: String) {
        countDownTimer?.cancel()
        CommonConfig.instance.liveRoomData.pkResult = result
        countIndex = 0
        if (hidden) {
            resetPkState()
            return
        }
        countDownImage?.setVisibility(
            8,
        )
        timeLayout?.setVisibility(
            8,
        )
        when {
            result == MatchResultKeys.win -> {
                resultLeftImage?.setImageResource(
                    R.drawable.live_pk_win,
                )
                resultRightImage?.setImageResource(
                    R.drawable.live_pk_lose,
                )
            }
            result == MatchResultKeys.draw -> {
                resultLeftImage?.setImageResource(
                    R.drawable.live_pk_draw,
                )
                resultRightImage?.setImageResource(
                    R.drawable.live_pk_draw,
                )
            }
            result == MatchResultKeys.lost -> {
                resultLeftImage?.setImageResource(
                    R.drawable.live_pk_lose,
                )
                resultRightImage?.setImageResource(
                    R.drawable.live_pk_win,
                )
            }
            else -> {
                resultLeftImage?.setImageResource(
                    R.drawable.live_pk_draw,
                )
                resultRightImage?.setImageResource(
                    R.drawable.live_pk_draw,
                )
            }
        }
        // A badge that is already visible means the result was shown before, so a repeat call only
        // swaps the images and does not report the quit event again or post a second reset.
        if (resultLeftImage?.getVisibility() == 0) return
        // Whole seconds since startTime; zero or negative values are reported as 0 below.
        val duration = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        val json = JSONObject()
        // A failure while building or sending the event is printed and skipped, and the badges are
        // still shown after it.
        try {
            json.put(
                LogKeys.udidKey, userInfo?.udid ?: "",
            )
            json.put(
                LogKeys.countryKey, userInfo?.country ?: "",
            )
            json.put(
                LogKeys.pkDurationKey, if (duration <= 0) 0 else duration,
            )
            EventReporter.instance.reportEvent(
                SensorsLogSender.Events.live_broadcast_PK_quit, json,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resultLeftImage?.setVisibility(
            0,
        )
        resultRightImage?.setVisibility(
            0,
        )
        // The view is cleared 10 s after the result appears. resetPkState and startCountDown remove
        // this posted runnable.
        ThreadUtils.postDelayed(
            resetRunnable,
            10000L,
        )
    }

    /**
     * Cancels any running timer before making a new one, so only one timer ticks and writes the
     * seconds left at a time.
     */
    fun startCountDown(millis: Long, showFromStart: Boolean = false) {
        countDownTimer?.cancel()
        ThreadUtils.removeCallbacks(
            resetRunnable,
        )
        // The last PK's result is cleared with its pending reset, so this PK can show its own.
        resultLeftImage?.setVisibility(
            8,
        )
        resultRightImage?.setVisibility(
            8,
        )
        countIndex = 0
        active = true
        countDownTimer = PkCountDownTimer(
            millis, this, showFromStart,
        )
        countDownTimer?.start()
    }

    // 处理 PK 进行中的状态更新事件
    fun handlePkEvent(type: String) {
        if (!active) return
        when (type) {
            "updateProgress" -> {
                updateGiftProgress(
                    CommonConfig.instance.liveRoomData.myTotalPkGiftValues ?: 0,
                    CommonConfig.instance.liveRoomData.herTotalPkGiftValues ?: 0,
                )
            }
            "updateTime" -> {
                // Resyncs only while the countdown image is GONE, so the five-second image
                // sequence is not restarted; for example, 42 seconds stored left restarts a 42,000
                // ms timer in showFromStart mode.
                if (countDownImage?.getVisibility() == 8) {
                    CommonConfig.instance.liveRoomData.curPkLeftSec?.let {
                        startCountDown(
                            it.toLong() * 1000, true,
                        )
                    }
                }
            }
            "updateDate" -> {
                // Shows the stored result again, for example after the views have been rebuilt.
                if (CommonConfig.instance.liveRoomData.pkResult != null) {
                    showPkResult(
                        CommonConfig.instance.liveRoomData.pkResult!!,
                    )
                }
            }
        }
    }

    /**
     * Unless reset is set, a value below the stored total returns early, so a late, smaller update
     * cannot move the bar backwards; handlePkEvent passes the stored totals themselves, which
     * always pass.
     */
    fun updateGiftProgress(leftValue: Int, rightValue: Int, reset: Boolean = false) {
        if (!reset) {
            if (leftValue < (CommonConfig.instance.liveRoomData.myTotalPkGiftValues ?: 0)) return
            if (rightValue < (CommonConfig.instance.liveRoomData.herTotalPkGiftValues ?: 0)) return
        }
        CommonConfig.instance.liveRoomData.myTotalPkGiftValues = leftValue
        CommonConfig.instance.liveRoomData.herTotalPkGiftValues = rightValue
        progressLeftValue?.takeIf {
            // Parses the shown number and changes and pulses a side only when its value differs
            // from the new one.
            it.getText().toString().toInt() != leftValue
        }?.also {
            it.setText(
                leftValue.toString(),
            )
            pulseText(
                it,
            )
        }
        progressRightValue?.takeIf {
            it.getText().toString().toInt() != rightValue
        }?.also {
            it.setText(
                rightValue.toString(),
            )
            pulseText(
                it,
            )
        }
        // Both zero split the bar evenly; 30 against 10 gives 0.75 and 0.25, which fit the range
        // and are used as they are, while 5 against 95 gives 0.05 and is clamped below to 0.15 and
        // 0.85.
        val leftRatio = if (leftValue == 0 && rightValue == 0) 0.5f else leftValue.toFloat() / (leftValue + rightValue).toFloat()
        val rightRatio = if (leftValue == 0 && rightValue == 0) 0.5f else rightValue.toFloat() / (leftValue + rightValue).toFloat()
        progressLayout?.let { layout ->
            val constraintSet = ConstraintSet().apply {
                clone(
                    layout,
                )
                when {
                    leftRatio < progressMinRatio -> {
                        constrainPercentWidth(
                            R.id.progress_left,
                            progressMinRatio,
                        )
                        constrainPercentWidth(
                            R.id.progress_right,
                            progressMaxRatio,
                        )
                    }
                    leftRatio > progressMaxRatio -> {
                        constrainPercentWidth(
                            R.id.progress_left,
                            progressMaxRatio,
                        )
                        constrainPercentWidth(
                            R.id.progress_right,
                            progressMinRatio,
                        )
                    }
                    else -> {
                        constrainPercentWidth(
                            R.id.progress_left,
                            leftRatio,
                        )
                        constrainPercentWidth(
                            R.id.progress_right,
                            rightRatio,
                        )
                    }
                }
            }
            // Started before applyTo, so the width change is animated rather than applied at once.
            TransitionManager.beginDelayedTransition(
                layout,
            )
            constraintSet.applyTo(
                layout,
            )
        }
    }

    /**
     * Clears hidden and shows the names and shadow again; the bar and clock come back only when
     * the pending state is PkStateKeys.pking, with countIndex -1 so the timer stays in clock mode.
     */
    fun restorePkViews() {
        hidden = false
        when (CommonConfig.instance.getPendingText()) {
            PkStateKeys.pking -> {
                progressLayout?.setVisibility(
                    0,
                )
                progressAnimation?.playAnimation()
                countIndex = -1
                timeLayout?.setVisibility(
                    0,
                )
            }
        }
        nameRight?.setVisibility(
            0,
        )
        nameLeft?.setVisibility(
            0,
        )
        topShadow?.setVisibility(
            0,
        )
    }

    /**
     * Sets hidden and hides every PK element except the outer layout; the timer keeps running in
     * the background.
     */
    fun hideAllPkViews() {
        hidden = true
        progressLayout?.setVisibility(
            8,
        )
        nameRight?.setVisibility(
            8,
        )
        nameLeft?.setVisibility(
            8,
        )
        timeLayout?.setVisibility(
            8,
        )
        progressAnimation?.pauseAnimation()
        resultLeftImage?.setVisibility(
            8,
        )
        resultRightImage?.setVisibility(
            8,
        )
        countDownImage?.setVisibility(
            8,
        )
        topShadow?.setVisibility(
            8,
        )
    }

    /**
     * Resets all PK state, then hides the outer PK layout itself.
     */
    fun dismissPkView() {
        resetPkState()
        pkLayout?.setVisibility(
            8,
        )
    }

    /**
     * Looks up every view inside the given root, then resets and dismisses, so a fresh binding
     * starts cleared and hidden.
     */
    fun bindViews(view: View) {
        countDownImage = view.findViewById<ImageView>(
            R.id.pk_count_down,
        )
        timeText = view.findViewById<TextView>(
            R.id.pk_time,
        )
        timeLayout = view.findViewById<LinearLayout>(
            R.id.pk_time_ll,
        )
        progressLayout = view.findViewById<ConstraintLayout>(
            R.id.pk_progress_cl,
        )
        pkLayout = view.findViewById<ConstraintLayout>(
            R.id.live_room_pk_cl,
        )
        progressLeftView = view.findViewById<View>(
            R.id.progress_left,
        )
        progressLeftValue = view.findViewById<TextView>(
            R.id.progress_left_value,
        )
        progressRightView = view.findViewById<View>(
            R.id.progress_right,
        )
        progressRightValue = view.findViewById<TextView>(
            R.id.progress_right_value,
        )
        resultLeftImage = view.findViewById<ImageView>(
            R.id.pk_result_left,
        )
        resultRightImage = view.findViewById<ImageView>(
            R.id.pk_result_right,
        )
        viewLeft = view.findViewById<View>(
            R.id.view_left,
        )
        viewRight = view.findViewById<View>(
            R.id.view_right,
        )
        nameLeft = view.findViewById<TextView>(
            R.id.pk_name_left,
        )
        nameRight = view.findViewById<TextView>(
            R.id.pk_name_right,
        )
        progressAnimation = view.findViewById<LottieAnimationView>(
            R.id.progress_image,
        )
        topShadow = view.findViewById<ImageView>(
            R.id.top_shadow_bg,
        )
        resetPkState()
        dismissPkView()
    }

    /**
     * The left name comes from the given user and the right one from the room data; clicks go
     * through setOnSingleClick, and while hidden the names and shadow stay GONE.
     */
    fun bindData(userInfo: UserInfo?, liveRoomData: IMLiveRoomData?, clickLeft: () -> Unit, clickRight: () -> Unit) {
        this.userInfo = userInfo
        nameLeft?.setText(
            userInfo?.nickname,
        )
        nameRight?.setText(
            liveRoomData?.anotherGirlNick,
        )
        viewLeft?.let {
            ViewClickUtils.setOnSingleClick(
                it,
                block = { clickLeft() },
            )
        }
        viewRight?.let {
            ViewClickUtils.setOnSingleClick(
                it,
                block = { clickRight() },
            )
        }
        if (hidden) {
            nameRight?.setVisibility(
                8,
            )
            nameLeft?.setVisibility(
                8,
            )
            topShadow?.setVisibility(
                8,
            )
        }
    }
}
