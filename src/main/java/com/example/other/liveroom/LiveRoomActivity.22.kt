package com.example.other.liveroom

import app.constants.LiveRoomKeys
import android.app.Dialog
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.ActionSource
import analytics.AppConfigHolder
import analytics.SensorsLogReporter
import com.example.cache.AvatarCache
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.lottery.LotteryGameFragment
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.Girl
import com.example.config.model.GirlTaskBean
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.tiger.TigerFragment
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.CannotInputEditText
import com.example.other.R
import com.example.other.dialog.LiveRoomWeeklyTaskBottomSheetDialog
import com.example.other.liveroom.adapter.LiveEndRecAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.play.PlayPresenter
import com.hwangjr.rxbus.RxBus
import popupwindow.SwitchPayPopup
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import com.example.PopuWindows.PopuWindowsHint as CallDialogHelper
import calldialog.CallDialogListener
import calldialog.CallPriceConfig
import app.gift.GiftInviteControl
import app.notify.control.InviteGameNotifyController
import popup.PopupDialog

class LiveRoomActivity : BasePayActivity() ,KeyboardHeightListener{

    companion object{
        fun getLiveRecommendItem2(): String {
            return LIVE_RECOMMEND_ITEM
        }
        fun getLiveRecommendInputChannel(): String {
            return LIVE_RECOMMEND_INPUT_CHANNEL
        }

        fun getUnlockType2(): Int {
            return UNLOCK_TYPE_2
        }

        fun getUnlockType3(): Int {
            return UNLOCK_TYPE_3
        }
    }

    private var chatId = 0

    var giftPanDialog: GiftPanDialog2? =null
    var giftMp4AnimationDialog: GiftAnimDialog? = null
    var giftInviteControl: GiftInviteControl? = null
    var lotteryGameFragment: LotteryGameFragment? =null
    var tigerFragment: TigerFragment? =null
    lateinit var imagePopup:PopupDialog
    var keyboardHeightProvider: KeyboardHeightProvider? =null
    var livePayPop: SwitchPayPopup? =null
    var coinsPerConnMin = 0

    var inviteTime: CountDownTimer? = null
    var inviteWaitSec: Long = 0
    var inviteGameNotifyController:InviteGameNotifyController? = null
    var notifyRootView:View? = null//通知布局
    var inviteNotifyRootView:View? = null
    var notifyRootView2:View? = null
    var livePkView:View? = null

    var loading: Dialog? = null
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null//买coins和vip 面板

    var isLeaveRoom = false //是否离开直播间
    var hasClickBlurLike = false
    var screenshotTimer: CountDownTimer? = null

    lateinit var pullStreamId:String //直播间流id
    var loadLiveEndRecGirlListRunnable: Runnable?=null
    var liveEndAdapter: LiveEndRecAdapter?=null
    var liveEndPopu: PopupDialog?=null //直播结束弹出框
    var isloadingRecGirl = false
    var tigerCoins by mutableStateOf("0")
    private var enterLive: EnterLive? = null
    var lastLiveRoomItemList: ArrayList<LiveRecommendItem> = ArrayList()

    var liveRecommendItem: LiveRecommendItem? = null
    var hasUnlock = false //是否已解锁
    var topUserAvatarList = ArrayList<String>()
    lateinit var pageUrl:String
    var isKeyboardShow = false

    var timer: CountDownTimer? = null

    lateinit var inputChannel:  String

    lateinit var gender:String

    lateinit var liveStatus:String

    lateinit var roomType: String

    lateinit var liveRoomChatAdapter: LiveRoomChatAdapter

    lateinit var helpClick: LiveRoomWeeklyTaskBottomSheetDialog.HelpClickListener

    var girl: Girl? = null
    var girlTaskBean: GirlTaskBean? = null
    var taskDialog: LiveRoomWeeklyTaskBottomSheetDialog? = null
    var showGiftRank = false
    var upDownSwitchingLastTime: Long = 0
    var multRoomLiveId = 0
    var timeCountLong: Int = 0

    var videoHeigh = 0
    var videoWidth = 0
    var xHeight = 0

    lateinit var presenter: PlayPresenter //直播间数据presenter

    var luckyComboTime by mutableStateOf(0)
    var luckyGiftNum by mutableStateOf(0)
    var updateComboCount by mutableStateOf(0)

    var randomIcon = -1

    @Synchronized
    fun setLiveChatData(msgData: ArrayList<LiveMessage>, isAll: Boolean, isRefresh: Boolean) {
        if (isAll) {
            insertMsgAll(msgData, isRefresh)
        } else {
            // When isAll is false only the first message is inserted, so the list must hold at
            // least one item or this throws. The method locks on the activity, so inserts from
            // different threads never interleave.
            insertMsg(msgData[0], isRefresh)
        }
    }

