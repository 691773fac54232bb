package com.brasabex.video.live.live

import analytics.EventReporter
import analytics.GiftEntranceType
import analytics.LogKeys
import analytics.PageInfo
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.CallRecordLabels
import app.constants.GiftMenuKeys
import app.constants.LuckyGiftNames
import app.constants.RewardKeys
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AsyncRunner
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.BaseDialogFragment
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.other.chat.ChatTipAdapter
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.c_2
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import keyboard.KeyboardHeightListener
import org.json.JSONException
import org.json.JSONObject

class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter?>, KeyboardHeightListener {
    private var connectingAllowHangup = false
    var currentData: VideoCallBean? = null
        private set
    private var liveStartTime: Long = 0

    private var sendTipRunnable: Runnable? = null
    private var updateConnectingAllowHangupRunnble: Runnable? = null
    private var likeMsgRunnable: Runnable? = null

    private lateinit var callHistoryGirlIdList: ArrayList<String?>
    private var isOppositeHungOut = false
    private var consumeTimeNode: Int = CommonConfig.getInstance().getTotalPages()
    private var consumeTime = 0
    private lateinit var videoCallType: String

    lateinit var adapter: ChatTipAdapter

    private var buyPopType: Int? = null
    private var buyPopIndex: Int? = null
    private var buyPopBtnStr: String? = null
    private var buyPopNotEnoughStr: String? = null
    private var buyPopNotEnoughBtStr: String? = null
    private var buyPopBuyReason: String? = null
    private var buyPopAuthor_id: String? = null
    private var buyPopGirlIconUrl: String? = null
    private var buyPopCheckBoxStr: String? = null
    private var buyPopBuyLabelStr: String? = null
    private var buyPopBuyType: String? = null
    private var buyPopClickCallBack: ViewUtils.ClickCallBack? = null
    private var buyPopBuyCallBack: BillingRepository.BuyCallBack? = null
    private var buyPopAuthorCountry: String? = null

    private fun realExit() {
        Logger.d(TAG, "realExit")
        presenter?.onExit()
        closeUserCamera()
        pauseCountTimer()
        when (currentPlayType) {
            "real" -> {
                sendExitMsg()
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
            }

            "chatGirl" -> {
                sendExitMsg()
                pauseStream()
                logOutRoom(currentData?.roomInfo?.roomId)
                // Coins are charged only for a call that lasted between 1 and consumeTimeNode and
                // was not ended by the other side. consumeTime is zeroed before calculateCoin, so
                // a second realExit cannot charge the same time twice.
                if (consumeTime >= 1 && consumeTime <= consumeTimeNode && !isOppositeHungOut) {
                    consumeTime = 0
                    calculateCoin("user")
                }
            }

            "mock" -> {
                val videoView = findViewById<NoLoadWithDoubleUrlVideo?>(R.id.mock_stream_camera)
                videoView?.onVideoPause()
            }
        }
        // This cleanup runs for any currentPlayType, so the shared player is stopped even after
        // the "mock" branch above.
        when (videoCallType) {
            "payVideo", "freeVideo", "blurVideo" -> {
                val noLoadWithDoubleUrlVideo =
                    findViewById<NoLoadWithDoubleUrlVideo?>(R.id.mock_stream_camera)
                noLoadWithDoubleUrlVideo?.setVideoAllCallBack(null)
                noLoadWithDoubleUrlVideo?.onVideoPause()
                c_2.s().stop()
            }

            else -> {}
        }
    }

    private fun removeLikeMsgRunnable() {
        val runnable = likeMsgRunnable
        if (runnable != null) {
            AsyncRunner.removeCallbacks(runnable)
        }
    }


    private fun removeSendTipRunnble() {
        val runnable = sendTipRunnable
        if (runnable != null) {
            AsyncRunner.removeCallbacks(runnable)
            sendTipRunnable = null
        }
    }


    /**
     * A pending runnable means hangup was still locked, so cancelling it unlocks hangup at once.
     * With nothing pending, connectingAllowHangup is left as it was.
     */
    private fun removeUpdateConnectingAllowHangupRunnble() {
        val runnable = updateConnectingAllowHangupRunnble
        if (runnable != null) {
            connectingAllowHangup = true
            AsyncRunner.removeCallbacks(runnable)
        }
    }





