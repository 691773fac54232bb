package com.example.other.liveroom

import android.graphics.Bitmap
import android.os.CountDownTimer
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.CallSourceKeys
import app.constants.CodeLevelKeys
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.LiveEndKeys
import app.constants.LiveRoomKeys
import app.constants.MessageType
import app.screencapture.ScreenCaptureUtils
import analytics.SensorsLogReporter
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.BasePayActivity
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.TextMessage
import com.example.config.model.liveroom.UserInfo
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.liveroom.adapter.ExternalGiftAdapter
import com.example.other.liveroom.adapter.HeadAudienceAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCDNConfig
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener as KeyboardHeightObserver

class LiveRoomActivity: BasePayActivity(), KeyboardHeightObserver {

    private val TAG = javaClass.simpleName
    private var chatList: RecyclerView? = null
    private var currentUserInfo: UserInfo? = null
    private var externalGiftAdapter: ExternalGiftAdapter? = null

    private var externalGiftData = ArrayList<GiftModel>()
    private var engine: ZegoExpressEngine? = null

    private var roomType: String? = null
    private var liveStatus: String? = null

    private var isChanging = false

    lateinit var adapter: ChatTipAdapter
    private var screenshotTimer: CountDownTimer? =null
    private var enterStartTime: Long?=null
    private var apiEndReason:String?=null

    //进房接口返回的参数
    private var enterLive:EnterLive?=null

    /**
     * 拉流
     */
    private fun pullStream(streamId: String?, streamUrl: String?, flvMode: Boolean, roomID: String?) {
        Logger.debug(TAG,"pull StreamId:${streamId} streamUrl:${streamUrl}")
        // 设置播放视图和渲染模式
        val remoteCanvas = ZegoCanvas(findViewById<TextureView>(R.id.live_stream_camera))
        remoteCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        // 开始播放远端视频流
        val playerConfig = ZegoPlayerConfig()
        // flv 模式下走 CDN 拉流
        if (flvMode) {
            // The CDN URL is used only in flv mode; otherwise streamUrl is not passed to the
            // player.
            playerConfig.cdnConfig = ZegoCDNConfig().apply {
                url = streamUrl
            }
        }
        playerConfig.roomID = roomID
        engine?.startPlayingStream(streamId, remoteCanvas, playerConfig)

        // The speaker and microphone are unmuted after playback starts, so audio is live as soon
        // as the stream plays.
        engine?.muteSpeaker(false)
        // 停止静音推流
        engine?.muteMicrophone(false)
    }

    /**
     * 推流
     */
    private fun pushStream(streamId: String?){
        ToastUtils.instance.showIfEnabled("start push $streamId")
        // 配置推流参数，如设置房间 ID
        val publisherConfig = ZegoPublisherConfig()
        // The publish room ID comes from the shared streamTitle, not from the entered room's info.
        publisherConfig.roomID = CommonConfig.instance.streamTitle
        // 开启推流到 main 通道
        engine?.startPublishingStream(streamId, publisherConfig, ZegoPublishChannel.MAIN)
    }


    /**
     * 退出log
     */
    private fun quitLog(){
        // enterStartTime marks an unreported entry. Clearing it after reporting means a second
        // call reports nothing.
        if(enterStartTime!=null){
            var code= CodeLevelKeys.instance.twoCode
            // The code is twoCode unless the live has ended. Then it is oneCode when the API end
            // reason is a call, otherwise zeroCode.
            if(liveStatus==LiveEndKeys.instance.liveEnd){
                code=if (apiEndReason==CallSourceKeys.instance.call) CodeLevelKeys.instance.oneCode else CodeLevelKeys.instance.zeroCode
            }
            //上报退房
            SensorsLogReporter.reportLiveQuit(
                enterLive?.streamerInfo?.udid ?: "",
                enterLive?.streamerInfo?.country ?: "",
                enterStartTime ?: 0L,
                code
            )
            enterStartTime=null
        }
        // The end reason is cleared even when nothing was reported, so it cannot carry into the
        // next quit.
        apiEndReason=null
    }