    fun showBuyPop(myBuyType:String,myEventType: Int, isAnchor: Boolean, vip_unlock: Boolean, chatId: String?,anotherCountry:String="") {
        // The chatId parameter hides the private field of the same name. Any non-null value, even
        // an empty string, passes this check.
        if (chatId == null) return
        val title =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv21) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv22)
        val subTitle =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv23) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv24)

        /**弹窗 按钮文案 */
        var buyCoinsDialogBtn: String = ""
        if (myBuyType == "coinsBuyGift") {
            buyCoinsDialogBtn =
                resources.getString(R.string.Buy_Vip_And_Coins_tv25)
        } else if (coinsPerConnMin > 0) {
            buyCoinsDialogBtn = String.format(
                resources.getString(R.string.Buy_Vip_And_Coins_tv54),
                coinsPerConnMin.toString()
            )
        } else buyCoinsDialogBtn = resources.getString(R.string.Buy_Vip_And_Coins_tv55)

        val coinsBuyGiftType = if (myBuyType == "coinsBuyGift") {
            AppConfigHolder.getCoinsBuyGiftType()
        } else {
            "unlock_live_video"
        }

        val showAvatar = enterLive?.streamerInfo?.avatar ?: ""
        val buyTips = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv27)
        } else {
            resources.getString(R.string.Buy_Vip_And_Coins_tv28)
        }
        showBuyVipAndCoins(myEventType, 0, title, subTitle, buyCoinsDialogBtn, coinsBuyGiftType, chatId, showAvatar, "", buyTips, myBuyType, object : (Int) -> Unit {
            override fun invoke(v: Int) {
            }
        }, object :()->Unit{
            override fun invoke() {
            }
        }, anotherCountry)
    }

    /**
     * coins不足弹窗 coins购买面板
     * @param myEventType coins不足时的面板样式
     */
    fun showBuyVipAndCoins(myEventType: Int, myPayMode: Int, buyReason: String) {

        if (isFinishing) return
        val mPageUrl = pageUrl
        val callBack = object : ViewUtils.ClickCallBack {
            override fun enoughClick(chooseType: Int) {
                // Choices 0 and 2 close the live room. Any other choice leaves it open.
                when(chooseType){
                    0 -> finish()
                    2 -> finish()
                }
            }
        }

        val popDismissListener = object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
                resetWindow()
                // 按是否已解锁记录该女孩的聊天解锁类型
                ThreadUtils.execute {
                    if (hasUnlock) {
                        CommonConfig.instance.updateChatStatus(
                            (girl?.authorId).toString(), getUnlockType3()
                        )
                    } else {
                        CommonConfig.instance.updateChatStatus(
                            (girl?.authorId).toString(), getUnlockType2()
                        )
                    }
                }
            }
        }
        val purchaseCallBack = object : BillingRepository.BuyCallBack {
            override fun buySuccess(buyType: Int) {
                // Any successful purchase marks the room unlocked. The dismiss listener reads this
                // flag later, so it picks unlock type 3 only if the purchase succeeded before the
                // popup closed.
                hasUnlock = true
                // Buy type 0 also broadcasts CHARGE_VIP over RxBus.
                if (buyType == 0) {
                    RxBus.get().post("CHARGE_VIP", "")
                }
            }

            override fun buyFailed(errMsg: String) {

            }
        }
        // For example, a lastSyncTime of 60 gives "Video Call (60 coins/min)".
        val token = "Video Call (" + CommonConfig.instance.lastSyncTime + " coins/min)"
        val authorId:String = girl?.authorId ?: ""
        // This falls back to the author id first, then the udid when a girl exists, and to "0"
        // when girl is null.
        val originUudi = girl?.authorId ?: if (girl != null) girl?.udid else "0"
        val url2 = AvatarCache.instance.checkUrl(originUudi, girl?.avatarList?.getOrNull(0)?.url ?: "")
        // This is the private Int field, not the String chatId parameter of showBuyPop, so it
        // stays 0 unless set elsewhere.
        val nChat = chatId
        val locale = girl?.locale ?: ""

        this.buyVipAndCoinPopup = ViewUtils.createBuyVipAndCoinsPopup(this@LiveRoomActivity,
            mPageUrl,
            myEventType,
            myPayMode,
            "coinsPerVideoCall",
            callBack,
            popDismissListener,
            purchaseCallBack,
            token,
            "",
            "",
            buyReason,
            authorId,
            url2,
            "Hide my camera",
            "Buy more coins or vip to video call with her~",
            nChat,
            locale = locale,
        )

        // The dim is undone by resetWindow in the dismiss listener.
        darkWindow()//弹窗布灰
        try {
            if (supportFragmentManager != null) {
                if (isFinishing || isDestroyed) return
                // While the keyboard is shown, the popup is shown 300 ms later instead of at once.
                // Both paths anchor it to edit_fake at the bottom.
                if (isKeyboardShow) {
                    ThreadUtils.postDelayed({
                        buyVipAndCoinPopup?.showAt(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
                    }, 300L)
                } else {
                    buyVipAndCoinPopup?.showAt(findViewById<CannotInputEditText>(R.id.edit_fake), Gravity.BOTTOM, 0, 0)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun showCoinsRunOutPopup(){
        // The empty buy type selects the non-gift texts and "unlock_live_video". The empty chatId
        // still passes the null check.
        showBuyPop(
            "",1,true,false,""
        )
    }

    fun showConfirmConsumePopup(girl: Girl) {
        val config = CallPriceConfig()
        config.girl = girl
        // Only multi rooms replace the dialog message. Other room types keep the default text from
        // CallPriceConfig.
        if (roomType == LiveRoomKeys.getMultiRoom()) {
            val message =
                "Private call ${CommonConfig.instance.lastSyncTime} coins/min. Are you sure " +
                        "to take her away to have a private sexy call now?"
            config.message = message
        }

        val callDialog = CallDialogHelper.show(this, config, object : CallDialogListener {
            override fun onCancel() {
                SensorsLogReporter.reportConnectingCancel(girl.authorId, ActionSource.getCallSource())
            }

            override fun onConfirm() {
                // The call screen is opened before the confirm event is reported.
                toPlayVideoActivity(girl)

                SensorsLogReporter.reportConnectingGotIt(girl.authorId, ActionSource.getCallSource())
            }
        })
        // The dialog is shown only when play_layout exists in this layout and the helper returned
        // a dialog.
        findViewById<ConstraintLayout>(R.id.play_layout)?.also {
            callDialog?.showAtLocation(it, Gravity.CENTER, 0, 0)
        }
    }
}
