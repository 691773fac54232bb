package com.example.other.liveroom

import analytics.EventReporter
import analytics.LogKeys
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.TextHelper
import com.example.config.ToastUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.IMCommonModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.AvatarFrameView
import com.example.config.view.LiveClockView
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.liveroom.adapter.MultJoinAdapter
import com.example.other.liveroom.adapter.RankTopAdapter
import com.google.gson.reflect.TypeToken
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import app.constants.GiftCategoryKeys
import app.constants.LiveEndKeys
import app.constants.LiveMessageTypes
import app.constants.LiveRoomKeys
import app.constants.MatchResultKeys
import app.constants.MessageTypes
import app.constants.PkStateKeys
import app.effect.queue.FlyMessageAnimator
import app.effect.queue.HighLevelEffectQueue
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import keyboard.KeyboardHeightListener
import org.json.JSONObject
import popup.PopupDialog

class LiveRoomActivity : BasePayActivity(),
    KeyboardHeightListener {
    companion object {
        val LIVE_RECOMMEND_INPUT_CHANNEL = "LIVE_RECOMMEND_INPUT_CHANNEL"
        val LIVE_RECOMMEND_ITEM = "LIVE_RECOMMEND_ITEM"
        val UNLOCK_TYPE_2 = 2
        val UNLOCK_TYPE_3 = 3
    }

    lateinit var adapter: ChatTipAdapter

    var chat_list: RecyclerView? = null

    /**
     * Screenshot interval for the connect push stream. A null or non-positive value keeps the
     * timer off.
     */
    var connectScreenShotIntSec: Int? = null

    var engine: ZegoExpressEngine? = null

    var enterLive: EnterLive? = null

    private var eventHandler: IZegoEventHandler? = null

    var footView: View? = null

    var liveEndPopu: PopupDialog? = null

    var livePkView: View? = null

    var liveRecommendItem: LiveRecommendItem? = null

    var topUserAvatarList: ArrayList<String> = arrayListOf()

    private var from: String = ""

    private fun initSdk() {
        engine = ZegoExpressEngine.getEngine()
        // An existing engine is reused. Room mode is set only on the creation path, so an engine
        // created earlier keeps the mode it was created with.
        if (engine == null) {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            engine = ZegoExpressEngine.createEngine(
                CommonConfig.getInstance().getStartTime(),
                CommonConfig.getInstance().getUserId(),
                false,
                ZegoScenario.GENERAL,
                this.application,
                null
            )
        }
        // One handler covers the whole room. Several callbacks pass events on to the main model
        // before handling them locally.
        val handler = object : IZegoEventHandler() {

            override fun onDebugError(errorCode: Int, funcName: String, info: String) {
                Logger.debug(TAG, "onDebugError: errorCode = $errorCode, funcName = $funcName, info = $info" + ",errorMsg:" +
                        CommonConfig.getInstance().getIndexToName()[errorCode]
                )
                CommonConfig.getInstance().getMainModel()?.onDebugError(errorCode, funcName, info)
                // Every debug error code is passed to the multi-room failure handler after it has
                // been forwarded to the main model.
                loginMultiRoomFailedHandle(errorCode)
            }

            override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                Logger.debug(TAG, "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command")
                // The raw command text is toasted, or an empty string when the command is null.
                ToastUtils.showIfEnabled(command ?:"")
                CommonConfig.getInstance().getMainModel()?.onIMRecvCustomCommand(roomID, fromUser, command)
                handleCustomCommand(command)
            }

            override fun onIMRecvBroadcastMessage(
                roomID: String?,
                messageList: ArrayList<ZegoBroadcastMessageInfo>?
            ) {
                super.onIMRecvBroadcastMessage(roomID, messageList)
                if (roomID == null || messageList == null) return
                // In multi-room mode the engine can deliver broadcasts from several rooms. Only
                // the room this screen entered is handled. While enterLive is still null, every
                // broadcast is dropped.
                if (roomID != enterLive?.roomInfo?.roomId) return
                messageList.forEach { it: ZegoBroadcastMessageInfo ->
                    Logger.info(
                        TAG,
                        "onIMRecvBroadcastMessage roomID = $roomID,item.message" + it.message
                    )
                    // Each message is parsed and handled in its own try block. A malformed or
                    // failing entry is logged and skipped, and the rest of the batch still runs.
                    try {
                        val model: IMCommonModel<IMLiveRoomData>? = AppContextHolder
                            .getGson()?.fromJson(it.message, object : TypeToken<IMCommonModel<IMLiveRoomData>>() {}.type)
                        // A null parse result, whether from a missing Gson instance or an empty
                        // body, skips only this entry.
                        if (model == null) return@forEach
                        if (model.type == LiveMessageTypes.getLiveMessage() || model.type == LiveMessageTypes.getMultiHostsMessage()) {
                            val live_message = LiveMessage()
                            live_message.messageType = model.data.messageType
                            live_message.textMessage = model.data.textMessage
                            live_message.giftMessage = model.data.giftMessage
                            live_message.senderInfo = model.data.senderInfo
                            live_message.actionUdid = model.data.actionUdid
                            live_message.actionNickname = model.data.actionNickname
                            live_message.followUdid = model.data.followUdid
                            live_message.followNickname = model.data.followNickname
                            if (live_message.messageType == MessageTypes.getGift()) {
                                // A gift message without a receiver is attributed to the current
                                // streamer.
                                if (model.data.receiverInfo == null) {
                                    live_message.receiverInfo = UserInfo()
                                    live_message.receiverInfo?.udid = enterLive?.streamerInfo?.udid
                                    live_message.receiverInfo?.nickname = enterLive?.streamerInfo?.nickname
                                } else {
                                    live_message.receiverInfo = model.data.receiverInfo
                                }
                                getLiveTaskList()
                                // A lucky gift is animated only when its name matches a local
                                // gift. If the name is unknown, no animation plays, but the gift
                                // value below is still added to the total.
                                if (live_message.giftMessage?.giftTypePack == GiftCategoryKeys.getLucky()) {
                                    // 幸运礼物消息处理
                                    val realName = live_message.giftMessage?.giftName
                                    // 在本地模型中找到对应的礼物
                                    val giftModel =
                                        if (realName == null) null else GiftImageLoader.copyGiftByName(realName)
                                    if (giftModel != null) {
                                        giftModel.realLuckyGiftIds = live_message.giftMessage?.realLuckyGiftIds
                                    }
                                    if (giftModel != null) {
                                        giftModel.giftSource = live_message.giftMessage?.giftSource
                                    }
                                    giftModel?.let {
                                        showBigLuckyAnimation(live_message, it)
                                    }
                                } else {
                                    showGiftAnimation(live_message)
                                }
                                enterLive?.streamerInfo?.let {
                                    // The gift total shown here is accumulated locally, and a gift
                                    // with no value adds 0. The living-room detail message later
                                    // overwrites it with the server figure, which corrects any
                                    // messages that were missed.
                                    it.giftValues += (live_message.giftMessage?.giftValues ?: 0)
                                }
                                findViewById<AppCompatTextView>(R.id.live_like)?.text =
                                    enterLive?.streamerInfo?.giftValues.toString()
                            }

                            // The fly-message check runs independently of the gift branch. A
                            // single message can trigger both, and every live message is then
                            // cached into the chat at the end.
                            if (live_message.textMessage?.flyMessage == true) {
                                FlyMessageAnimator.showFlyMessage(
                                    this@LiveRoomActivity,
                                    live_message.senderInfo?.nickname,
                                    live_message.textMessage?.text,
                                    live_message.senderInfo?.userLevel,
                                    live_message.senderInfo?.level,
                                    findViewById<SVGAImageView>(R.id.fly_msg_svga),
                                    findViewById<ConstraintLayout>(R.id.fly_message_layout),
                                    findViewById<ImageView>(R.id.lv_icon),
                                    findViewById<TextView>(R.id.lv_tv),
                                    findViewById<TextView>(R.id.fly_message_tv)
                                )
                            }

                            isCacheLiveChatData(live_message)
                        } else if (model.type == LiveMessageTypes.getUserEnterLive() || model.type == LiveMessageTypes.getUserEnterMulti()) {
                            // 用户进入直播间
                            Logger.debug(TAG, model.data.toString())
                            model.data.liveUserInfo?.let { userInfo ->
                                insertUser(userInfo)
                                userInfo.nickname?.let { name ->
                                    val welcomeItem: LiveMessage = createWelcomeItem(name, userInfo)
                                    // The welcome UI is built only when the chat list uses
                                    // LiveRoomChatAdapter. insertUser and the scroll still run
                                    // either way.
                                    val adapter = chat_list?.adapter as? LiveRoomChatAdapter
                                    adapter?.run {
                                        // Only users with buyUser == true get a chat welcome entry
                                        // and the queued high-level entry effect. A false or null
                                        // value only refreshes the shared footer banner.
                                        if (userInfo.buyUser == true) {
                                            isCacheLiveChatData(welcomeItem)
                                            val group = findViewById<ConstraintLayout>(R.id.high_level_entry_layout)
                                            group?.visibility = View.VISIBLE
                                            HighLevelEffectQueue.enqueue(
                                                this@LiveRoomActivity,
                                                userInfo.avatar,
                                                userInfo.nickname,
                                                userInfo.userLevel,
                                                userInfo.level,
                                                findViewById<ConstraintLayout>(R.id.high_user_cl),
                                                findViewById<AvatarFrameView>(R.id.high_user_avatar),
                                                findViewById<TextView>(R.id.high_user_name),
                                                findViewById<TextView>(R.id.high_user_type),
                                                findViewById<AnimView>(R.id.high_entry_anim_view),
                                                R.drawable.default_icon_round,
                                                userInfo.showEnterEffect,
                                                userInfo.showEnterEffectType
                                            )
                                        } else {
                                            // A single footer view is inflated once and reused.
                                            // Each later ordinary entry overwrites its nickname
                                            // and tip text instead of adding a row.
                                            if (footView == null) {
                                                footView = LayoutInflater.from(this@LiveRoomActivity).inflate(R.layout.normal_user_enter_live_room_layout, null, false)
                                                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both
                                                // directions.
                                                footView!!.layoutParams = ViewGroup.LayoutParams(-2, -2)
                                                // Nicknames pass through the live sensitive-word
                                                // list before display. A null list is passed through
                                                // when the config has none.
                                                val nickName = TextHelper.maskWords(
                                                    welcomeItem.senderInfo?.nickname ?: "",
                                                    CommonConfig.getInstance().getConfigData()?.liveSensitiveWordList
                                                )
                                                footView!!.findViewById<TextView>(R.id.tv_nick_name).text = nickName
                                                setFooterView(footView!!)
                                            } else {
                                                if (footView!!.visibility != View.VISIBLE) {
                                                    footView!!.visibility = View.VISIBLE
                                                }
                                                val nickName = TextHelper.maskWords(
                                                    welcomeItem.senderInfo?.nickname ?: "",
                                                    CommonConfig.getInstance().getConfigData()?.liveSensitiveWordList
                                                )
                                                footView!!.findViewById<TextView>(R.id.tv_nick_name).text = nickName
                                                footView!!.findViewById<TextView>(R.id.tv_tips).text = resources.getString(R.string.enterd_the_live_room)
                                            }
                                        }
                                    }
                                    msgListScrollToBottom()
                                }
                            }
                            // The room count is taken as sent, not incremented or decremented
                            // locally. It is applied even when liveUserInfo is null.
                            val liveUserNum = model.data.liveUserNum
                            enterLive?.liveUserNum = liveUserNum
                            updateLiveUserNum(liveUserNum)
                        } else if (model.type == LiveMessageTypes.getSpecialEnterLive()) {
                            // 用户进入直播间
                            model.data.liveUserInfo?.let { ticket ->
                                insertTicketMessage(ticket)
                            }
                        } else if (model.type == LiveMessageTypes.getUserLeaveLive() || model.type == LiveMessageTypes.getUserLeaveMulti()) {
                            // 用户离开直播间
                            model.data.liveUserInfo?.let { userInfo ->
                                removeUser(userInfo)
                            }
                            val liveUserNum = model.data.liveUserNum
                            enterLive?.liveUserNum = liveUserNum
                            updateLiveUserNum(liveUserNum)
                        } else if (model.type == LiveMessageTypes.getLiveStart()) {
                            // 直播开始
                            setLiveStatus(LiveEndKeys.getLiving())
                            // The order matters here: restore the UI, leave the current room, then
                            // re-enter using the recommended streamer's udid. If that udid is
                            // null, nothing is re-entered and the end popup stays open.
                            regainLiveUI()
                            logOutRoom("liveStart")
                            liveRecommendItem?.streamerInfo?.udid?.let {
                                enterLiveRoom(it)
                                // Dismissing the popup is isolated so that a failure there cannot
                                // abort the re-entry that has already started.
                                try {
                                    liveEndPopu?.c()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        } else if (model.type == LiveMessageTypes.getLiveEnd()) {
                            // 直播结束
                            setLiveStatus(LiveEndKeys.getLiveEnd())
                            setApiEndReason(model.data?.endReason)
                            stopPullStream()
                            disconnectMikeClick(false)
                            willBackSoon(model.data?.liveEndWaitSec ?: 0)
                            // 结束计费View
                            findViewById<LiveClockView>(R.id.paid_clock_view)?.release()
                            findViewById<LiveClockView>(R.id.paid_clock_view)?.visibility =
                                View.GONE
                            closeLiveRoom("")
                        } else if (model.type == LiveMessageTypes.getLivingRoomDetail()) {
                            // 将获取到的视频详情更新展示在界面上
                            enterLive?.streamerInfo?.let {
                                model.data?.let { data ->
                                    if (it.giftValues != data.giftValues) {
                                        it.giftValues = data.giftValues
                                        findViewById<AppCompatTextView>(R.id.live_like)?.text =
                                            enterLive?.streamerInfo?.giftValues.toString()
                                    }
                                }
                            }
                        } else if (model.type == LiveMessageTypes.getBeCoHost() || model.type == LiveMessageTypes.getStopCoHost()) {
                            // 上麦或下麦信息更新
                            val udid = model.data?.hostInfo?.udid
                            // A "become co-host" update about this device is ignored. A
                            // stop-co-host update is always applied, including one for this
                            // device.
                            if (udid != DeviceIdentity.getDeviceId() || model.type == LiveMessageTypes.getStopCoHost()) {
                                findViewById<RecyclerView>(R.id.mult_join_rv)?.run {
                                    (adapter as? MultJoinAdapter)?.updateItem(model.data?.hostInfo)
                                }
                            }
                            Logger.info(TAG, model.type.toString())
                        } else if (model.type == LiveMessageTypes.getAskForGift()) {
                            // The ask-for-gift prompt is added to the chat only in the live-room
                            // type. Other room types just log it.
                            if (getRoomType() == LiveRoomKeys.getLiveRoom()) {
                                // 直播间往聊天列表中插入消息
                                val live_message = LiveMessage()
                                live_message.messageType = MessageTypes.getAskForGift()
                                live_message.senderInfo = enterLive?.streamerInfo
                                live_message.giftMessage = GiftMessage()
                                live_message.giftMessage?.giftId = model.data?.giftId ?: 0
                                isCacheLiveChatData(live_message)
                            }

                            Logger.info(TAG, model.type.toString())
                        } else if (model.type == LiveMessageTypes.getBlurPartyScreen()) {
                            // A camera blur or unblur message about this device is ignored. Only
                            // the other seats are updated.
                            if (model.data?.userId != DeviceIdentity.getDeviceId()) {
                                findViewById<RecyclerView>(R.id.mult_join_rv)?.run {
                                    val multJoinAdapter = adapter as? MultJoinAdapter
                                    model.data?.let { data ->
                                        multJoinAdapter?.openCloseCamera(data)
                                    }
                                }
                            }
                            Logger.info(TAG, model.type.toString())
                        } else if (model.type == LiveMessageTypes.getLiveTopUserAvatarUpdate()) {
                            // 红榜用户头像更新
                            if (model.data?.topUserAvatarList.isNullOrEmpty()) {
                                topUserAvatarList.clear()
                            } else {
                                topUserAvatarList = model.data?.topUserAvatarList!!
                            }
                            findViewById<RecyclerView>(R.id.rv_rank_top)?.adapter?.let {
                                (it as? RankTopAdapter)?.update(topUserAvatarList)
                            }
                        } else if (model.type == LiveMessageTypes.getLiveGlobalGift()) {
                            // 全服礼物动画展示
                            showGlobalGiftMessage(
                                model.data?.giftId,
                                model.data?.userNickname,
                                model.data?.userAvatar,
                                model.data?.girlNickname,
                                model.data?.girlAvatar,
                                model.data?.girlUdid
                            )

                        } else if (model.type == LiveMessageTypes.getLuckyGiftAwardMsg()) {
                            // 幸运礼物中奖消息
                            // 解析IM消息为GiftMessage
                            val live_message = LiveMessage()
                            // For lucky-gift awards the bet count is carried in giftNum, and a
                            // missing gameType becomes an empty string.
                            live_message.gameType = model.data?.gameType ?: ""
                            live_message.messageType = MessageTypes.getLuckyGiftAward()
                            live_message.senderInfo = UserInfo().also {
                                it.avatar = model.data?.userAvatar
                                it.nickname = model.data?.userNickname
                            }
                            live_message.giftMessage = GiftMessage().also {
                                it.giftId = model.data?.giftId ?: 0
                                it.giftNum = model.data?.betNum ?: 0
                            }
                            live_message.awardCoins = model.data?.awardCoins
                            // 直播间往聊天列表中插入消息
                            (chat_list?.adapter as? LiveRoomChatAdapter)?.run {
                                isCacheLiveChatData(live_message)
                            }
                        } else if (model.type == LiveMessageTypes.getAcceptCgConn()) {
                            // The PK state is stored through setSearchKeyword. Connect sets the
                            // connecting state, PK start sets pking, PK stop returns to
                            // connecting, and connection stop returns to living.
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.getConnecting())
                            // A ViewStub can be inflated only once, and it leaves the hierarchy
                            // after inflating. livePkView is the guard that keeps a second PK
                            // message from inflating it again. The PK views are bound once, right
                            // after inflation.
                            if (livePkView == null) {
                                livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                                livePkView?.let {
                                    LivePkManager.getInstance().bindViews(it)
                                }
                            }
                            LivePkManager.getInstance().apply {
                                bindData(
                                    enterLive?.streamerInfo,
                                    model.data,
                                    OpenStreamerProfileAction(this@LiveRoomActivity),
                                    OpenAnotherGirlProfileAction(model, this@LiveRoomActivity)
                                )
                            }
                            // The connect start time is stamped when the message is handled, not
                            // taken from the server.
                            LivePkManager.getInstance().setStartTime(System.currentTimeMillis())
                            val logObject = JSONObject()

                            // Analytics failures, such as a JSONException from put, are caught
                            // here so they cannot undo the PK state that has already been set.
                            try {
                                logObject.put(
                                    LogKeys.getUdidKey(),
                                    enterLive?.streamerInfo?.udid ?: ""
                                )
                                logObject.put(
                                    LogKeys.getCountryKey(),
                                    enterLive?.streamerInfo?.country ?: ""
                                )
                                EventReporter.getInstance().logEvent(
                                    SensorsLogSender.Events.live_broadcast_CGlink_enter,
                                    logObject
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (model.type == LiveMessageTypes.getStopCgConn()) {
                            CommonConfig.getInstance().setLastTimeMs(0)
                            stopConnectLog();
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.getLiving())
                        } else if (model.type == LiveMessageTypes.getAcceptCgPk()) {
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.getPking())
                            model.data?.let {
                                // The PK duration arrives in seconds and the countdown takes
                                // milliseconds, so 180 becomes 180000. The Int product overflows
                                // past about 2,147,483 seconds. With no duration, no countdown
                                // starts.
                                it.pkDurationSec?.let { pkTime ->
                                    LivePkManager.getInstance()
                                        .startPkCountdown(pkTime.toInt() * 1000)
                                }
                            }
                            LivePkManager.getInstance().setPkStartTime(System.currentTimeMillis())
                            val logObject = JSONObject()

                            try {
                                logObject.put(
                                    LogKeys.getUdidKey(),
                                    enterLive?.streamerInfo?.udid ?: ""
                                )
                                logObject.put(
                                    LogKeys.getCountryKey(),
                                    enterLive?.streamerInfo?.country ?: ""
                                )
                                EventReporter.getInstance().logEvent(
                                    SensorsLogSender.Events.live_broadcast_PK_enter,
                                    logObject
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (model.type == LiveMessageTypes.getStopCgPk()) {
                            CommonConfig.getInstance().setSearchKeyword(PkStateKeys.getConnecting())
                            CommonConfig.getInstance().setLastTimeMs(0)
                            // A PK stopped before any result arrives is shown as a draw.
                            LivePkManager.getInstance().showPkResult(MatchResultKeys.getDraw())
                        } else if (model.type == LiveMessageTypes.getPkLiveGift()) {
                            // The totals sent here replace the current PK values instead of adding
                            // to them, and a missing side counts as 0.
                            LivePkManager.getInstance().updatePkGiftValues(
                                model.data.myTotalPkGiftValues ?: 0,
                                model.data.herTotalPkGiftValues ?: 0
                            )
                        } else if (model.type == LiveMessageTypes.getCgPkResult()) {
                            // A result message with no pkResult is shown as a draw.
                            LivePkManager.getInstance()
                                .showPkResult(model.data.pkResult ?: MatchResultKeys.getDraw())
                        }


                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            // Room user and stream updates are only logged and change no state.
            override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
                Logger.debug(TAG, "onRoomUserUpdate:roomID = $roomID, updateType = $updateType")
                val length = userList.size
                for (i in 0 until length) {
                    Logger.debug(TAG, "userID = ${userList[i].userID}, userName = ${userList[i].userName}")
                }
            }

            override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
                Logger.debug(TAG, "onRoomStreamUpdate: roomID = $roomID, updateType = $updateType")
                if (streamList != null) {
                    val length = streamList.size
                    for (i in 0 until length) {
                        Logger.debug(TAG, "streamID = ${streamList[i].streamID}")
                    }
                }
            }

            override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) {
                Logger.debug(TAG, "onRoomStateUpdate: roomID = $roomID, state = ${state.toString()}, errorCode = $errorCode" + ",errorMsg:" +
                            CommonConfig.getInstance().getIndexToName()[errorCode]
                )
                CommonConfig.getInstance().getMainModel()?.onRoomStateUpdate(roomID, state, errorCode, extendedData)
                // Only a transition to DISCONNECTED goes to the failure handler. Other states are
                // just forwarded.
                if (state == ZegoRoomState.DISCONNECTED) {
                    loginMultiRoomFailedHandle(errorCode)
                }
            }

            override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errCode: Int, extendedData: JSONObject) {
                Logger.debug(TAG, "onPublisherStateUpdate: streamID = $streamID, state = $state, errCode = $errCode" + ",errorMsg:" +
                            CommonConfig.getInstance().getIndexToName()[errCode])
                // The screenshot timer starts only when the connect push stream reaches PUBLISHING
                // and the interval is above 0. It can start again on each later PUBLISHING
                // transition.
                if (streamID == getConnectPushStreamId() && state == ZegoPublisherState.PUBLISHING) {
                    connectScreenShotIntSec?.let {
                        if (it.toInt() > 0) {
                            screenTimerStart(it.toInt())
                        }
                    }
                }
            }

            override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errCode: Int, extendedData: JSONObject) {
                Logger.debug(TAG, "onPlayerStateUpdate: streamID = $streamID, state = $state, errCode = $errCode" + ",errorMsg:" +
                            CommonConfig.getInstance().getIndexToName()[errCode]
                )
            }

            // The quality callbacks add nothing beyond the default behaviour.
            override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
                super.onPlayerQualityUpdate(streamID, quality)
            }

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                Logger.debug(TAG, "onPlayerRenderVideoFirstFrame:")
                // isInPictureInPictureMode exists from API 24. While in picture-in-picture the
                // overlay layout and backgrounds are left as they are. Below API 24 they are
                // always shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!isInPictureInPictureMode) {
                        findViewById<ConstraintLayout>(R.id.play_layout)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.top_bg)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.bottom_bg)?.visibility = View.GONE
                    }
                } else {
                    findViewById<ConstraintLayout>(R.id.play_layout)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.top_bg)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.bottom_bg)?.visibility = View.GONE
                }
                // The first rendered frame reveals the texture and removes every loading
                // indicator.
                findViewById<TextureView>(R.id.live_stream_camera)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.loading_iv)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_loading_circle)?.visibility = View.GONE
                findViewById<SVGAImageView>(R.id.svga_loading_circle)?.run {
                    y(true)
                    visibility = View.GONE
                }
            }

            override fun onPlayerVideoSizeChanged(streamID: String?, width: Int, height: Int) {
                super.onPlayerVideoSizeChanged(streamID, width, height)
                Logger.info(TAG, "streamID:$streamID width:$width height:$height")
                setVideoWidth(width)
                setVideoHeigh(height)
                // A frame wider than it is tall is treated as a PK stream. For example, 1280x720
                // takes this branch, while 720x1280 and a square 720x720 take the single-stream
                // branch below.
                if (width > height) {
                    // This is the same one-time stub inflation as the PK connect message.
                    // Whichever path runs first inflates the stub and binds it, and the other path
                    // reuses livePkView.
                    if (livePkView == null) {
                        livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                        livePkView?.let {
                            LivePkManager.getInstance().bindViews(it)
                        }
                    }
                    LivePkManager.getInstance().apply {
                        showPkLayout()
                    }
                    (findViewById<TextureView>(R.id.live_stream_camera)?.parent as? ViewGroup)?.removeView(
                        findViewById<TextureView>(R.id.live_stream_camera)
                    )
                    // In picture-in-picture the PK stream goes into cl_texture_root instead of the
                    // PK container, and the window is reshaped to 9:8. PictureInPictureParams
                    // needs API 26, which is why the version check is here.
                    if (isPictureInPicureing && Build.VERSION.SDK_INT >= 26) {
                        val builder = PictureInPictureParams.Builder()
                        val aspectRatio = Rational(9, 8)
                        val params = builder.setAspectRatio(aspectRatio).build()
                        setPictureInPictureParams(params)
                        val layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                        findViewById<ConstraintLayout>(R.id.cl_texture_root)?.addView(findViewById<TextureView>(R.id.live_stream_camera), 0, layoutParams)
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_pk_texture_root)?.addView(
                            findViewById<TextureView>(R.id.live_stream_camera), 0,
                            ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                    hidePKView()
                } else {
                    LivePkManager.getInstance().apply {
                        dismissPkView()
                    }
                    (findViewById<TextureView>(R.id.live_stream_camera)?.parent as? ViewGroup)?.removeView(
                        findViewById<TextureView>(R.id.live_stream_camera)
                    )
                    // Adding the texture back at index 0 puts the single stream under the other
                    // children of cl_texture_root.
                    findViewById<ConstraintLayout>(R.id.cl_texture_root)?.addView(
                        findViewById<TextureView>(R.id.live_stream_camera), 0,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    updateGameList()
                    // The single-stream layout switches the picture-in-picture window back to
                    // portrait 9:16. Android rejects aspect ratios outside roughly 1:2.39 to
                    // 2.39:1, and both 9:16 (0.5625) and 9:8 (1.125) fall inside that range.
                    if (isPictureInPicureing && Build.VERSION.SDK_INT >= 26) {
                        val builder = PictureInPictureParams.Builder()
                        val aspectRatio = Rational(9, 16)
                        val params = builder.setAspectRatio(aspectRatio).build()
                        setPictureInPictureParams(params)
                    }
                }
            }

            override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
                super.onPublisherQualityUpdate(streamID, quality)
            }

        }
        // The handler is kept in this activity and also handed to CommonConfig. This method itself
        // never passes it to the engine.
        eventHandler = handler
        CommonConfig.getInstance().setZegoEventHandler(handler)
    }

}
