package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.VideoCallBean
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.config.view.CenteredImageSpan
import com.brasabex.video.live.R
import app.constants.AppUserStore
import common.GiftPage
import common.GiftSource
import common.PopupTitle
import popup.PopupDialog
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import keyboard.KeyboardHeightListener
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject
import popupwindow.SwitchPayPopup
import analytics.EventReporter
import analytics.LogKeys

class LiveActivityMatchX(): BasePayActivity(), LiveChatView<LiveChatPresenter>, KeyboardHeightListener {

  companion object {
    val TAG = LiveActivityMatchX::class.java.simpleName
  }

  var startMatchTime: Long = 0
  var isOppositeHungOut = false
  var startLeaveTimer: CountDownTimer? = null
  var startBlurTimer: CountDownTimer? = null
  var timeOutTimer: CountDownTimer? = null
  var skillTimer: CountDownTimer? = null
  var timeCountTimer: CountDownTimer? = null
  var timeCountLong = 0
  var isToAdd = false
  var currentData: VideoCallBean? = null
  var updateConnectingAllowHangupRunnble: Runnable? = null
  var stopPlayRunnable: Runnable? = null

  var showFreeHintPopupWindows: PopupWindow? = null
  var randomIcon: Int = R.drawable.boy1

  var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null
  var buyEasyVipPopups: BuyEasyVipPopup? = null

  var isShowedGiftGuide = false
  private var confirmPopupView: View? = null
  var nikeName: TextView? = null
  var confirmConsumePopup: PopupWindow? = null
  var ratingPop: PopupDialog? = null

  var tip: TextView? = null
  private var confirmPopupIcon: ImageView? = null
  var isShowedRateGirlPop = false
  var isShowedFreeMatchRankingPop = false

  var subZegoStartTime = 0L
  var zegoStartTime = 0L
  var mockVideoPosition = 0
  var sendTipRunnable: Runnable? = null

  var zegoLoginRoomIdList = arrayListOf<String>()
  lateinit var zegoVideoStreamType: ZegoVideoStreamType

  var isKeyboardShow = false
  var price: TextView? = null
  var xHeight = 0

  var notifyRootView: View? = null

  var isSendLogVideoCallEnd: Boolean = false

  var stopPage = ""

  lateinit var videoCallType: String

  var sudGaming = false
  var switchPayCustomPopupWindow: SwitchPayPopup? = null
  var isSwitchPayFlag = false
  private var hasShowingConfirmPopup = false

  override fun showBuy() {
    showBuyPop("coinsBuyGift", 1, true, false)
  }

  /**
   * 展示购买vip和金币的pop
   */
  fun showBuyVipAndCoins(
      type: Int,
      callBalance: Int,
      btnStr: String,
      notEnoughStr: String,
      notEnoughBtStr: String,
      buyReason: String,
      author_id: String,
      girlIconUrl: String,
      checkBoxStr: String,
      buyLabelStr: String,
      buyType: String,
      clickCallBack: ViewUtils.ClickCallBack,
      buyCallBack: BillingRepository.BuyCallBack,
      author_country: String,
      dismissListener: ViewUtils.PopDismissListener?
  ) {
    // Stop before building a popup on an activity that can no longer show windows.
    if (isFinishing || isDestroyed) return

    // Type 0 builds the VIP-only popup; any other type builds the combined VIP and coins popup.
    if (type == 0) {
      buyEasyVipPopups = ViewUtils.createBuyEasyVipPopupWithDefaults(
          GiftSource.getMatchX(),
          this,
          "view_play",
          object : ViewUtils.PopDismissListener {
            // Clearing the field lets the confirm popup's dismiss handler see that no VIP popup is
            // open.
            override fun onDismiss() {
              buyEasyVipPopups = null
              resetWindow()
              dismissListener?.onDismiss()
            }
          },
          buyCallBack,
          buyReason,
          author_id,
          -1,
          GiftPage.getMatchX(),
          videoCallType,
          author_country,
          PopupTitle.getUnlimitedMatch()
      )
    } else {
      buyVipAndCoinPopup = ViewUtils.createBuyVipAndCoinsPopupWithDefaults(
          mActivity = this,
          source = "view_play",
          type = type,
          callBalance = callBalance,
          buyType = buyType,
          callBack = clickCallBack,
          onDismissListener = object : ViewUtils.PopDismissListener {
            // Clearing the field lets the confirm popup's dismiss handler see that no coins popup
            // is open.
            override fun onDismiss() {
              buyVipAndCoinPopup = null
              resetWindow()
              dismissListener?.onDismiss()
            }
          },
          buyCallBack = buyCallBack,
          btnStr = btnStr,
          notEnoughStr = notEnoughStr,
          notEnoughBtStr = notEnoughBtStr,
          buyReason = buyReason,
          author_id = author_id,
          girlIconUrl = girlIconUrl,
          checkBoxStr = checkBoxStr,
          buyLabelStr = buyLabelStr,
          authorAge = -1,
          receiveFreeGiftFromMatchX = GiftSource.getMatchX(),
          receiveFreeGiftPageName = GiftPage.getMatchX(),
          videoCallType = videoCallType,
          girlsCountry = author_country
      )
    }

    try {
      // The activity may start finishing while the popup is being built, so check again before
      // scheduling the show.
      if (isFinishing || isDestroyed) return
      supportFragmentManager?.let {
        if (!isFinishing && !isDestroyed) {
          // The popup is shown 300 ms later whether or not the keyboard is up. Any error while
          // scheduling is dropped.
          if (isKeyboardShow) {
            ThreadUtils.runDelayed({
              showBuyVipAndCoinsNewOnDemand()
            }, 300)
          } else {
            ThreadUtils.runDelayed({ showBuyVipAndCoinsNewOnDemand() }, 300)
          }
        }
      }
    } catch (e: Throwable) {
    }
  }

