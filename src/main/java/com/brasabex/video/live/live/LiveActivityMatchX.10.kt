package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AppContextHolder
import com.example.config.AsyncRunner
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.SpUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.setOnClick
import com.brasabex.video.live.MatchConnectingView
import com.brasabex.video.live.R
import com.tencent.bugly.crashreport.CrashReport
import app.constants.GiftCategoryKeys
import app.constants.PrefKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.gift.GiftAnimationData
import app.gift.GiftAnimationRequest
import app.gift.GiftAnimator
import app.gift.GiftSenderInfo
import keyboard.KeyboardHeightListener
import me.jessyan.autosize.utils.AutoSizeUtils
import popupwindow.SwitchPayPopup
import popup.Popup
import popup.PopupDialog

/**
 * Activity for a match video call: it runs the connect, hang-up, blur and leave countdowns and
 * shows the rating, pay and gift popups over the call.
 */
class LiveActivityMatchX : BasePayActivity(), LiveChatView<LiveChatPresenter>, KeyboardHeightListener {
    
    private var closeWaitSec = 0
    private var hasHungOut: Boolean = false
    private var isShowedSpecialPop: Boolean = false
    private var tip: TextView? = null
    private var startBlurTimer: CountDownTimer? = null
    private var blurTimer: CountDownTimer? = null
    var currentData: VideoCallBean? = null
    private var startLeaveTimer: CountDownTimer? = null
    private var ratingPop: PopupDialog? = null
    private var isShowedFreeMatchRankingPop: Boolean = false
    private var hungOutTimer: CountDownTimer? = null
    private var matchConnecting: MatchConnectingView? = null
    private var updateConnectingAllowHangupRunnble: Runnable? = null
    private var freeFinishTipPopup: Popup? = null
    private var switchPayCustomPopupWindow: SwitchPayPopup? = null
    
    private val giftAnimator = GiftAnimator()
    
    private var videoCallType: String? = null
    private var commonTimer: CountDownTimer? = null
    
