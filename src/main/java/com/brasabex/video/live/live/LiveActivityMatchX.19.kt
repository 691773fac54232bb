package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.ZegoEngineManager
import com.example.config.base.BasePayActivity
import com.example.config.model.VideoCallBean
import com.example.config.TimeFormatter
import com.example.config.Logger
import com.hwangjr.rxbus.RxBus
import com.brasabex.video.live.R
import keyboard.KeyboardHeightListener

class LiveActivityMatchX : BasePayActivity(), LiveChatView<LiveChatPresenter>, KeyboardHeightListener {

    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }

    private var startLeaveTimer: CountDownTimer? = null
    private var timeCountTimer: CountDownTimer? = null
    var timeCountLong = 0
    // 用于技能CD
    private var skillTimer: CountDownTimer? = null
    private var currentData: VideoCallBean? = null
    private var hasClickBlurLike = false

    private var connectStartTime = 0L
    private var connectUsedTime = 0L
    private var isVideoFirstFrame = false

    var videoCallType: String = ""
    var isSwitchPayFlag = false

    fun showNoCoinPopu(authorId: String, unlockReason: String?, callId: Int) {
        // The input stops taking focus and the keyboard is hidden so neither covers the purchase
        // popup.
        findViewById<EditText>(R.id.live_input_msg)?.isFocusable = false
        hideSoftInput()
        val title = resources.getString(R.string.Buy_Vip_And_Coins_tv38)
        val category = presenter.getCallType()
        val avatar = AvatarCache.getInstance().checkUrl(
            authorId,
            unlockReason ?: ""
        )
        val extraTip = resources.getString(R.string.Buy_Vip_And_Coins_tv39)
        val cancelCallback = NoCoinCancelCallback()
        val buyCallback = NoCoinBuyCallback()
        val locale = currentData?.locale ?: ""
        showBuyVipAndCoins(
            callId,
            0,
            title,
            "",
            "",
            category,
            authorId,
            avatar,
            "",
            extraTip,
            "live_chat",
            cancelCallback,
            buyCallback,
            locale
        )

    }

    // 更新倒计剩余次数
    override fun showRemainTimes(times: Int) {
        findViewById<TextView>(R.id.remain_times).text = times.toString()
    }

    fun showStartAlertMsg() {
        // A null or blank message shows nothing. Without this check, toString() would display
        // "null".
        if (currentData?.callStartAlertMsg.isNullOrBlank()) return
        val startAlertTips = PopuWindowsHint.showPopup(
            this,
            currentData?.callStartAlertMsg.toString(),
            {
            },
            {
                showBuyPop("coinsPerVideoCall", 1, true, true)
            },
            true,
            true,
            resources.getString(R.string.pop_tips5),
            resources.getString(R.string.cancel)
        )
        // show() can throw when the window is not attached, so the popup is then skipped.
        try {
            window.decorView?.let { startAlertTips.show(it) }
        } catch (_: Exception) {
        }

    }

    private var followStatus = ""
    fun showUnLike() {
        followStatus = "Followed"
        findViewById<ImageView>(R.id.iv_follow)?.setImageResource(R.drawable.icon_liked)
    }

    fun skillStartTime(cd: Long) {
        if (currentData == null) return
        // The previous countdown is cancelled first so two timers never write to the same label.
        skillTimer?.cancel()
        // A zero or negative cd only hides the label and starts no timer.
        if (cd <= 0) {
            findViewById<TextView>(R.id.tv_skill_time)?.visibility = View.GONE
            return
        }

        // countDown is decremented before it is shown, so the first tick displays cd - 1. For
        // example, cd = 5 shows 4, 3, 2, 1.
        var countDown = cd.toInt()
        skillTimer = object : CountDownTimer(cd * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    findViewById<TextView>(R.id.tv_skill_time)?.run {
                        text = (--countDown).toString()

                        if (visibility != View.VISIBLE) visibility = View.VISIBLE
                    }
                } catch (_: Exception) {
                }
            }

            override fun onFinish() {
                try {
                    findViewById<TextView>(R.id.tv_skill_time)?.run { visibility = View.GONE }
                } catch (_: Exception) {

                }
            }
        }.start()

    }

    /**
     * 计时
     */
    fun startCountTime() {
        checkShowLikeMsg()
        // The old timer is cancelled before the reset, otherwise both timers would keep
        // incrementing timeCountLong.
        timeCountTimer?.cancel()
        timeCountLong = 0

        findViewById<AppCompatTextView>(R.id.live_free_time)?.visibility = View.VISIBLE
        // Int.MAX_VALUE ms is about 24.8 days, so this timer is used as an open-ended count-up.
        // The elapsed time is the number of ticks counted in timeCountLong, not
        // millisUntilFinished.
        timeCountTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                timeCountLong++
                var time = timeCountLong
                if (videoCallType == "payVideo" || videoCallType == "payZego") {
                    // For paid calls the free matchPlaySec seconds are taken off once they have
                    // passed. With matchPlaySec = 30, tick 45 shows 15, and tick 20 still shows
                    // 20.
                    val newTime = time - (currentData?.matchPlaySec ?: 0)
                    if (newTime >= 0) {
                        time = newTime
                    }
                }
                val clock = TimeFormatter.formatSeconds(time)
                findViewById<AppCompatTextView>(R.id.live_free_time)?.text = clock

                /**
                 * 连续消费Tips
                 */
                val showContinueTipsStartSec = currentData?.showContinueTipsStartSec ?: -1
                // This fires only on the exact second. Because of the else-if, the
                // end-of-free-time branch below is skipped on a tick where both seconds are equal.
                if (showContinueTipsStartSec >= 0 && timeCountLong == showContinueTipsStartSec) {//开放连续消费引导
                    if (currentData?.showMatchContinueTipsBtn == true) {
                        // With matchPlaySec = 60 and tips at second 50, 10 s remain and 10000 ms
                        // is passed.
                        val remain_time = (currentData?.matchPlaySec ?: 0) - timeCountLong
                        if (remain_time > 0) {
                            showSwitchPayTip(remain_time * 1000L)
                        }
                    } else {
                        if (findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility != View.VISIBLE) {
                            findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility =
                                View.VISIBLE
                        }
                    }
                } else if (timeCountLong == (currentData?.matchPlaySec ?: 0)) {
                    if (videoCallType == "payVideo" || videoCallType == "payZego") {
                        if (isSwitchPayFlag) {
                            consumeCoin()
                        } else {
                            liveHungOutFinish()
                        }
                    }
                    findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.visibility =
                        View.INVISIBLE
                }
                when (videoCallType) {
                    "freeVideo", "payVideo", "freeZego", "payZego", "blurVideo", "subZego" -> {
                        findViewById<LinearLayout>(R.id.ll_free_remain_time_tip)?.let {
                            if (it.visibility == View.VISIBLE) {
                                // This is clamped so the tip never shows a negative remainder
                                // after the free time runs out.
                                var remain_time = (currentData?.matchPlaySec ?: 0) - timeCountLong
                                if (remain_time < 0) {
                                    remain_time = 0
                                }
                                findViewById<TextView>(R.id.free_remain_time_tip)?.text =
                                    this@LiveActivityMatchX.getFreeTimeRemainText(remain_time)
                                findViewById<TextView>(R.id.free_remain_time_tip)?.invalidate()
                            }
                        }
                    }
                }
                // A missing or zero screenshotSec means no capture. Otherwise the capture is
                // requested once, on that exact second.
                if ((currentData?.screenshotSec ?: 0) > 0) {
                    if (timeCountLong == currentData?.screenshotSec) {
                        ZegoEngineManager.notifyListener(
                            CapturePictureCallback(this@LiveActivityMatchX)
                        )
                    }
                }
            }

            override fun onFinish() {
            }
        }
        timeCountTimer?.start()
        showStartAlertMsg()
    }

    override fun showMatchResult(data: VideoCallBean) {
        isVideoFirstFrame = false
        // currentData still holds the previous match here, so its room is left before anything is
        // replaced.
        if (isDestroyed || isFinishing) {
            pauseStream()
            logOutRoom(currentData?.roomInfo?.roomId)
            return
        }
        // Screen capture is switched off again for every new match.
        allowScreenCapture = false
        updateSetScreenCapture()
        Logger.log(TAG, "showMatchResult:${data.nickname},${data.videoCallType}")
        currentData = data
        // This must be set before the timers start, because their ticks branch on videoCallType.
        videoCallType = data.videoCallType ?: ""
        cardId = currentData?.cardId
        currentData?.cardType?.let {
            cardType = it
        }
        if (data.videoCallType == "freeZego") {
            CommonConfig.getInstance().setGirlId(data.girlId)
            CommonConfig.getInstance().setAvatarUrl(data.roomInfo?.callId ?: "")
        } else if (data.videoCallType == "payZego") {
            CommonConfig.getInstance().setGirlId(data.girlId)
        } else {
            CommonConfig.getInstance().setGirlId("")
            CommonConfig.getInstance().setAvatarUrl("")
        }
        if (data.coins >= 0 && CommonConfig.getInstance().pageSize != data.coins) {
            CommonConfig.getInstance().coinBalance = data.coins
            RxBus.get().post("UPDATE_TASK", CommonConfig.getInstance().pageSize.toString())
        }
        // This is the time from connectStartTime to this result, and it is used below to delay
        // mock playback.
        connectUsedTime = System.currentTimeMillis() - connectStartTime
        presenter.sayHello(data.girlId)

        Logger.log(TAG, "videoCall: $videoCallType")
        CommonConfig.getInstance().autoPlay = currentData?.showAppMsg ?: true
        showTips()
        if (currentData?.reportTypeMap.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.report)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.report)?.visibility = View.VISIBLE
        }
        if (currentData?.spinOptionList.isNullOrEmpty().not()) {
            // options with nothing left carry no gift
            currentData?.spinOptionList?.forEach {
                if (it.num <= 0) {
                    it.giftId = -1
                }
            }
        }
        hideGiftMenu()
        // mock videos start no earlier than 3 s after connecting
        when (videoCallType) {
            "subZego" -> {
                startLeaveTimer()
                loginRoom(data.roomInfo)
            }

            "freeZego" -> {
                startLeaveTimer()
                loginRoom(data.roomInfo)
            }

            "payZego" -> {
                continueVideo()
            }

            "realZego" -> {
                startLeaveTimer()
                loginRoom(data.roomInfo)
            }

            "freeVideo" -> {
                startLeaveTimer()
                presenter?.loadHistory(currentData?.userType ?: "", true)
                // The mock video starts no earlier than 3 s after connecting. A 1200 ms connect
                // waits 1800 ms, and 3000 ms or more waits 0.
                startTimer(if (connectUsedTime < 3000) 3000 - connectUsedTime else 0) {
                    initMockPlayer(currentData?.video)
                }
            }

            "payVideo" -> {
                startLeaveTimer()
                presenter?.loadHistory(currentData?.userType ?: "", true)
                cacheVideo()
                startTimer(if (connectUsedTime < 3000) 3000 - connectUsedTime else 0) {
                    initMockPlayer(currentData?.video)
                }
            }

            "blurVideo" -> {
                startLeaveTimer()
                presenter?.loadHistory(currentData?.userType ?: "", true)
                startTimer(if (connectUsedTime < 3000) 3000 - connectUsedTime else 0) {
                    initMockPlayer(currentData?.video)
                }
            }

            "10s" -> {
                // A "10s" result just closes the screen after 10000 ms.
                startTimer(10000) {
                    finish()
                }
            }

        }
        // A realZego match shows the followed icon. Every other type shows the like state.
        if (videoCallType == "realZego") {
            showUnLike()
        } else if (!hasClickBlurLike && (data.userType == "chatGirl" || data.userType == "mock")) {
            showLike()
        } else {
            showLike()
        }
        if (data.ifShowFollow){
            findViewById<ImageView>(R.id.iv_follow)?.visibility = View.VISIBLE
        } else{
            findViewById<ImageView>(R.id.iv_follow)?.visibility = View.GONE
        }
        bannerInit()
    }

    private var cardId: Int? = null

    private var cardType = ""

}