  fun showCoinsRunOutPopup() {
    showBuyPop("coinsPerVideoCall", 1, true, false)
  }

  /**
   * 展示确认消耗金币的pop
   */
  @SuppressLint("MissingInflatedId")
  fun showConfirmConsumePopup() {
    // The popup and its views are inflated once and reused. Later calls only reload the icon,
    // rebuild the text and show it again.
    if (confirmConsumePopup == null) {
      confirmPopupView = LayoutInflater.from(this).inflate(R.layout.free_play_pop2, null)
      // The back key is consumed while the popup has key focus, so back cannot close it. Only
      // cancel and ok dismiss it.
      confirmPopupView?.let { confirmPopupView ->
        confirmPopupView.setOnKeyListener { _, keyCode, _ ->
          keyCode == KeyEvent.KEYCODE_BACK
        }

        val cancel: TextView? = confirmPopupView.findViewById<TextView>(R.id.cancel)
        val ok: TextView? = confirmPopupView.findViewById<TextView>(R.id.ok)
        tip = confirmPopupView.findViewById<TextView>(R.id.tip)
        confirmPopupIcon = confirmPopupView.findViewById<ImageView>(R.id.free_popup_icon)
        cancel?.let {
          ViewClickUtils.setOnClick(it) {
            val neglectEvent = JSONObject()
            try {
              neglectEvent.put(LogKeys.getEventKey(), "cancel")
              neglectEvent.put(LogKeys.getTypeKey(), "BUTTON")
              neglectEvent.put(LogKeys.getValueKey(), "CLOSE")
              neglectEvent.put("page_url", "connecting")
              neglectEvent.put("source_channel", AppUserStore.getSourceChannel())
              // With org.json, a null girlId removes the key instead of storing null.
              neglectEvent.put("author_id_str", currentData?.girlId)
              EventReporter.getInstance().logEvent(neglectEvent)
            } catch (e: JSONException) {
              e.printStackTrace()
            }
            confirmConsumePopup?.dismiss()
          }
        }
        ok?.let {
          ViewClickUtils.setOnClick(it) {
            // Set before logging and dismissing, so the flag is already true when the dismiss
            // listener runs.
            hasClickOkExit = true
            val neglectEvent = JSONObject()
            try {
              neglectEvent.put(LogKeys.getEventKey(), "got_it")
              neglectEvent.put(LogKeys.getTypeKey(), "BUTTON")
              neglectEvent.put(LogKeys.getValueKey(), "CLOSE")
              neglectEvent.put("page_url", "connecting")
              neglectEvent.put("source_channel", AppUserStore.getSourceChannel())
              neglectEvent.put("author_id_str", currentData?.girlId)
              EventReporter.getInstance().logEvent(neglectEvent)
            } catch (e: JSONException) {
              e.printStackTrace()
            }
            confirmConsumePopup?.dismiss()
          }
        }

        confirmConsumePopup =
            PopupWindow(confirmPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        // Each buy popup clears its own field and calls resetWindow when it closes. Skip
        // resetWindow here while either one is still open.
        confirmConsumePopup?.setOnDismissListener {
          if (buyEasyVipPopups == null && buyVipAndCoinPopup == null) {
            resetWindow()
          }
        }
        confirmConsumePopup?.setBackgroundDrawable(null)
      }
    }

    confirmPopupIcon?.let {
      loadIcon(it)
    }
    // Only mock play caches its video when the popup opens.
    if (currentPlayType == "mock") {
      cacheVideo()
    }
    val event = JSONObject()
    try {
      event.put("page_url", "connecting")
      event.put("source_channel", AppUserStore.getSourceChannel())
      // An empty room id is logged when there is no call data or room info yet.
      event.put("roomid", currentData?.roomInfo?.roomId ?: "")
      event.put("author_id_str", currentData?.girlId)
      EventReporter.getInstance().logEventWithParams(SensorsLogConst.Tasks.ITS_A_MATCH_POP, event)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // The coin drawable is sized to a 15sp square so it matches the tip text.
    val icon: Drawable = resources.getDrawable(com.example.config.R.drawable.coins, null)
    icon.setBounds(
        0, 0, AutoSizeUtils.sp2px(ActivityViewManager.getAppContext(), 15f),
        AutoSizeUtils.sp2px(ActivityViewManager.getAppContext(), 15f)
    )
    //通过Imagespan将图片加入到TextView中
    val imageSpan = CenteredImageSpan(icon, ImageSpan.ALIGN_BASELINE)
    val spannableString =
        SpannableString("Video call with ${currentData?.nickname} will cost $coinsPerMin icon/min")
    // Covers " icon" (the space plus the placeholder word) with the coin image. For a 50-char
    // string the span runs from 50-9=41 to 50-4=46, so "/min" stays as text after the icon.
    spannableString.setSpan(
        imageSpan, spannableString.length - (" icon/min").length, spannableString.length - ("/min").length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    tip?.text = spannableString
    confirmPopupView?.isFocusable = false
    confirmPopupView?.isFocusableInTouchMode = false
    // The popup is anchored to hack_icon and centred in the window with no offset.
    confirmConsumePopup?.showAtLocation(findViewById(R.id.hack_icon), Gravity.CENTER, 0, 0)
    // Marks that the confirm popup has been shown at least once.
    hasShowingConfirmPopup = true
  }
}
