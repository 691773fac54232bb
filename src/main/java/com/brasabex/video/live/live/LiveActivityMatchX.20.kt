package com.brasabex.video.live.live

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.AppUserStore
import app.constants.GiftCategoryKeys
import app.constants.TaskKeys
import keyboard.KeyboardHeightListener
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarCache
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.ImageLoader2
import com.example.config.model.ChatItem
import com.example.config.model.CommandModel
import com.example.config.model.HistoryListModel
import com.example.config.model.VideoCallBean
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.live.MatchUserRespModel
import com.example.config.ThreadUtils
import com.example.config.Logger
import com.example.config.ToastUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.R
import com.youth.banner.loader.ImageLoaderInterface
import im.zego.zegoexpress.ZegoExpressEngine

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>,
    KeyboardHeightListener {

    override lateinit var presenter: LivePresenter

    private var giftStartTimer: CountDownTimer? = null
    private var isShowedGiftGuide: Boolean = false

    private var currentData: VideoCallBean? = null
    private var giftPanDialog: GiftPanDialog2? = null


    companion object {
        /**
         * Reading tag before TAG is assigned throws UninitializedPropertyAccessException, and
         * BannerImageLoader reads it on every call.
         */
        private lateinit var TAG: String
        val tag: String
            get() = TAG
    }

    override fun showGiftAnimation(giftModel: GiftModel) {
        // The stored item count is decreased before any branch, so lucky gifts are counted too.
        giftPanDialog?.decreaseStoreItem(giftModel)
        // Lucky gifts use their own animation and never reach the MP4 or small animation.
        if (GiftCategoryKeys.lucky == giftModel.giftType) {
            showBigLuckyAnimation(giftModel)
            return
        }
        val success = showBigGiftMp4Animation(giftModel)
        // The small animation is only a fallback for when the MP4 animation reports failure.
        if (!success) showSmallGiftAnimation(giftModel)
    }


    override fun updateStrategyMsgShow(msg: ChatItem, isShow: Boolean?) {

    }

    override fun updateSayHelloMsgShow(isShow: Boolean?) {

    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        // The cancel status is applied on a background thread, not the caller's.
        ThreadUtils.runAsync { applyCancelGiftStatus(msg) }
    }


    override fun updateMsgView(historyId: String?, len: Int, data: HistoryListModel) {
        presenter.showHistory(historyId, len, data)
    }

    override fun updateWhatsapp(response: WhatsAppResponse) {
        var content = "The girl hasn't update her whatsapp"
        if (0 == response.code) {

            if (null != response.data && response.data!!.isNotBlank()) {
                // Only non-real users get the number shown and a consume recorded; otherwise the
                // default text is shown.
                if ("real" != currentData?.userType) {
                    content = "Whatsapp: " + response.data
                    CommonConfig.instance.recordConsume(
                        "coinsPerWhatsapp",
                        currentData?.girlId ?: "", consumeLogModel
                    )
                }
            }

        }

        val popup = PopuWindowsHint.showPopupDialog(
            this@LiveActivityMatchX,
            content,
            { },
            { }, false, false
        )
        // A failure to show the popup is logged and dropped, so the activity carries on.
        try {
            popup.showAt(findViewById<ConstraintLayout>(R.id.container))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i: String) {
        // The event payload is ignored; the text always comes from CommonConfig.
        findViewById<TextView>(R.id.coin_num)?.text =
            "${CommonConfig.instance.pageSize}"
    }

    @Subscribe(tags = [Tag("REMAIN_MSG_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateMsgTimes(time: String) {

        // A reported count above the one already held is ignored, so once set the free count only
        // goes down; -1 means no count is held and any value is accepted. Non-numeric text makes
        // toInt throw.
        if (time.toInt() > freeTime && freeTime != -1)

            return
        if (time.toInt() > 0) {
            findViewById<EditText>(R.id.edit_fake)?.setHint("")
            findViewById<EditText>(R.id.live_input_msg)?.setHint("")
            freeTime = time.toInt()
        } else if (time.toInt() < 0) {
            findViewById<EditText>(R.id.edit_fake)
                ?.setHint(this@LiveActivityMatchX.resources.getString(R.string.square_details_edit_hint))
            findViewById<EditText>(R.id.live_input_msg)?.setHint("")
            freeTime = -1
        } else if (time.toInt() == 0) {

            findViewById<EditText>(R.id.edit_fake)
                ?.setHint(this@LiveActivityMatchX.resources.getString(R.string.square_details_edit_hint))
            findViewById<EditText>(R.id.live_input_msg)?.setHint("")
            freeTime = -1
        }

    }

    /**
     * buyType "coinsBuyGift" selects the gift texts and the "buy_live_gift" product; every other
     * value gets the per-minute texts with coinsPerMin and the default buy type.
     */
    private fun showBuyPop(
        buyType: String,
        remainTime: Int,
        hasNewUserVip: Boolean,
        addTime: Boolean = false
    ) {

        val title = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv21)
        } else {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        }
        val appName = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv23)
        } else {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv24)
        }

        val subAppName = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv25)
        } else {
            String.format(
                this@LiveActivityMatchX.resources.getString(com.example.other.R.string.Buy_Vip_And_Coins_tv26),
                coinsPerMin.toString()
            )
        }

        val productId = if (buyType == "coinsBuyGift") {
            "buy_live_gift"
        } else {
            AppUserStore.defaultBuyType
        }


        val useIcon = currentData?.girlId ?: ""
        val pics = AvatarCache.instance.checkUrl(
            currentData?.girlId ?: "",
            currentData?.avatar ?: ""
        )
        val info = ""
        val cancelName = if (buyType == "coinsBuyGift") {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv27)
        } else {
            this@LiveActivityMatchX.resources.getString(R.string.Buy_Vip_And_Coins_tv28)
        }

        showBuyVipAndCoins(
            remainTime,
            0,
            title,
            appName,
            subAppName,
            productId,
            useIcon,
            pics,
            info,
            cancelName,
            buyType, object : ViewUtils.ClickCallBack {
                override fun enoughClick(status: Int) {
                    when (status) {
                        // Statuses 0 and 2 reload on the UI thread; all others are ignored.
                        0, 2 -> {
                            this@LiveActivityMatchX.runOnUiThread {
                                initLoading()
                            }
                        }
                        else -> {

                        }
                    }
                }
            }, BuyPopCallback(addTime, this@LiveActivityMatchX), currentData?.locale ?: ""
        )
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinish(action: String) {

    }

    @Subscribe(tags = [Tag("TRY_START_SPIN")], thread = EventThread.MAIN_THREAD)
    fun tryStartGame(model: CommandModel?) {
        model?.data?.let {
            // The toast is shown only for the call whose id equals activeTag; events with an empty
            // or different id are dropped.
            if (!it.callId.isNullOrEmpty() && it.callId == CommonConfig.instance.activeTag) {

                it.toastDesc?.let {
                    ToastUtils.show2(it)
                }
            }
        }
    }

    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {

    }

    fun startShowGiftAnimation() {
        if (isShowedGiftGuide) {
            return

        }
        // The total runs for giftGuideSeconds whole seconds, e.g. 5 gives 5000 ms; ticks do
        // nothing and only onFinish acts.
        giftStartTimer = object : CountDownTimer(CommonConfig.instance.giftGuideSeconds * 1000L, 1000L) {
            override fun onFinish() {

                showGiftAnimation()
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }.start()
    }

    fun stopPushStream() {
        engine?.stopPublishingStream()
    }


    override fun showConnectingMock(mockVideoCallInfo: MatchUserRespModel.DataBean.MockVideoCallInfoBean) {

    }

    private fun dotAnimationSetVisibility(visiable: Int) {


    }

    override fun showChatGirl(dataBean: VideoCallBean) {

    }

    fun toPause() {
        Logger.info(tag, "toPause")
        cancelCommonTimer()
        presenter.finishMatch()
        matchTimer?.cancel()
        pauseStream()
        leaveHome()
        presenter.cancelLoad()
        // Timers, matching and loading are stopped first for every play type; real and chatGirl
        // calls also leave their room.
        when (currentPlayType) {
            "mock" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
            }
            "real" -> {
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }
            "chatGirl" -> {
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }

        }
        // The mock camera is paused whatever the play type, including unmatched ones.
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
    }


    fun setBlueTip(str: String) {

    }

    fun showTips() {

    }

    private var videoCallType: String? = null
    private var connectingStartTime: Long = 0L

    /**
     * -1 means no free message count is held.
     */
    private var freeTime: Int = -1
    private var stopPage: String = ""
    fun stopVideoCall() {

        when (videoCallType) {

            // Zego calls report the call duration to the server
            "freeZego", "payZego" -> {
                currentData?.girlId?.let {
                    // Milliseconds since connecting, narrowed to Int for the request; spans past
                    // Int.MAX_VALUE ms (about 24.8 days) wrap.
                    val duration = System.currentTimeMillis() - connectingStartTime
                    ApiManager.stopVideoCall(
                        it,
                        currentData?.roomInfo?.callId ?: "", videoCallType,
                        stopPage,
                        duration.toInt()
                    )
                    // The start time and stop page are reset only here, after a Zego report with a
                    // known girlId; the other call types keep them.
                    connectingStartTime = 0
                    stopPage = ""
                }
            }
            "freeVideo" -> {
                val duration = System.currentTimeMillis() - connectingStartTime
                // duration / 1000 is Long division, so whole seconds are logged: 1999 ms logs "1".
                FirebaseAnalyticsTracker.logVideoChat(
                    Math.ceil((duration / 1000).toDouble()).toLong().toString(),
                    videoCallType
                )
            }
            "payVideo" -> {
                val duration = System.currentTimeMillis() - connectingStartTime
                FirebaseAnalyticsTracker.logVideoChat(
                    Math.ceil((duration / 1000).toDouble()).toLong().toString(),
                    videoCallType
                )
            }
        }

    }

    private var matchTimer: CountDownTimer? = null

    private var engine: ZegoExpressEngine? = null


    private var bannerImageLoader: BannerImageLoader? = null


    /**
     * Builds banner pages for activity options and keeps the reward dots it creates so later
     * events can toggle them.
     */
    open class BannerImageLoader : ImageLoaderInterface<View> {

        /**
         * Views are only added to this list here, once per newcomer page displayed.
         */
        var rewardFlagList = ArrayList<View>()

        override fun createImageView(context: Context?): View {
            Logger.debug(tag, "createImageView")
            return LayoutInflater.from(context)
                .inflate(com.example.config.R.layout.item_banner_child_videocall, null)
        }

        override fun displayImage(context: Context, data: Any?, view: View) {
            // Any other data type makes this cast throw ClassCastException.
            val infoTemp = data as VideoCallBean.TempActivityOption
            Logger.debug(tag, "displayImage :${infoTemp.activityName}")
            if (infoTemp.activityName == TaskKeys.newcomerTask) {
                ImageLoader2.with(context)
                    .load(com.example.other.R.drawable.icon_reward)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))

                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE
                val rewardFlag = view.findViewById<View>(com.example.config.R.id.v_flag)
                // The dot's first state comes from isNewUser2; updateRewardTaskDot changes it
                // afterwards.
                if (CommonConfig.instance.isNewUser2) {
                    rewardFlag.visibility = View.VISIBLE
                } else {
                    rewardFlag.visibility = View.GONE
                }
                rewardFlagList.add(rewardFlag)

            } else if (infoTemp.activityName == TaskKeys.quiz) {
                ImageLoader2.with(context)
                    .load(com.example.other.R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE

            } else if (infoTemp.activityName == TaskKeys.luckyGiftWindow) {
                ImageLoader2.with(context)
                    .load(com.example.other.R.drawable.lucky_entrance_video)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE

            } else {
                ImageLoader2.with(context)
                    .load(com.example.other.R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<ImageView>(com.example.config.R.id.banner_iv))
                view.findViewById<TextView>(com.example.config.R.id.tv_discount)?.visibility = View.GONE
            }
        }
    }

    @Subscribe(tags = [Tag("fwvs")], thread = EventThread.MAIN_THREAD)
    fun updateRewardTaskDot(showDot: Boolean?) {
        bannerImageLoader?.let {
            it.rewardFlagList.forEach {
                // A null payload hides the dots, the same as false.
                if (showDot == true) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }



    private fun closeSudGame() {

    }

    private fun hideBackpack() {

    }

    private fun hideGiftMenu() {

    }

    private fun openSudGame(giftId: Long) {

    }

    private fun sendExitMsg() {

    }

    private fun showGameAnimate() {

    }
}
