package com.example.other.liveroom

import analytics.AppConfigHolder
import analytics.EventReporter
import analytics.LogKeys
import android.app.Dialog
import android.view.TextureView
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.CommandTypes
import app.constants.ConnectStates
import keyboard.KeyboardHeightListener
import app.notify.control.InviteGameNotifyController
import app.notify.control.NoticeBanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CommandModel
import com.example.config.model.liveroom.EnterLive
import com.example.other.R
import com.example.other.chat.detail.ChatFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import org.json.JSONObject

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "UNUSED_VARIABLE")
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    private var allStationNotifyController: NoticeBanner? = null

    private var allStationNotifyController2: NoticeBanner? = null
    private var inviteGameNotifyController: InviteGameNotifyController? = null

    private var notifyRootView: View? = null
    private var notifyRootView2: View? = null
    private var inviteNotifyRootView: View? = null

    /**
     * Every failure in here, including a malformed payload or a throw from any branch, is caught
     * and only printed, so a bad command never crashes the room. A null string or a parse result
     * of null is ignored.
     */
    fun handleCustomCommand(jsonStr: String?) {
        if (jsonStr == null) return
        try {
            val gson =
                ActivityViewManager.gson
            val model: CommandModel? = gson?.fromJson(
                jsonStr, CommandModel::class.java
            )
            if (model == null) return
            //断流
            if (model.type == CommandTypes.disconnectMikeType) {
                val bean = model.data
                if (bean?.anotherId.isNullOrEmpty()) return
                val anotherId = bean?.anotherId
                val anotherUdid =
                    enterLive?.streamerInfo?.udid
                // The command is acted on only when it names the streamer of this room. Commands
                // about other streamers are dropped.
                if (anotherId == anotherUdid) {
                    val text = resources.getString(R.string.pop_tips12)
                    val dismissHint = PopuWindowsHint.showConfirmDialog(
                        this@LiveRoomActivity,
                        text,
                        {},
                        {},
                        false,
                        false,
                        null,
                        null,
                        null,
                        null
                    )
                    // If the popup cannot be anchored, the error is swallowed and the disconnect
                    // below still runs.
                    try {
                        findViewById<ImageView>(R.id.mike_iv)
                            ?.let { dismissHint?.show(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    disconnectMike(true)
                }
            } else if (model.type == CommandTypes.connectMikeType) {
                //连麦成功（停止拉流，状态变为连麦成功，开始扣费，各项UI界面文案变更）
                val bean = model.data
                if (bean?.girlId.isNullOrEmpty()) return
                val girlId = bean?.girlId
                val girlUdid =
                    enterLive?.streamerInfo?.udid
                if (girlId == girlUdid) {
                    connectMikeStatus =
                        ConnectStates.connectSuccess
                    val connect_time = findViewById<TextureView>(R.id.live_user_camera)
                    connect_time?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.connect_status_tv)?.visibility =
                        View.GONE
                    //停止拉流
                    stopPullStream()
                    //开始拉流
                    pullStream(
                        pullStreamId, null, false,
                        enterLive?.roomInfo?.roomId ?: CommonConfig.instance.streamTitle
                    )
                    // Billing and the timer start only for a positive per-minute price. A free
                    // link shows no timer. The callback disconnects through the click path.
                    if (coinsPerConnMin > 0) {
                        //处理联系时长
                        findViewById<AppCompatTextView>(R.id.connect_time)?.visibility =
                            View.VISIBLE
                        consumeCoin(
                            coinsPerConnMin,
                            findViewById(R.id.connect_time),
                            { disconnectMikeClick(true) })
                    }
                }
            } else if (model.type == CommandTypes.mikeRequestType) {
                val bean = model.data
                if (bean?.girlId.isNullOrEmpty()) return
                val bean2 = model.data
                val girlId = bean2?.girlId
                val girlUdid =
                    enterLive?.streamerInfo?.udid
                if (girlId == girlUdid) {
                    // The prompt shows only from the none state. The status is set to connecting
                    // before the dialog so a repeated request cannot open a second prompt. While
                    // the status is still null, requests are ignored.
                    if (connectMikeStatus == ConnectStates.none) {
                        connectMikeStatus = ConnectStates.connecting
                        val text = resources.getString(R.string.pop_tips13)
                        val dismissHint = PopuWindowsHint.showConfirmDialog(
                            this@LiveRoomActivity,
                            text,
                            { setConnectMikeStatus(ConnectStates.none) },
                            { mikeClick() },
                            false,
                            true,
                            null,
                            "No",
                            "Yes",
                            { setConnectMikeStatus(ConnectStates.none) })
                        try {
                            findViewById<ImageView>(R.id.mike_iv)
                                ?.let { dismissHint?.show(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (model.type == CommandTypes.exitRoomType || model.type == CommandTypes.kickOutType) {
                //被关小黑屋等
                val msg = model.data?.msg
                if (msg != null) {
                    val dismissHint = PopuWindowsHint.showConfirmDialog(
                        this@LiveRoomActivity,
                        msg,
                        {},
                        {},
                        false,
                        false, null,
                        null,
                        resources.getString(R.string.ok),
                        { finish() })
                    try {
                        findViewById<ConstraintLayout>(R.id.container_play_new)?.let {
                            dismissHint?.show(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The stream stops and the room is left even when no message came with the
                // command. In that case no dialog is shown.
                stopPullStream()
                logOutRoom("exit")
            } else if (model.type == CommandTypes.taskFinishedType) {
                val bean = model.data
                bean?.apply {
                    try {
                        val jsObj: JSONObject = JSONObject()
                        // Missing fields are written as empty strings so every key is always
                        // present in the event.
                        jsObj.put(LogKeys.effectDayKey, effectDay ?: "")
                        jsObj.put(LogKeys.taskTypeKey, taskType ?: "")
                        jsObj.put(LogKeys.rewardTypeKey, rewardType ?: "")
                        EventReporter.getInstance()
                            .track(SensorsLogSender.Events.seven_days_task_finished, jsObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This only runs when the account is not flagged by isNewUser2.
                    if (!CommonConfig.instance.isNewUser2) {
                        CommonConfig.instance.autoRenew = true
                        RxBus.get().post("fwvs", CommonConfig.instance.isNewUser2)
                    }
                }
            } else if (model.type == CommandTypes.giftNoticeType) {
                // The two gift notice types differ only in the last flag passed.
                CommonConfig.instance.queryGiftStatus(
                    model.data.girlUdid,
                    model.data.notifyMsg,
                    model.data.windowShowSec,
                    false
                )
            } else if (model.type == CommandTypes.giftNoticeLongType) {
                CommonConfig.instance.queryGiftStatus(
                    model.data.girlUdid,
                    model.data.notifyMsg,
                    model.data.windowShowSec,
                    true
                )
            } else if (model.type == CommandTypes.inviteGameType) {
                inviteGameNotifyController?.show(
                    model.data.girlAvatar ?: "",
                    model.data.girlNickname ?: "",
                    model.data.notifyMsg ?: "",
                    model.data.gameType ?: ""
                ) { gameType ->
                    if (gameType.isNullOrEmpty()) {
                        showGameCenter()
                    } else {
                        commonHandleGame(
                            gameType,
                            pageUrl,
                            AppConfigHolder.gameCenterUrl,
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun hungOutFinishOtherPop() {
        finish()
    }

    private var loading: Dialog? =
        null

    fun hideLoading() {
        // Dismissing can throw once the window is gone, so errors here are only printed.
        try {
            loading?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var coinsPerConnMin = 0 //连麦每分钟的扣费
    /**
     * Holds a ConnectStates value and is null until set.
     */
    private var connectMikeStatus: String? = null //连麦状态
    private var pullStreamId: String? = null
    private var enterLive: EnterLive? = null //进房实体

    @Subscribe(tags = [Tag("UPDATE_GAME_CENTER_LIST")], thread = EventThread.MAIN_THREAD)
    fun initGameCenterView(s: String) {
        // The entry is hidden whenever the game list is null or empty.
        if (CommonConfig.instance.gameList.isNullOrEmpty()) {
            findViewById<ImageView?>(R.id.game_center_iv)?.visibility =
                View.GONE
        } else {
            findViewById<ImageView>(R.id.game_center_iv)?.visibility =
                View.VISIBLE
            val url: Int = R.drawable.game_center_anim
            val requestListener = object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The animation plays one time and does not loop. Returning false lets Glide
                    // still put the drawable on the view.
                    resource?.loopCount = 1
                    resource?.registerAnimationCallback(GameCenterAnimationCallback(resource, this@LiveRoomActivity))
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // If the animation fails to load, the static icon is set instead.
                    findViewById<ImageView?>(R.id.game_center_iv)?.setImageResource(R.drawable.icon_live_game)
                    return false
                }
            }
            Glide.with(this).asGif()
                .load(url)
                .addListener(requestListener)
                .into(findViewById<ImageView?>(R.id.game_center_iv))
        }
    }

    private var chatFragment: ChatFragment? = null

    fun hidePrivateMsgDetailList() {
        val privateMsgDetailRootFl = findViewById<FrameLayout?>(R.id.private_msg_detail_root_fl)
        privateMsgDetailRootFl?.visibility = View.GONE
        hideSoftInput()
        // -1 marks that no chat is open.
        CommonConfig.instance.chatId = -1
        if (chatFragment != null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss avoids a throw if this runs after the state is saved. The
            // reference is cleared so the next open builds a new fragment.
            beginTransaction.remove(chatFragment!!).commitAllowingStateLoss()
            chatFragment = null
        }
    }

    fun hidePrivateMsgList() {
        val privateMsgRootFl = findViewById<FrameLayout?>(R.id.private_msg_root_fl)
        privateMsgRootFl?.visibility = View.GONE
    }

    companion object {
        val liveRecommendInputChannel: String
            get() = LIVE_RECOMMEND_INPUT_CHANNEL
        val unlockType3: Int
            get() = UNLOCK_TYPE_3

        val unlockType2: Int
            get() = UNLOCK_TYPE_2
        val liveRecommendItem2: String
            get() = LIVE_RECOMMEND_ITEM
    }

    fun initInviteNotifyView() {
        // A ViewStub inflates only once and then leaves the hierarchy, so its root is cached. Both
        // steps are guarded, which makes repeated calls harmless.
        if (inviteNotifyRootView == null) {
            val viewStub = findViewById<ViewStub?>(R.id.invite_game_notify)
            inviteNotifyRootView = viewStub?.inflate()
        }

        if (inviteGameNotifyController == null) {
            inviteGameNotifyController = inviteNotifyRootView?.let {
                InviteGameNotifyController(it)
            }
        }
    }

    fun initNotifyView() {
        if (notifyRootView == null) {
            val viewStub = findViewById<ViewStub?>(R.id.vs_all_station_notify)
            notifyRootView = viewStub?.inflate()
        }

        if (allStationNotifyController == null) {
            allStationNotifyController = notifyRootView?.let {
                // The banner width is cachedDimension minus 42.4dp in pixels. For example, at
                // density 3 that is 1080 − about 127 = about 953 px.
                val noticeWidth = CommonConfig.instance.cachedDimension - DensityUtils.dpToPx(42.4f)
                NoticeBanner(it, noticeWidth)
            }
        }
        // The second banner is inflated and sized the same way as the first.
        if (notifyRootView2 == null) {
            val viewStub = findViewById<ViewStub?>(R.id.all_station_notify2)
            notifyRootView2 = viewStub?.inflate()
        }

        if (allStationNotifyController2 == null) {
            allStationNotifyController2 = notifyRootView2?.let {
                val noticeWidth = CommonConfig.instance.cachedDimension - DensityUtils.dpToPx(42.4f)
                NoticeBanner(it, noticeWidth)
            }
        }
    }
}