    /**
     * 重新设置聊天列表
     * */
    private fun reSetChatList(){
        // The old list's messages are copied before its view is removed, because the new
        // RecyclerView starts with an empty adapter.
        val oldChatList = chatList
        if(oldChatList!=null){
            //若RecyclerView不为空
            val existingMsg=ArrayList<LiveMessage>()
            val chatAdapter=oldChatList.adapter as? LiveRoomChatAdapter
            chatAdapter?.data?.let {
                if(it.isNotEmpty()){
                    existingMsg.clear()
                    existingMsg.addAll(it)
                }
            }
            //先拿到layoutParam
            var layoutParams = oldChatList.layoutParams as? ConstraintLayout.LayoutParams
            //移除当前的RecyclerView并重新实例化
            val viewParent=oldChatList.parent
            if (viewParent is ConstraintLayout) {
                // The old view's layout params are reused so the new list keeps its constraints.
                // The defaults below apply only when the old params were not ConstraintLayout
                // params.
                viewParent.removeView(chatList)
                chatList = RecyclerView(this)
                // 如果 layoutParams 为空，则创建新的布局参数
                if (layoutParams == null) {
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        0
                    )
                    // 设置新的布局参数
                    layoutParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams?.endToStart = R.id.svga_call
                    layoutParams?.bottomToTop = R.id.external_gift
                    layoutParams?.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                    layoutParams?.matchConstraintMinHeight = DensityUtils.dpToPx(80f)
                    layoutParams?.matchConstraintMaxHeight = DensityUtils.dpToPx(240f)
                    layoutParams?.marginStart = DensityUtils.dpToPx(7f)
                    layoutParams?.bottomMargin = DensityUtils.dpToPx(7f)
                }
                viewParent.addView(chatList, layoutParams)
                // 设置滚动反弹效果
                chatList?.overScrollMode = View.OVER_SCROLL_ALWAYS
                // 不显示滚动条
                chatList?.isVerticalScrollBarEnabled = false
                //首尾透明
                chatList?.isVerticalFadingEdgeEnabled=true
                //透明部分大小
                chatList?.fadingEdgeLength=DensityUtils.dpToPx(50f)
                //重新设置adapter
                setChatListAdapter()
                //插入数据
                if(existingMsg.size<30){
                    //全部插入
                    insertMsgAll(ArrayList(existingMsg), false)
                }else{
                    //截取后三十个
                    insertMsgAll(ArrayList(existingMsg.subList(existingMsg.size-30,existingMsg.size)), false)
                }
                // isChanging is reset only when the parent is a ConstraintLayout; otherwise
                // nothing is rebuilt and the flag keeps its value.
                isChanging=false
            }
        }
    }

    //隐藏直播结束和主播离开相关的视图
    private fun regainLiveUI(){
        findViewById<ConstraintLayout>(R.id.live_end_layout)?.visibility=View.GONE
        findViewById<ImageView>(R.id.iv_away_bg)?.visibility=View.GONE
        findViewById<ImageView>(R.id.iv_away_small)?.visibility=View.GONE
        findViewById<TextView>(R.id.tv_away_desc)?.visibility=View.GONE
        // Hiding the end-of-live views also cancels the pending load of the recommendation list
        // shown there.
        cancelLoadLiveEndRecGirlListRunnable()
    }

    //移除观众
    private fun removeUser(userInfo:UserInfo){
        //观众列表
        val liveUserList=enterLive?.liveUserList
        if(liveUserList?.isNotEmpty() == true){
            // Users are matched by udid, and only the first match in each list is removed.
            val index = liveUserList.indexOfFirst {
                userInfo.udid == it.udid
            }
            if(index>=0){
                liveUserList.removeAt(index)
            }
        }
        val liveBuyUserList=enterLive?.liveBuyUserList
        if(liveBuyUserList?.isNotEmpty() == true){
            val index = liveBuyUserList.indexOfFirst {
                userInfo.udid == it.udid
            }
            if(index>=0){
                liveBuyUserList.removeAt(index)
            }
        }
        // The adapter is cast directly, so this expects head_audience_rv to use a
        // HeadAudienceAdapter.
        findViewById<RecyclerView>(R.id.head_audience_rv)?.adapter?.let {
            (it as HeadAudienceAdapter).remove(userInfo)
        }
    }

    /**
     * 推流截图
     */
    fun saveScreenshotFromPushStream(){
        //获取推流截图
        Logger.debug(TAG, "saveScreenshotFromPushStream")

        ZegoEngineManager.takeSnapshot(object:IZegoPublisherTakeSnapshotCallback{
            override fun onPublisherTakeSnapshotResult(errorCode: Int, bitmap: Bitmap?) {
                // A null bitmap means no upload. errorCode is not checked, so any returned bitmap
                // is uploaded.
                bitmap?.let {
                    ScreenCaptureUtils.upload(it,this@LiveRoomActivity,PictureScanAction(this@LiveRoomActivity))
                }
            }
        })
    }

    private fun screenTimerStart(intervalTime:Int){
        Logger.debug(TAG, "screenTimerStart intervalTime:${intervalTime}")
        if (screenshotTimer !=null) {
            return
        }
        screenshotTimer?.cancel()
        // Only one countdown timer exists at a time: while screenshotTimer is set, later calls
        // return early and their intervalTime is ignored. The interval is in seconds, so 15 gives
        // 15000 ms.
        screenshotTimer = ScreenshotCountdownTimer(intervalTime * 1000L, this).apply {
            start()
        }
    }

    /**
     * 直播关注角色消息
     */
    private fun sendFollowMsg(){
        // The flag is cleared first, so the external gift list is rebuilt from outerShowGiftIdList
        // only on the first follow.
        if(enterLive?.showFollowFreeGift==true){
            enterLive?.showFollowFreeGift=false
            //刷新外显礼物列表
            externalGiftData.clear()
            (enterLive?.outerShowGiftIdList)?.forEach {
                // Ids with no matching gift are skipped, so fewer than the listed ids may be
                // shown.
                GiftImageLoader.instance.copyGiftById(it.toLong())?. let {
                    externalGiftData.add(it)
                }
            }

            // 确保ArrayList中只保留前六个元素
            if (externalGiftData.size > 6) {
                externalGiftData = externalGiftData.take(6) as ArrayList<GiftModel>
            }
            // The adapter data is replaced rather than appended, so it holds at most six gifts.
            externalGiftAdapter?.data?.clear()
            externalGiftAdapter?.addData(externalGiftData)

        }

        val textMessage = enterLive?.streamerInfo?.nickname?.let {
            TextMessage(
                0,
                it
            )
        }
        val liveMessage = LiveMessage()
        liveMessage.messageType = MessageType.instance.follow
        //currentUserInfo如果是空的话新建一个发送者信息
        if(currentUserInfo!=null){
            // senderInfo refers to the same object as currentUserInfo, so this nickname assignment
            // also changes currentUserInfo.
            liveMessage.senderInfo = currentUserInfo
            liveMessage.senderInfo?.nickname = CommonConfig.instance.deviceId2
        }else{
            liveMessage.senderInfo = UserInfo()
            liveMessage.senderInfo?.udid=DeviceIdentity.instance.deviceId
            liveMessage.senderInfo?.nickname = CommonConfig.instance.deviceId2
            liveMessage.senderInfo?.avatar = CommonConfig.instance.deviceId
        }
        liveMessage.followUdid= enterLive?.streamerInfo?.udid
        liveMessage.followNickname=enterLive?.streamerInfo?.nickname
        liveMessage.textMessage = textMessage
        // Without a room id no follow message is sent, but the gift list above has already been
        // refreshed.
        enterLive?.roomInfo?.roomId?.let {
            sendMsg(CommonConfig.instance.deviceId2, it,MessageType.instance.follow,
                enterLive?.streamerInfo?.nickname?:"",liveMessage)
        }
    }

    private fun sendGift(giftModel: GiftModel, toUserInfo: UserInfo?, isTicket:Boolean=false, noReply:Boolean=false){
        val giftMessage = GiftMessage()
        giftMessage.giftId = giftModel.id.toInt()
        giftMessage.giftName = giftModel.name
        giftMessage.coins = giftModel.coins
        giftMessage.giftNum = 1
        // Only a new-lucky gift with a positive giftNum sends more than one. Every other gift
        // sends exactly 1.
        if(giftModel.giftType ==GiftCategoryKeys.instance.newLucky && giftModel.giftNum > 0){
            giftMessage.giftNum = giftModel.giftNum
            giftMessage.giftSource = GiftMenuKeys.instance.newLuckyGift
            giftMessage.luckyComboTime = giftModel.luckyComboTime
        }
        giftMessage.costType = giftModel.costType
        // For example, 50 coins times a giftNum of 3 gives totalCoins 150.
        giftMessage.totalCoins = giftMessage.coins * giftMessage.giftNum
        giftMessage.giftType = giftModel.giftType
        val giftMessageJson = CommonConfig.instance.gson?.toJson(giftMessage)
        val liveMessage = LiveMessage()
        liveMessage.messageType = MessageType.instance.gift
        //是否已经有用户数据
        if(currentUserInfo!=null){
            liveMessage.senderInfo = currentUserInfo
        }else{
            liveMessage.senderInfo=UserInfo()
            liveMessage.senderInfo?.udid=DeviceIdentity.instance.deviceId
            liveMessage.senderInfo?.nickname=CommonConfig.instance.deviceId2
            liveMessage.senderInfo?.avatar=CommonConfig.instance.deviceId
        }
        liveMessage.giftMessage =giftMessage
        liveMessage.receiverInfo =toUserInfo
        // If gson is unavailable or serialization yields null, nothing is sent and the user sees a
        // failure toast.
        if(giftMessageJson!=null){
            //幸运礼物单独走 playLuckyGift 接口
            if(giftModel.giftType==GiftCategoryKeys.instance.lucky){
                liveMessage.giftMessage?.giftSource=GiftMenuKeys.instance.luckyGift
                liveMessage.giftMessage?.giftType =GiftCategoryKeys.instance.lucky
                //当前直播间房主的udid
                val roomContentUdid= enterLive?.streamerInfo?.udid ?:""
                //房间号
                val roomId= enterLive?.roomInfo?.roomId ?:""
                //房间类型
                val roomCategory= enterLive?.roomInfo?.roomType?: LiveRoomKeys.instance.liveRoom
                // Lucky gifts always request a count of 1, whatever giftNum is. Missing udid or
                // room id are sent as empty strings.
                ApiManager.api.playLuckyGift(
                    giftModel.id.toInt(),
                    1,
                    roomContentUdid,
                    roomId,
                    roomCategory)
                    .subscribeOn(Schedulers.io()) // 在后台线程执行网络请求
                    .observeOn(AndroidSchedulers.mainThread()) // 在UI线程处理请求结果
                    .subscribe(
                        {
                            this@LiveRoomActivity.setLoading(false)
                            // Only the noReply path posts a room message. It is marked as free
                            // with totalCoins 0, and a positive returned coin amount is shown in a
                            // dialog.
                            if(noReply){
                                //拉霸抽中的免费礼物
                                liveMessage.giftMessage?.totalCoins=0
                                liveMessage.giftMessage?.giftSource=GiftMenuKeys.instance.lubo
                                val msg = it?.coins?: 0
                                if(msg>0){
                                    showAlertDialog(msg.toString(),giftModel.costType)
                                }
                                liveMessage.giftMessage?.giftPrice=giftModel.coins
                                liveMessage.giftMessage?.giftName=giftModel.name
                                enterLive?.roomInfo?.roomId?.let { roomId ->
                                    sendMsg(
                                        CommonConfig.instance.deviceId2,
                                        roomId,
                                        MessageType.instance.gift,
                                        enterLive?.streamerInfo?.nickname?:"",
                                        liveMessage
                                    )
                                }
                            }else{
                                // In this branch no room message is sent; the result is only
                                // logged.
                                liveMessage.giftMessage?.costType = giftModel.costType
                                Logger.debug(
                                    "luckyGift",
                                    "sendGiftGiftModelId:${giftModel.id}"
                                )
                            }
                        },
                        {
                            Logger.debug(
                                "luckyGift",
                                "sendGiftGiftFail:${it.message}"
                            )
                        },
                        {},
                        {}
                    )
            }else{
                //走正常流程
                enterLive?.roomInfo?.roomId?.let {
                    // In the normal path nothing is sent when the room id is missing.
                    if(isTicket){
                        sendTicketsGiftRequst(
                            CommonConfig.instance.deviceId2,
                            it,
                            MessageType.instance.gift,
                            giftMessageJson,
                            liveMessage,
                            noReply
                        )
                    }else{
                        sendGiftRequest(
                            toUserInfo?.udid,
                            CommonConfig.instance.deviceId2,
                            it,
                            MessageType.instance.gift,
                            giftMessageJson,
                            liveMessage,
                            noReply
                        )
                    }
                }
            }
        }else{
            ToastUtils.instance.show("send gifts fail")
        }
    }

    companion object {
        val LIVE_RECOMMEND_ITEM = ""
        val LIVE_RECOMMEND_INPUT_CHANNEL = ""
        val UNLOCK_TYPE_2 = -1
        val UNLOCK_TYPE_3 = -1
    }
}
