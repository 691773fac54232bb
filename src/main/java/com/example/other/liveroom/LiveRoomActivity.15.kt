package com.example.other.liveroom

import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.ConnectStates
import constants.EnterRoomChannels
import app.constants.GameFeatureKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.AppContextHolder
import com.example.config.Logger
import com.example.config.ZegoEngineManager
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GameBean
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.other.R
import com.example.other.chat.detail.ChatFragment
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {
    private val TAG = LiveRoomActivity::class.java.simpleName
    private var chatFragment: ChatFragment? = null

    var timeCountLong: Int = 0
    private var consumeTimer: CountDownTimer? = null
    var consumeTime: Int = 0
    private var coinsPerConnMin: Int = 0

    private var chat_list: RecyclerView? = null
    private var enterLive: EnterLive? = null
    private var connectMikeStatus: String? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var gameList: SnapshotStateList<GameBean>? = null
    private var lastLiveRoomItemList = ArrayList<LiveRecommendItem>()

    private fun updateGameList() {
        // The list is rebuilt from entranceIconList. The compose view is hidden when it ends up
        // empty or gameList is null.
        gameList?.clear()
        enterLive?.entranceIconList?.forEach {
            gameList?.add(it)
        }
        if (gameList.isNullOrEmpty()) {
            this.findViewById<ComposeView>(R.id.game_list_composeView)?.visibility = View.GONE
        } else {
            this.findViewById<ComposeView>(R.id.game_list_composeView)?.visibility = View.VISIBLE
        }
    }

    private fun updateLiveUserNum(vCount: Int) {
        findViewById<TextView>(R.id.audience_more)?.text = vCount.toString()
        val vConfig = CommonConfig.instance.getConfigData()
        val minLiveShowUserCount: Int = vConfig?.minLiveShowUserCount ?: 15
        if (vCount > minLiveShowUserCount) {
            findViewById<TextView>(R.id.audience_more)?.visibility = View.VISIBLE
        } else {
            // The label is shown above the minimum, default 15, but only hidden at minimum - 5 or
            // less. With 15: 16 shows it, 12 keeps it shown, and 10 hides it.
            if (findViewById<TextView>(R.id.audience_more)?.visibility == View.VISIBLE && vCount + 5 <= (CommonConfig.instance.getConfigData()?.minLiveShowUserCount
                    ?: 15)
            ) {
                findViewById<TextView>(R.id.audience_more)?.visibility = View.GONE
            }
        }
    }

    //是否显示排行榜
    private var showGiftRank = false

    //更新排行榜按钮
    private fun updateRankButton() {
        var giftRank = 0
        var showSlotRank = false
        var slotRank = 0
        val bannerList = enterLive?.liveInActionBannerList
        if (enterLive != null && bannerList != null) {
            bannerList.forEach {
                if (it.show) {
                    if (it.type == GameFeatureKeys.getLiveGiftRank()) {
                        giftRank = it.index
                        showGiftRank = true
                    } else if (it.type == GameFeatureKeys.getSlotRank()) {
                        slotRank = it.index
                        showSlotRank = true
                    }
                }
            }
        }

        if (showGiftRank) {
            findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.visibility = View.VISIBLE
            // Ranks above 99 show as "No.99+". If several visible banners share a type, the last
            // one's index wins.
            if (giftRank > 99) {
                findViewById<TextView>(R.id.live_gift_rank_num)?.text = "No.99+"
            } else {
                findViewById<TextView>(R.id.live_gift_rank_num)?.text = "No." + giftRank
            }
        } else {
            findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.visibility = View.GONE
        }

        if (showSlotRank) {
            findViewById<ConstraintLayout>(R.id.game_rank_layout)?.visibility = View.VISIBLE
            if (slotRank > 99) {
                findViewById<TextView>(R.id.game_rank_num)?.text = "No.99+"
            } else {
                findViewById<TextView>(R.id.game_rank_num)?.text = "No." + slotRank
            }
        } else {
            findViewById<ConstraintLayout>(R.id.game_rank_layout)?.visibility = View.GONE
        }
    }

    private fun updateTigerLapNum() {
        val vCoins = CommonConfig.instance.girls() ?: 3000
        val minCoins = CommonConfig.instance.getRoomStatus()?.feedShowSlotGameMinCoins ?: 3000
        // Shows the larger of the two values. Both default to 3000 when missing.
        val showCoins = if (vCoins < minCoins) {
            minCoins
        } else {
            vCoins
        }
        setTigerCoins(showCoins.toString())
    }

    private fun scrollChatToLatest(chatAdapter: LiveRoomChatAdapter) {
        chat_list?.scrollToPosition(chatAdapter.itemCount - 1)
    }

    private fun willBackSoon(willBackSoonTime: Int) {
        findViewById<ImageView>(R.id.iv_away_bg)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_away_small)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_away_desc)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.loading_iv)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.GONE
        findViewById<SVGAImageView>(R.id.svga_loading_circle)?.y(true)
        findViewById<SVGAImageView>(R.id.svga_loading_circle)?.visibility =
            View.GONE

        if (willBackSoonTime > 0) {
            if (loadLiveEndRecGirlListRunnable == null) {
                val runnable = Runnable {
                    loadLiveEndRecGirlList()
                    loadLiveEndRecGirlListRunnable = null
                }
                loadLiveEndRecGirlListRunnable = runnable
                // The delay is given in seconds and converted to ms, so 5 gives 5000. Only one
                // delayed load is pending at a time. The runnable clears its own reference so a
                // later call can schedule again.
                ThreadUtils.postDelayed(runnable, willBackSoonTime * 1000)
            }
        } else {
            // With zero or negative time, the list is loaded at once.
            loadLiveEndRecGirlList()
        }
    }

    private var loadLiveEndRecGirlListRunnable: Runnable? = null

    private var upDownSwitchingLastTime = 0L

    @Subscribe(tags = [Tag("NOTIFY_APP_BACKGROUND")], thread = EventThread.MAIN_THREAD)
    fun AppBackground(arg: String) {
        if (!AppContextHolder.isAppInForeground()) {
            toAppBackground();
        }
    }

    /**
     * 返回上一个直播间
     */
    fun backToLastLiveRoom() {
        // lastLiveRoomItemList is used as a stack. The most recent room is entered first and then
        // popped.
        if (lastLiveRoomItemList.size > 0) {
            val index = lastLiveRoomItemList.size - 1
            nextLiveRoomInitData(lastLiveRoomItemList[index], this, EnterRoomChannels.lastRoom)
            lastLiveRoomItemList.removeAt(index)
        } else {
            // With no earlier room, the switch state is reset and the next-room loading image is
            // hidden.
            upDownSwitchingLastTime = 0L
            findViewById<ImageView>(R.id.iv_next_loading)?.translationY = 0.0f
            findViewById<ImageView>(R.id.iv_next_loading)?.visibility = View.GONE
        }
    }

    /**
     * 点击comBo按钮
     */
    @Subscribe(tags = [Tag("COMBO_LUCKY_GIFT")], thread = EventThread.MAIN_THREAD)
    fun clickComboButton(model: GiftModel?) {
        // While the chat fragment is visible, a combo tap only hides the combo and no gift is
        // sent.
        if ((chatFragment != null && chatFragment!!.isVisible)) {
            hideCombo()
            return
        }
        if (model != null) {
            // Combo taps are ignored while the gift panel is open.
            if (giftPanDialog!=null && giftPanDialog!!.isVisible()) {
                return
            }
            checkAvailableNumSendGift(model, true)
        }
    }

    @Subscribe(tags = [Tag("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE")], thread = EventThread.MAIN_THREAD)
    fun closeLiveRoom(arg: String) {
        // isInPictureInPictureMode needs API 24 (N). The room is only closed when the activity is
        // in picture-in-picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.e(TAG, "isInPictureInPictureMode:$isInPictureInPictureMode")
            if (isInPictureInPictureMode) {
                stopPullStream()
                logOutRoom("exit")
                RxBus.get().post("LEAVE_LIVE_ROOM", "leave")
                finish()
            }
        }
    }

    fun closeUserCamera() {
        ZegoEngineManager.enableCamera(false)
    }

    private var screenshotTimer: CountDownTimer? = null

    /**
     * 连麦计时，到计费节点时扣费，余额不足时结束
     */
    fun consumeCoin(
        tagId: Int?,
        tvTime: TextView?,
        timeEndAction: () -> Unit,
        isChangeTime: Boolean,
        liveTime: Int,
        isFreeTalk: Boolean
    ) {
        // Cancel any running timer and reset both counters, so only one timer ticks and a new
        // connection starts from zero.
        consumeTimer?.cancel()
        consumeTime = 0;
        timeCountLong = 0;// 重置计时器
        // The timer runs for 0x7FFFFFFF ms, roughly 24.8 days, so it keeps ticking once a second
        // until cancel() is called. onFinish is effectively never reached.
        consumeTimer = object : CountDownTimer(0x7FFFFFFF, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can still arrive while the activity is finishing or destroyed. They are
                // dropped so the views are not touched.
                if (this@LiveRoomActivity.isFinishing() || isDestroyed()) {
                    return
                }
                timeCountLong++;
                if (isChangeTime) {
                    // Counts down from liveTime. For example, liveTime 180 after 30 ticks shows
                    // 150. At zero or below it shows 0 and calls timeEndAction.
                    if (liveTime - timeCountLong <= 0) {
                        timeEndAction.invoke()
                        if (isFreeTalk) {
                            tvTime?.setText(partyFreeText(TimeFormatter.formatDuration(0)))
                        } else {
                            tvTime?.setText(TimeFormatter.formatDuration(0))
                        }
                    } else {
                        if (isFreeTalk) {
                            tvTime?.setText(partyFreeText(TimeFormatter.formatDuration(liveTime - timeCountLong)))
                        } else {
                            tvTime?.setText(TimeFormatter.formatDuration(liveTime - timeCountLong))
                        }
                    }
                } else {
                    tvTime?.setText(TimeFormatter.formatDuration(timeCountLong))
                }
                if (!isFreeTalk) {
                    consumeTime++;
                    // consumeTime counts 1..59 and then wraps to 0, so the billing check fires
                    // once per 60 ticks. With consumeTimeNode = 10, it fires at ticks 10, 70, 130
                    // and so on.
                    if (consumeTime == 60) {
                        consumeTime = 0;
                    }

                    if (consumeTime == consumeTimeNode) {
                        // A null tagId is compared as 0. When CommonConfig.instance.getPageSize()
                        // is below tagId, the call is ended locally instead of billed, and the
                        // counters and display are reset.
                        if (CommonConfig.instance.getPageSize() >= (tagId ?: 0)) {
                            calculateCoin("auto")
                        } else {
                            consumeTime = 0
                            timeCountLong = 0
                            tvTime?.setText(TimeFormatter.formatDuration(0))
                            timeEndAction.invoke()
                            showCoinsRunOutPopup()
                        }
                    }
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    fun disconnectMike(isCallTask: Boolean) {
        this.closeUserCamera();
        stopPushStream()

        this.consumeTimer?.cancel();
        this.coinsPerConnMin = 0
        this.findViewById<AppCompatTextView>(R.id.connect_time)?.visibility = View.GONE;
        this.findViewById<FrameLayout>(R.id.live_user_camera_fl)?.visibility = View.INVISIBLE;
        this.connectMikeStatus = ConnectStates.none

        if (isCallTask) {
            this.stopPullStream()
            // For call tasks, the host's stream is pulled again after the local one stops. A
            // missing url falls back to an empty string, and a missing roomId falls back to
            // getStreamTitle().
            enterLive?.roomInfo?.streamId?.let { streamId ->
                pullStream(
                    streamId,
                    this.enterLive?.roomInfo?.streamUrl ?: "",
                    true,
                    this.enterLive?.roomInfo?.roomId ?: CommonConfig.instance.getStreamTitle()
                )
            }
        }
    }

    /**
     * 取消视频连接
     */
    fun disconnectMikeClick(isCallTask: Boolean) {
        this.screenshotTimer?.cancel()
        this.screenshotTimer = null
        this.enterLive?.streamerInfo?.udid?.let {
            // This check reads connectMikeStatus before disconnectMike runs, because
            // disconnectMike sets the status to none. The server stop call is only made while a
            // connection is in progress or established.
            if (connectMikeStatus != ConnectStates.none) {
                ApiManager.getApi().stopLiveConn(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            onDisconnectMikeSuccess(
                                response
                            )
                        }
                    ) { e: Throwable ->
                        onDisconnectMikeError(
                            e
                        )
                    }
            }
        }
        // Local teardown always runs, whatever the request result, and also when the streamer udid
        // is null.
        disconnectMike(isCallTask)
    }

    /**
     * 点击通话按钮
     */
    fun callClick() {
        // While connected, the user must confirm before a private call starts. Otherwise the call
        // starts directly.
        if (connectMikeStatus == ConnectStates.connectSuccess) {
            PopuWindowsHint.showHintPopup(this, resources.getString(R.string.pop_tips10) ?: "",
                {
                },
                { // 确定
                    this@LiveRoomActivity.privateCall();
                },
                false,
                true,
                cancelText = resources.getString(R.string.cancel),
                confirmText = resources.getString(R.string.ok)).let { popup ->
                try {
                    this.findViewById<ImageView>(R.id.call_iv)?.let { popup.showAt(it) }
                } catch (E: Exception) {
                    E.printStackTrace()
                }
            }
        } else {
            this.privateCall()
        }
    }

    companion object {
        fun getLiveRecommendInputChannel(): String = LIVE_RECOMMEND_INPUT_CHANNEL

        fun getLiveRecommendItem(): String = LIVE_RECOMMEND_ITEM

        fun getUnlockType2(): Int = UNLOCK_TYPE_2

        fun getUnlockType3(): Int = UNLOCK_TYPE_3
    }

}
