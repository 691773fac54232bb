package com.brasabex.video.live.live

import analytics.EventReporter.AnalyticsManagerHolder
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.os.CountDownTimer
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.ActivityViewManager
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageLoader2
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.config.view.CircleCropTransformation
import com.example.config.view.RoundOutlineProvider
import com.example.other.chat.ChatTipAdapter
import com.brasabex.video.live.R
import app.constants.AppUserStore
import app.constants.LiveFeatureKeys
import app.constants.VideoSourceKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener
import org.json.JSONException
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class LiveActivityMatchX : BasePayActivity(), LiveView<LivePresenter>, KeyboardHeightListener {
    lateinit var adapter: ChatTipAdapter
    private var sudGaming = false
    private var hasUnlockMock = false
    private var chose: String? = null
    private var cardType: String? = null
    private var cardId: Int? = null
    private var currentData: VideoCallBean? = null
    private var liveStartTime = 0L
    private var randomIcon = R.drawable.boy1

    private var isSendLogVideoCallEnd = false

    private var coinTimer: CountDownTimer? = null

    // Inserts the latest messages one per second
    private fun scheduleLatestMsgs(
        latestMessageList: List<ChatItem>,
        adapter: RecyclerView.Adapter<*>,
        liveActivity: LiveActivityMatchX
    ) {
        // Message i is inserted i seconds from now: three messages land at 0, 1000 and 2000 ms.
        // Each insert scrolls the list.
        val size = latestMessageList.size
        for (i in 0 until size) {
            ThreadUtils.postDelayed({
                val comp = adapter as LiveChatAdapter
                comp.insertMsg(latestMessageList[i], false)
                liveActivity.scrollList()
            }, i * 1000L)
        }
    }

    private fun applyHistoryList(liveActivityX: LiveActivityMatchX, copyList: ArrayList<ChatItem>) {
        val rv = liveActivityX.findViewById<RecyclerView>(R.id.live_chat_list)
        // Nothing happens if the chat list or its adapter is not present yet.
        val rvAdapter = rv?.adapter ?: return
        val comp = rvAdapter as LiveChatAdapter
        comp.updateHistoryMsg(copyList)
        liveActivityX.scrollList()
    }

    private fun insertMsgOnUi(liveActivityX: LiveActivityMatchX, msg: ChatItem, notify: Boolean) {
        val rv = liveActivityX.findViewById<RecyclerView>(R.id.live_chat_list)
        if (rv == null || rv.adapter == null) {
            return
        }

        val adapter = liveActivityX.findViewById<RecyclerView>(R.id.live_chat_list).adapter
                as LiveChatAdapter
        adapter.insertMsg(msg, notify)
        // The insert runs on the calling thread. Only the scroll is posted to the UI thread.
        liveActivityX.runOnUiThread { liveActivityX.scrollList() }
    }

    private fun leaveHome() {
        Logger.log(TAG, "leaveHome")
        // The leave request is fire-and-forget: success is only logged, and a failure goes to
        // logRequestFailure with no retry.
        val call = ApiManager.getApi().matchLive("leave")
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    AppLogger.d("leave room")
                }) { t ->
                    CommonConfig.getInstance().logRequestFailure(CommonConfig.LogUrl.URL11, t)
                }
    }

    private fun loadAuthorIcon() {
        // Any gender other than "female", including null, uses the "boy" drawables.
        val prefix = if ("female" == (currentData?.gender)) "girl" else "boy"
        // A null or empty avatar list falls back to a bundled drawable and shows the dot
        // animation. Otherwise the first avatar URL goes through AvatarCache.
        if (currentData?.avatarList.isNullOrEmpty()) {
            val context = ActivityViewManager.appContext
            val resId =
                context.resources.getIdentifier(
                    prefix + (randomIcon + 1),
                    "drawable",
                    context.packageName
                )
            val context1 = ActivityViewManager.appContext
            ImageLoader2.with(context1)
                .load(resId)
                .transform(CircleCropTransformation(context1))
                .into(findViewById<ImageView>(R.id.live_icon))
            dotAnimationSetVisibility(View.VISIBLE)
            return
        }

        val defaultIconFailRes = getResources().getIdentifier(
            prefix + (randomIcon + 1),
            "drawable",
            ActivityViewManager.appContext.packageName
        )
        AvatarCache.getInstance().loadAvatarList(
            currentData?.avatarList?.get(0)?.url,
            currentData?.girlId,
            currentData?.avatarList,
            findViewById(R.id.live_icon),
            RequestOptions()
                .placeholder(defaultIconFailRes)
                .error(defaultIconFailRes)
                .transform(CircleCropTransformation(ActivityViewManager.appContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade()
        )

    }

    private fun loadIcon(imgIcon: ImageView) {
        val prefix = if ("female" == (currentData?.gender)) "girl" else "boy"
        if (currentData?.avatarList.isNullOrEmpty()) {
            // With no avatars, the "<prefix>1" drawable is loaded and the randomIcon-based one is
            // used on error.
            ImageLoader2.with(ActivityViewManager.appContext)
                .load(
                    resources.getIdentifier(
                        prefix + "1", "drawable",
                        ActivityViewManager.appContext.packageName
                    )
                )
                .error(
                    resources.getIdentifier(
                        prefix + (randomIcon + 1), "drawable",
                        ActivityViewManager.appContext.packageName
                    )
                )
                .transform(CircleCropTransformation(ActivityViewManager.appContext))
                .into(imgIcon)
            return
        }

        val defaultIconRes = resources.getIdentifier(
            prefix + (randomIcon + 1),
            "drawable",
            ActivityViewManager.appContext.packageName
        )
        AvatarCache.getInstance().loadAvatarList(
            currentData?.avatarList?.get(0)?.url,
            currentData?.girlId,
            currentData?.avatarList,
            imgIcon,
            RequestOptions()
                .placeholder(R.drawable.white_r)
                .error(defaultIconRes)
                .transform(CircleCropTransformation(ActivityViewManager.appContext))
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade()
        )
    }

    fun logVideoCallEnd(type: Int, action: Tasks){
        if (isSendLogVideoCallEnd) {
            return
        }
        // The flag is set before the payload is built, so a JSONException still counts as the one
        // end report for this call; only logVideoCallStart clears it again.
        isSendLogVideoCallEnd = true
        val prop1 = JSONObject()
        var duration = 0L
        val currentTime = System.currentTimeMillis()
        if (liveStartTime > 0) {
            duration = currentTime - liveStartTime
        }
        try {
            prop1.put(LogKeys.girlIdKey, currentData?.girlId)
            prop1.put("library", currentData?.videoCallType)
            prop1.put("roomid", currentData?.roomInfo?.roomId)
            prop1.put("source_channel", AppUserStore.sourceChannel)
            prop1.put("streamid", currentData?.roomInfo?.streamId)
            prop1.put("streamid_other", currentData?.roomInfo?.hisStreamId)
            // Whole seconds, truncated: a start at 10_000 ms and an end at 75_500 ms gives 65_500
            // ms, which is reported as 65. When liveStartTime was never set, this stays 0.
            prop1.put("duration_time", duration / 1000)
            // Sent as the string "true" or "false", not as a JSON boolean.
            prop1.put("task_result", "" + hasUnlockMock)
            prop1.put(LogKeys.freeMatchKey, currentData?.freeMatch?:false)
            prop1.put(LogKeys.videoCallTypeKey, currentData?.videoCallType)
            prop1.put(LogKeys.sourceChannelKey, VideoSourceKeys.matchX)
            prop1.put(LogKeys.localeKey, currentData?.locale?:"")
            prop1.put(LogKeys.cgLibraryKey, currentData?.cgLibrary?:"")
            // Only VIDEO_CHAT_CALL_END reports the per-minute coin price. Any other action reports
            // 0 coins.
            if (action == Tasks.VIDEO_CHAT_CALL_END) {
                prop1.put(LogKeys.coinsKey, getCoinsPerMin())
            } else {
                prop1.put(LogKeys.coinsKey, 0)
            }

            prop1.put(LogKeys.cardIdKey, cardId)
            prop1.put(LogKeys.cardTypeKey, cardType)
            prop1.put(LogKeys.typeKey, type)
            prop1.put(LogKeys.userIdKey, UserSession.getUserId())
            prop1.put(
                LogKeys.previousPageKey,
                SensorsLogReporter.resolvePreviousPage(LiveFeatureKeys.liveChatGirl)
            )
            AnalyticsManagerHolder.getInstance().report(action, prop1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun logVideoCallStart(action: Tasks) {
        // This re-arms logVideoCallEnd, so the next call can report its end once.
        isSendLogVideoCallEnd = false
        val prop1 = JSONObject()
        try {
            prop1.put(LogKeys.girlIdKey, currentData?.girlId)
            prop1.put("library", currentData?.videoCallType)
            prop1.put("roomid", currentData?.roomInfo?.roomId)
            prop1.put("streamid", currentData?.roomInfo?.streamId)
            prop1.put("source_channel", AppUserStore.sourceChannel)
            prop1.put("streamid_other", currentData?.roomInfo?.hisStreamId)
            prop1.put(LogKeys.freeMatchKey, currentData?.freeMatch?:false)
            prop1.put(LogKeys.videoCallTypeKey, currentData?.videoCallType)
            prop1.put(LogKeys.sourceChannelKey, VideoSourceKeys.matchX)
            prop1.put(LogKeys.localeKey, currentData?.locale?:"")
            // Only VIDEO_CHAT_CALL_START reports the per-minute coin price. Any other action
            // reports 0 coins.
            if (action == Tasks.VIDEO_CHAT_CALL_START) {
                prop1.put(LogKeys.coinsKey, getCoinsPerMin())
            } else {
                prop1.put(LogKeys.coinsKey, 0)
            }

            prop1.put(LogKeys.cardIdKey, cardId)
            prop1.put(LogKeys.cardTypeKey, cardType)
            prop1.put(LogKeys.cgLibraryKey, currentData?.cgLibrary?:"")
            prop1.put(LogKeys.userIdKey, UserSession.getUserId())
            prop1.put(
                LogKeys.previousPageKey,
                SensorsLogReporter.resolvePreviousPage(LiveFeatureKeys.liveChatGirl)
            )
            AnalyticsManagerHolder.getInstance().report(action, prop1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun matchConsumeCoin() {
        val cf = CommonConfig.getInstance()
        // Consumption is logged only when pageSize is at least countMap2. The logged amount is
        // countMap2.
        if (cf.pageSize >= cf.countMap2) {
            val consumeLogModel = consumeLogModel
            // A null chose is logged as an empty page parameter.
            consumeLogModel.pageUrlParameter = chose ?: ""
            CommonConfig.getInstance().logConsume(
                cf.countMap2,
                LiveFeatureKeys.videoChatMatchCoins,
                currentData?.girlId ?: "",
                "",
                cf.activeTag,
                consumeLogModel
            )
        }
    }

    private fun freeFinishTipAction(mLiveActivityX: LiveActivityMatchX) {
        mLiveActivityX.apply {
            // Streams are paused before the coin purchase opens.
            toPause()
            buyCoins(false)
        }
    }

    private fun openSudGameLayoutUpdate() {
        // This marks game mode before the chat and info views are hidden.
        sudGaming = true

        findViewById<ImageView>(R.id.iv_message_control)?.apply {
            visibility = View.VISIBLE
        }
        controlHideChat()
        findViewById<ConstraintLayout>(R.id.info_layout)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.isFree)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.report)?.apply {
            visibility = View.GONE
        }
        // Shrinks the camera preview into a small rounded window below the coins bar
        val cameraTextureView = findViewById<TextureView>(R.id.live_stream_camera)
        // Sizes come from cachedDimension (D). With D = 1080 the width is 270, the height is (1080
        // * 1.45).toInt() / 4 = 1566 / 4 = 391, and the start margin is 135. The conversion to Int
        // happens before the division, so the division is integer.
        val layoutParams = cameraTextureView?.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.width = (CommonConfig.getInstance().cachedDimension / 4)
        layoutParams?.height = (CommonConfig.getInstance().cachedDimension * 1.45).toInt() / 4
        layoutParams?.marginStart = (CommonConfig.getInstance().cachedDimension / 8)
        layoutParams?.topMargin = (DensityUtils.dpToPx(10f))
        layoutParams?.topToBottom = com.example.other.R.id.ll_connected_coins
        // The old vertical and end anchors are cleared, so topToBottom alone places the view
        // vertically.
        layoutParams?.topToTop = ConstraintLayout.LayoutParams.UNSET
        layoutParams?.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        // 0 is ConstraintLayout's PARENT_ID, which pins the preview to the parent's start edge.
        layoutParams?.startToStart = 0
        layoutParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
        findViewById<TextureView>(R.id.live_stream_camera)?.layoutParams = layoutParams
        findViewById<TextureView>(R.id.live_stream_camera).outlineProvider =
            RoundOutlineProvider(30F)
        // The round outline clips the drawn content only when clipToOutline is true.
        findViewById<TextureView>(R.id.live_stream_camera).clipToOutline = true
    }

    fun pauseStream() {
        Logger.log(TAG, "pauseStream")
        // Stops the mock video as well as both the pull and push streams.
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
        stopPullStream()
        stopPushStream()
        // The coin countdown may never have started, so it can be null here.
        coinTimer?.cancel()
    }

    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }

}
