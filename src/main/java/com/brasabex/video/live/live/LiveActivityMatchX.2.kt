package com.brasabex.video.live.live

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import app.constants.CommandTypes
import app.constants.LiveStatusKeys
import app.constants.RouteKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.gift.GiftInviteControl
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.SensorsReporter
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.dialog.PhoneNumberDialog
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CommandModel
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftMenuModel
import com.example.other.CallNotifyManager
import com.hwangjr.rxbus.RxBus
import com.brasabex.video.live.R
import org.json.JSONObject
import keyboard.KeyboardHeightListener
import popupwindow.SwitchPayPopup
import game.GameController
import java.util.ArrayList

/**
 * Live match screen that also reacts to IM custom commands, gifts, discount cards and the keyboard
 * height.
 */
class LiveActivityMatchX : BasePayActivity(),
    LiveView<LivePresenter?>, KeyboardHeightListener {

    companion object {
        @JvmStatic
        lateinit var TAG: String
    }


    /**
     * Compared with "payZego" to filter popup notifications and passed on with completed
     * purchases.
     */
    private var videoCallType: String? = null
    private var currentData : VideoCallBean? =null

    /**
     * While true, incoming rematch commands are ignored.
     */
    private var hasStop = false

    private var switchPayCustomPopupWindow : SwitchPayPopup?=null

    private var gameController: GameController? = null

    private var discountCardCallingBinding : DiscountCardCallingBinding?= null
    private var discountCardWaitingBinding : DiscountCardWaitingBinding?= null

    private var giftPanDialog: GiftPanDialog2? = null
    private lateinit var giftMenuAdatper: GiftMenuAdapter
    private var giftInviteControl: GiftInviteControl? = null


    // Parses an IM custom command and dispatches it by its type; any failure is swallowed.
    private fun handleCustomCommand(messageJson: String?) {
        // Catches Throwable, so a malformed payload, a missing Gson instance or an exception in
        // any handler below ends processing of this command without reaching the caller.
        try {
            messageJson?.let {
                val commandModel =  AppContextHolder.gson?.fromJson(it,CommandModel::class.java)
                commandModel?.let {
                    when (it.type) {

                        CommandTypes.remainTimes() -> {
                            getPresenter().setRemainTimes(it.data?.anotherId, it.data?.chatId, it.data?.hideMsgWindow)
                        }

                        CommandTypes.cancelGift() -> {
                            CommonConfig.getInstance().handleCancelGift(it)

                        }
                        CommandTypes.giftList() -> {
                            CommonConfig.getInstance().loadGiftList()

                        }
                        CommandTypes.customCommand() -> {
                            CommonConfig.getInstance().handleCommand(it)
                        }
                        CommandTypes.leaveRoom() -> {
                            SensorsReporter.reportTask(
                                SensorsLogConst.Tasks.LEAVE_ROOM,
                                mapOf(
                                    "task_name" to "leave_room",
                                    "author_id_str" to (currentData?.girlId ?: ""),
                                    "if_charge" to if (!getIsFree()) 1 else 0,
                                )
                            )
                            // The leave-room report above is sent for every such command, but the
                            // room is left only when the command names the current partner; both
                            // ids being null also counts as a match.
                            if (currentData?.girlId != it.data?.anotherId){
                                // Returns from the whole handler, not just this branch.
                                return
                            }
                            imLeaveRoom()
                        }
                        CommandTypes.refreshConfig()->{
                            CommonConfig.getInstance().refreshConfig()
                        }
                        CommandTypes.refreshProfile() -> {
                            CommonConfig.getInstance().refreshProfile()
                        }
                        CommandTypes.popupNotification() -> {
                            // A missing or empty uri gives a null page name.
                            val pageName = it.data?.uri?.let { uriStr ->
                                if (uriStr.isEmpty()) {
                                    null
                                } else {
                                    val uri = Uri.parse(uriStr)
                                    uri.path
                                }
                            }
                            // In a payZego call, only notifications whose uri path equals the buy
                            // pop window route are shown; all others, including those with no uri,
                            // are dropped.
                            if (videoCallType == "payZego" && pageName != RouteKeys.buyPopWindowRoute) {
                                return
                            }
                            CallNotifyManager.showPopupNotification(it.data?.message, it.data?.uri)
                        }
                        CommandTypes.phoneNumber()->{
                            PhoneNumberDialog.create(it.data?.message, it.data?.phone).show(
                                supportFragmentManager, "PhoneNumberDialog"
                            )
                        }
                        CommandTypes.purchaseCompleted() -> {
                            CommonConfig.getInstance().onPurchaseCompleted(it, VideoTypeKeys.matchX, VideoSourceKeys.matchX, videoCallType)
                        }

                        CommandTypes.rematch()->{
                            // Rematches only while no call data is held and the activity has not
                            // stopped; the command is logged either way.
                            if (currentData == null && !hasStop ) {
                                getPresenter().refreshMatch()
                                getPresenter().startMatch()
                                getPresenter().hangUp()
                            }
                            Logger.e(TAG, it.type)
                        }
                        CommandTypes.tryStartSpin()->{
                            RxBus.get().post("TRY_START_SPIN",it)
                        }
                        CommandTypes.giftInvite() -> {
                            it.data?.let { data ->
                                val gift = GiftImageLoader.findGiftById(data.giftId)
                                giftInviteControl?.showInvite(it.data?.desc, it.data?.giftId, it.data?.showSeconds
                                ) {
                                    gift?.let { giftModel -> checkAvailableNumSendGift(giftModel) }
                                }
                            }
                        }
                        CommandTypes.hintPopup() -> {
                            AppContextHolder.currentActivity?.let { activity ->
                                PopuWindowsHint.createHintPopup(activity, {

                                }, {

                                }, model = it).showOn(activity.window.decorView)
                            }
                        }
                        CommandTypes.centerPopup() -> {
                            AppContextHolder.currentActivity?.let { activity ->
                                PopuWindowsHint.createCenterPopup(activity, {

                                }, {}, model = it).showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
                            }
                        }
                        CommandTypes.messagePopup() -> {
                            AppContextHolder.currentActivity?.let { activity ->
                                PopuWindowsHint.createMessagePopup(activity, "", it.data?.msg ?: "", "") {

                                }.showOn(activity.window.decorView)
                            }
                        }

                        CommandTypes.squareNotification()->{
                            CommonConfig.getInstance().setMicOn2(true)
                            CommonConfig.getInstance().openSeat(it.data.noViewMessageCount)
                            RxBus.get().post("SQUARE_NOTIFICATION_NUM", it.data.noViewMessageCount.toString())
                        }

                        // Consumed with no action so it does not fall through to the else branch.
                        CommandTypes.silentNotice()->{

                        }
                        CommandTypes.silentUpdate()->{

                        }

                        CommandTypes.backpackRedDot()->{
                            // With no config data the red-dot flag is not stored, but the update
                            // event is still posted.
                            CommonConfig.getInstance()?.configData?.let { data ->
                                data.backpackRedTips = true
                            }
                            RxBus.get().post("UPDATE_BACK_PACK_RED_DOT", true)
                        }
                        CommandTypes.sevenDaysTaskFinished()->{
                            val data = it.data
                            data?.let {
                                val dataMap = JSONObject()
                                // A tracking failure is caught here so that the auto-renew step
                                // below still runs; missing fields are sent as empty strings.
                                try {
                                    dataMap.put(LogKeys.effectDay(), data.effectDay ?: "")
                                    dataMap.put(LogKeys.taskType(), data.taskType ?: "")
                                    dataMap.put(LogKeys.rewardType(), data.rewardType ?: "")
                                    EventReporter.getInstance().track(
                                        SensorsLogSender.Events.seven_days_task_finished,
                                        dataMap
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val config = CommonConfig.getInstance()
                                // Runs only when isNewUser2 is false, and posts that flag as read
                                // after auto-renew is enabled.
                                if (!config.isNewUser2) {
                                    config.setAutoRenew(true)
                                    RxBus.get().post("fwvs", config.isNewUser2)
                                }
                            }
                        }

                        CommandTypes.skillMsg()->{
                          noticeSkillMsg(it)
                        }
                        else ->{

                        }
                    }
                }

            }

        } catch (e: Throwable) {

        }
    }

    private fun hideBlur() {
        Logger.debug("test_progress","hideBlur: ")
        // Safe calls leave layouts without this view unchanged.
        findViewById<RelativeLayout>(R.id.live_blur_layout)?.visibility = View.GONE
    }

    private fun hideChat(){
        findViewById<RecyclerView>(R.id.live_chat_list)?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
        findViewById<EditText>(R.id.edit_fake)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.chat_layout)?.visibility = View.GONE
        // Hides the keyboard after the input views are gone.
        hideSoftInput()
    }

    private fun hideDiscountCardCalling() {
        discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
    }

    private fun hideDiscountCardWaiting() {
        discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.GONE
    }

    private fun hideStrategyMsgLayout() {
        editFakeVisibility()
        findViewById<View>(R.id.strategy_reply_inc)?.visibility = View.GONE
        findViewById<View>(R.id.say_hello_reply_inc)?.visibility = View.GONE

    }

    /**
     * Does nothing when no switch-pay popup exists.
     */
    private fun hideSwitchPayTip(){
        this.switchPayCustomPopupWindow?.hide()
    }
    private fun initGameView() {
        // Created once, so the controller is attached to compositeDisposable only one time.
        if (gameController == null) {
            gameController = GameController(this)
            gameController?.attachDisposable(compositeDisposable)
        }
    }
    private fun initGiftMenu(){
             val datas  = ArrayList<GiftMenuModel>()
             // Each call replaces the adapter with a new one backed by an empty list.
             giftMenuAdatper  = GiftMenuAdapter(com.example.other.R.layout.adapter_gift_menu_item,datas)
    }
    private fun initGiftPan() {
        hideSoftInput()
        // The dialog and its listeners are built once; later calls only refresh coins and show it
        // again.
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(LiveStatusKeys.matchLive)
            // Each click handler closes the panel after acting.
            giftPanDialog?.setGiftClickListener { gift ->
                checkAvailableNumSendGift(gift)
                giftPanDialog?.dismiss()
            }

            giftPanDialog?.setRechargeClickListener {
                showBuyPop("coinsBuyGift", 1, true, false)
                giftPanDialog?.dismiss()
            }
        }

        giftPanDialog?.updateCoins("")
        giftPanDialog?.show(supportFragmentManager)
    }

    private fun initLoadingView() {
        Logger.debug(TAG, "initLoadingView")
    }

}