    private fun replaceMsg(
        needArrange: Boolean,
        activity: LiveActivityMatchX,
        itemList: MutableList<ChatItem?>
    ) {
        // needArrange reloads the whole history from the presenter, using an empty user type when
        // currentData is null. Otherwise the list is patched in place.
        if (needArrange) {
            ToastUtils.showIfEnabled("need arrange again")
            activity.presenter!!.loadHistory(
                activity.currentData?.userType ?: ""
            )
        } else {
            val viewById = activity.findViewById<RecyclerView?>(R.id.live_chat_list)
            // Nothing happens when the list is missing or its adapter is not a LiveChatAdapter.
            val adapter = viewById?.adapter as LiveChatAdapter? ?: return
            // Adapter updates and scrolling must run on the UI thread, since callers may be on a
            // background thread.
            activity.runOnUiThread {
                adapter.updateMsg(itemList)
                val count = adapter.itemCount
                activity.findViewById<RecyclerView?>(R.id.live_chat_list)
                    ?.scrollToPosition(count - 1)
            }
        }
    }

    private fun requestCallDuration() {
        // A start time of 0 or less means the call never started, so no duration is sent.
        if (liveStartTime <= 0) {
            return
        }
        // The duration is in whole seconds, rounded down; 90500 ms gives 90.
        val duration = (System.currentTimeMillis() - liveStartTime) / 1000
        ApiManager.getApi()
            .callDuration(videoCallType, currentData?.girlId ?: "", duration.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe({ response ->
                this.onCallDurationResponse(
                    response
                )
            }, { throwable: Throwable? ->
                this.onCallDurationError(
                    throwable
                )
            })
    }


    internal fun saveRandomMatchCallHistory() {
        if (currentPlayType == "realZego") {
            return
        }
        if (currentData == null || !currentData!!.ifAddHistory) {
            return
        }

        val endTime = System.currentTimeMillis()
        val duration = if (liveStartTime > 0) (endTime - liveStartTime) else 0L
        if (duration <= 0) {
            return
        }
        if (currentData == null) {
            return
        }
        // Only one history row is kept per girlId during this activity. The id is recorded before
        // the empty-field check, so an incomplete record is not retried either.
        if (callHistoryGirlIdList.contains(currentData!!.girlId)) {
            return
        }
        callHistoryGirlIdList.add(currentData!!.girlId)
        if (TextUtils.isEmpty(currentData!!.girlId) || TextUtils.isEmpty(currentData!!.nickname)) {
            return
        }
        val girl =
            Girl(currentData!!.girlId, currentData!!.nickname)
        girl.setUdid(currentData!!.girlId)
        girl.setAge(currentData!!.age)
        girl.setAvatar(currentData!!.avatar)
        girl.setAvatarList(currentData!!.avatarList)
        girl.setType(currentData!!.userType)
        girl.setLocale(currentData!!.locale)
        // The free play types get the free random-match label and all others get the paid one. The
        // duration is stored as whole seconds, so 1999 ms becomes "1".
        if (currentPlayType == "freeZego" || currentPlayType == "freeVideo" || currentPlayType == "subZego") {
            CallHistoryDaoUtils.insertDaoUtils(
                girl,
                CallRecordLabels.getFreeRandomMatch(), (duration / 1000).toString()
            )
        } else {
            CallHistoryDaoUtils.insertDaoUtils(
                girl,
                CallRecordLabels.getRandomMatch(),
                (duration / 1000).toString()
            )
        }
    }




    /**
     * This only stores the pop-up arguments in fields. Nothing is shown here.
     */
    private fun saveShowBuyVipAndCoins(
        type: Int,
        index: Int,
        buyPopBtnStr: String?,
        buyPopNotEnoughStr: String?,
        buyPopNotEnoughBtStr: String?,
        buyPopBuyReason: String?,
        buyPopAuthor_id: String?,
        buyPopGirlIconUrl: String?,
        buyPopCheckBoxStr: String?,
        buyPopBuyLabelStr: String?,
        buyPopBuyType: String?,
        buyPopClickCallBack: ViewUtils.ClickCallBack?,
        buyPopBuyCallBack: BillingRepository.BuyCallBack?,
        buyPopAuthorCountry: String?
    ) {
        this.buyPopType = type
        this.buyPopIndex = index
        this.buyPopBtnStr = buyPopBtnStr
        this.buyPopNotEnoughStr = buyPopNotEnoughStr
        this.buyPopNotEnoughBtStr = buyPopNotEnoughBtStr
        this.buyPopBuyReason = buyPopBuyReason
        this.buyPopAuthor_id = buyPopAuthor_id
        this.buyPopGirlIconUrl = buyPopGirlIconUrl
        this.buyPopCheckBoxStr = buyPopCheckBoxStr
        this.buyPopBuyLabelStr = buyPopBuyLabelStr
        this.buyPopBuyType = buyPopBuyType
        this.buyPopClickCallBack = buyPopClickCallBack
        this.buyPopBuyCallBack = buyPopBuyCallBack
        this.buyPopAuthorCountry = buyPopAuthorCountry
    }


    private fun scrollList() {
        if (findViewById<RecyclerView?>(R.id.live_chat_list) != null && findViewById<RecyclerView>(
                R.id.live_chat_list
            ).adapter != null
        ) {
            val adapter =
                findViewById<RecyclerView>(R.id.live_chat_list).adapter
            // An adapter of any other type counts as empty, so no scroll happens.
            val itemCount = (adapter as? LiveChatAdapter)?.itemCount ?: 0

            if (itemCount > 0) {
                findViewById<RecyclerView?>(R.id.live_chat_list)?.smoothScrollToPosition(itemCount - 1)
            }
        }
    }

    private fun sendGift(model: GiftModel) {
        var result: String? = null
        // The gift is not delivered here. Only the affordability result is sent in the analytics
        // event, under the "library" key and with its strings as written.
        result = if (presenter!!.isGiftAffordable(model)) {
            "sucess"
        } else {
            "fail"
        }
        FirebaseAnalyticsTracker.logGiftSent(model);
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.keyGiftName(), model.name)
            `object`.put(LogKeys.keyType(), "CARD")
            `object`.put(LogKeys.keyAction(), "OPEN")
            `object`.put(LogKeys.keyGirlId(), currentData?.girlId)
            `object`.put(LogKeys.keyLocale(), currentData?.locale)
            `object`.put("page_url", PageInfo.currentPage())
            `object`.put("library", result)
            `object`.put("project_type", model.id)
            // 1 when the gift costs coins, 0 for any other cost type.
            `object`.put(
                "if_charge",
                if (model.costType == RewardKeys.getCoins()
                ) 1 else 0
            )
            `object`.put(
                LogKeys.keyEntrance(),
                if ((model.giftSource == GiftMenuKeys.getGiftMenu())
                ) GiftEntranceType.giftMenu()
                else GiftEntranceType.defaultEntrance()
            )
            // If building the JSON fails, the event is not reported and the error is only logged.
            EventReporter.AnalyticsManagerHolder.getInstance().report(`object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 发送普通文本消息
     */
    private fun sendMsg(
        content: String
    ) {
        val chatItem = ChatItem()
        chatItem.msgType = "text"
        chatItem.fromId = DeviceIdentity.getDeviceId()
        // 消息体
        val contentModel = ChatContentModel()
        contentModel.setType("text")
        contentModel.setText(content)

        // If gson is null, content stays null while the model is still attached.
        val gson = CommonConfig.getInstance().gson
        val contentStr = gson?.toJson(contentModel)
        chatItem.setContentModel(contentModel)
        chatItem.content = contentStr
        presenter?.addMessage(chatItem)
    }



    internal fun showBigGiftMp4Animation(model: GiftModel): Boolean {
        // Only named gifts that GiftImageLoader treats as animated get the full-screen dialog. A
        // false result lets the caller fall back to another display.
        if (TextUtils.isEmpty(model.name) || !GiftImageLoader.isAnimatedGift(model.name ?: "")) {
            return false
        }

        // Showing a dialog fragment on a finishing or destroyed activity can throw, so the call is
        // refused instead.
        if (isFinishing || isDestroyed) {
            return false
        }
        try {
            val dialog: BaseDialogFragment = GiftAnimDialog.create(model.name!!)
            dialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        // True is returned even when show throws, because the exception is only logged and
        // reported. The caller must not retry based on this result.
        return true
    }

    private fun showBigLuckyAnimation(model: GiftModel): Boolean {
        if (TextUtils.isEmpty(model.name)) {
            return false
        }
        // Only the three named lucky gifts get this animation.
        if (!(model.name == LuckyGiftNames.firstLuckyGiftName() || model.name == LuckyGiftNames.secondLuckyGiftName() || model.name == LuckyGiftNames.thirdLuckyGiftName())) {
            return false
        }
        if (isFinishing || isDestroyed) {
            return false
        }
        val dialog: GiftAnimDialog = GiftAnimDialog.create(model.name!!)
        // The listener is set before show so that it is in place when the animation starts.
        dialog.setListener(
            LuckyGiftAnimListenerAdapter(
                model, this@LiveActivityMatchX
            )
        )
        try {
            dialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        return true
    }

    companion object {
        private val TAG: String = LiveActivityMatchX::class.java.simpleName

        val tag: String
            get() {
                return TAG
            }
    }
}