    private var connectingAllowHangup: Boolean = false
    
    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }
    
    
    /**
     * Builds the popup only once and reuses it on later calls, so its button handlers are wired a
     * single time.
     */
    private fun showFreeFinishTipPop() {
        Logger.log(TAG, "showFreeFinishTipPop")
        
        if (freeFinishTipPopup == null) {
            // Popup width is the cached dimension less 30dp of margin.
            freeFinishTipPopup = Popup.create().setContent(this, R.layout.free_finish_play_pop, CommonConfig.instance.cachedDimension - AutoSizeUtils.dp2px(AppContextHolder.appContext, 30f), WindowManager.LayoutParams.WRAP_CONTENT).setOutsideTouchable(false).setOnDismissListener {
            }.build()
            
            val tipPop = freeFinishTipPopup?.findViewById<AppCompatTextView>(R.id.tip)
            val ok = freeFinishTipPopup?.findViewById<Button>(R.id.ok)
            val cancel = freeFinishTipPopup?.findViewById<Button>(R.id.cancel)
            val close = freeFinishTipPopup?.findViewById<ImageView>(R.id.close)
            val title = freeFinishTipPopup?.findViewById<AppCompatTextView>(R.id.title)
            
            title?.let {
                it.visibility = View.VISIBLE
                
                it.text = resources.getString(R.string.activity_live_tv26)
            }
            
            tipPop?.text = currentData?.callEndTips ?: resources.getString(R.string.activity_live_tv27)
            
            cancel?.let {
                it.visibility = View.VISIBLE
                
                it.setOnClick {
                    showBuyPop("coinsPerVideoCall", 1, true)
                }
            }
            
            ok?.let {
                it.text = resources.getString(R.string.ok)
                it.setBackgroundResource(R.drawable.gradient_grey)
                it.setOnClick {
                    presenter?.startMatch()
                    
                    freeFinishTipPopup?.dismiss()
                }
            }
            
            close?.let {
                it.visibility = View.GONE
            }
        }
        
        // Checked before posting, so no show is queued for an activity that is already finishing
        // or destroyed.
        if (!isFinishing && !isDestroyed) {
            AsyncRunner.post {
                freeFinishTipPopup?.showAtLocation(findViewById<FrameLayout>(R.id.container_anim2), Gravity.CENTER, 0, 0)
            }
        }
    }
    
    internal fun showFreeMatchRankingPop(playNext: Boolean) {
        // A rating popup already exists, so nothing further happens, not even advancing to the
        // next match.
        if (ratingPop != null) return
        
        try {
            // After the first time, later calls only move on to the next match when playNext is
            // set.
            if (isShowedFreeMatchRankingPop) {
                if (playNext) {
                    blurTimer?.cancel()
                    
                    hasHungOut = true
                    
                    initLoading()
                }
                
                return
            }
            
            val needRate = currentData?.showRateWindow ?: false
            if (!needRate) {
                if (playNext) {
                    blurTimer?.cancel()
                    
                    hasHungOut = true
                    
                    initLoading()
                }
            } else {
                // The popup is created only once the tag list arrives, so ratingPop stays null
                // until then.
                ApiManager.getTagList { list ->
                    ratingPop = PopuWindowsHint.createRatingPopup(this@LiveActivityMatchX, currentData?.avatarList?.get(0)?.url ?: "", currentData?.girlId ?: "", videoCallType, currentData?.locale ?: "", VideoSourceKeys.matchX, currentData?.roomInfo?.callId ?: "", currentData?.forceShowRateWindow ?: false, list, RatingPopupCallback(this@LiveActivityMatchX))
                }
            }
            
            // Reached on both first-time paths, so the count timer is paused whether or not a
            // rating popup is shown.
            pauseCountTimer()
            
            isShowedFreeMatchRankingPop = true
        }
        catch (throwable: Exception) {
            throwable.printStackTrace()
            
            CrashReport.postCatchedException(throwable)
        }
    }
    
    
    // Lets the user hang up while connecting
    private fun updateConnectingAllowHangup() {
        connectingAllowHangup = true
        
        matchConnecting?.setHangUpVisible(true, object : MatchConnectingView.HangUpListener {
            override fun onHangUp() {
                onBackPressed()
            }
        })
        
        // Clearing the runnable marks the hang-up enable as done.
        updateConnectingAllowHangupRunnble = null
    }
    
    
    internal fun showRateGirlDialog(falg: Boolean) {
        val girl = Girl(currentData?.girlId ?: "", currentData?.nickname ?: "")
        girl.locale = currentData?.locale
        girl.avatarList = currentData?.avatarList
        
        ApiManager.getTagList { list ->
            PopuWindowsHint.showCallConfirm(this@LiveActivityMatchX, currentData?.girlId ?: "", falg, "video_chat", videoCallType, girl, VideoSourceKeys.videoChat, logIfCharge, "video_chat", list, false, BlurTimeoutAction(this@LiveActivityMatchX))
        }
    }
    
    internal fun showSmallGiftAnimation(giftModel: GiftModel) {
        // Gift animations are dropped once the activity is destroyed.
        if (isDestroyed) return
        val data = GiftAnimationData(giftModel.id.toString(), giftModel.name, giftModel.imageUrl, giftModel.giftNum, giftModel.giftType == GiftCategoryKeys.newLucky)
        data.resId = GiftImageLoader.getGiftResId(data.name)
        val currentGirlParams = currentData
        val request = GiftAnimationRequest().apply {
            this.data = data
            sender = GiftSenderInfo(DeviceIdentity.deviceId, currentGirlParams?.girlId, CommonConfig.instance.deviceId2, currentGirlParams?.nickname, CommonConfig.instance.deviceId.orEmpty(), "", 0, 0)
        }
        giftAnimator.play(request)
    }
    
    private fun showSpecialPop(dismisListen: ViewUtils.PopDismissListener? = null): Boolean {
        // The first-call offer runs once. If there is no sku model and the saved key is non-zero,
        // it falls through to the rebuy check.
        if (!isShowedSpecialPop) {
            isShowedSpecialPop = true
            
            if (CommonConfig.instance.skuModel != null) {
                openBuyCountDown2(source = VideoSourceKeys.matchX)
                return true
            }
            else {
                // A stored value of 0 means the special offer has not been recorded yet, so
                // products are refreshed instead.
                if (SpUtils.instance.getLong(PrefKeys.specialPopKey, 0L) == 0L) {
                    CommonConfig.instance.refreshProducts(true)
                    return true
                }
            }
        }
        
        // Returns true when some popup or refresh took over, false when nothing was shown.
        val sku = PayUtils.findRebuySku()
        if (sku != null) {
            ViewUtils.showSharedPopup(this, sku, VideoSourceKeys.matchX, videoCallType, currentData?.girlId ?: "", CommonConfig.instance.girls) {
                dismisListen?.onDismiss()
            }
            return true
        }
        
        return false
    }
    
    private fun showSwitchPayTip(playTime: Long) {
        // Only one tip popup at a time. Its dismiss callback clears the reference so a later call
        // can show it again.
        if (switchPayCustomPopupWindow == null) {
            switchPayCustomPopupWindow = PopuWindowsHint.createCoinsTipsPopup(this, playTime, getCoinsPerMin().toString(), {
                setSwitchPayFlag(true)
            }, {
                setSwitchPayFlag(false)
            }, {
                setSwitchPayCustomPopupWindow(null)
            })
            
            switchPayCustomPopupWindow?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }
    
    private fun showVipBuyPop(from: String) {
        val buyPopup = ViewUtils.createBuyEasyVipPopup(VideoTypeKeys.matchX, this, PAGE, PopupWindow.OnDismissListener {
        }, VipBuyCallback(), "", currentData?.girlId ?: "", 0, VideoSourceKeys.matchX, videoCallType, currentData?.locale ?: "", from)
        buyPopup?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }
    
    private fun startBlurTimer(timeSec: Long, action: () -> Unit) {
        // Cancels any running blur countdown first, so only one can fire its action.
        startBlurTimer?.cancel()
        
        startBlurTimer = CallbackCountdownTimer(timeSec, action)
        
        startBlurTimer?.start()
    }
    
    private fun startHuntOutTimer() {
        hungOutTimer?.cancel()
        
        // With credits > 0, the hang-up button stays hidden until the countdown ends. Otherwise it
        // is shown at once.
        if (CommonConfig.instance.credits > 0) {
            val count = CommonConfig.instance.credits
            // Reset so the label counts down from the full value. For example, credits = 5 runs a
            // 5000 ms timer and shows 5s, 4s, 3s… as closeWaitSec rises.
            closeWaitSec = 0
            
            findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.text = "${count}s"
            findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.visibility = View.VISIBLE
            
            hungOutTimer = object : CountDownTimer((CommonConfig.instance.credits * 1000L), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    val second = CommonConfig.instance.credits - closeWaitSec
                    // Keeps the label from going negative if ticks outrun the credit count.
                    if (second >= 0) {
                        findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.text = "${second}s"
                        closeWaitSec++
                    }
                }
                
                override fun onFinish() {
                    AsyncRunner.post {
                        findViewById<ImageView>(R.id.live_hung_out)?.visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.visibility = View.GONE
                    }
                }
            }
            
            hungOutTimer?.start()
        }
        else {
            findViewById<ImageView>(R.id.live_hung_out)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_coutdown_close)?.visibility = View.GONE
        }
    }
    
    private fun startLeaveTimer() {
        // Replaces any earlier leave timer so only one connection timeout is pending.
        startLeaveTimer?.cancel()
        
        // The Zego play types get 30 s to connect. Every other type gets 15 s.
        val time = when (currentPlayType) {
            "freeZego" -> 30000L
            "subZego" -> 30000L
            "payZego" -> 30000L
            else -> 15000L
        }
        
        startLeaveTimer = ConnectTimeoutTimer(time, this)
        
        startLeaveTimer?.start()
    }
    
    private fun startLoadReal() {
        Logger.log(TAG, "startLoadReal")
        
        // Does nothing when the presenter has no data. In that case no leave timer is started.
        presenter?.currentData?.let {
            currentData = it
            
            AsyncRunner.post {
                showLoading2(it)
            }
            
            startLeaveTimer()
        }
    }
    
    private fun startTimer(activeTime: Long, action: () -> Unit) {
        // Any previous common timer is cancelled before the new one is created, so two cannot run
        // at once.
        cancelCommonTimer()
        commonTimer = ProgressCountdownTimer(activeTime, action)
        commonTimer?.start()
    }
}
