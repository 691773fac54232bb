package com.example.other.liveroom

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.constants.FragmentKeys
import app.constants.GiftMenuKeys
import app.constants.LevelTiers
import app.constants.LiveRoomKeys
import app.constants.PkStateKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.gift.GiftAnimationData
import app.gift.GiftAnimationRequest
import app.gift.GiftAnimator
import app.gift.GiftSenderInfo
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.TextHelper
import com.example.config.ViewUtils
import com.example.config.ZegoEngineManager
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog
import com.example.other.liveroom.adapter.MultJoinAdapter
import com.example.other.play.PlayVideoNewActivity
import im.zego.zegoexpress.ZegoExpressEngine
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {
    companion object {
        val liveRecommendInputChannel: String
            get() = LIVE_RECOMMEND_INPUT_CHANNEL
        val liveRecommendItem2: String
            get() = LIVE_RECOMMEND_ITEM
        val unlockType2: Int
            get() = UNLOCK_TYPE_2
        val unlockType3: Int
            get() = UNLOCK_TYPE_3
    }
    lateinit var adapter: ChatTipAdapter
    private val TAG = LiveRoomActivity::class.java.simpleName
    private var roomType = ""
    private var pageUrl = ""
    private var engine: ZegoExpressEngine? = null
    private var girl: Girl? = null
    private var enterLive: EnterLive? = null
    private lateinit var giftAnimator: GiftAnimator
    private var gender: String? = null
    private var pullStreamId: String? = ""
    
    /**
     * Maps the checked radio button to a report reason and writes it into the shared ref, so the
     * caller reads it after the listener fires; any id not listed here, including -1 for a cleared
     * group, becomes "other".
     */
    private fun onReportReasonChecked(reason: Ref.ObjectRef<String>, group: RadioGroup, checkedId: Int) {
        when(checkedId){
            com.example.config.R.id.sexy ->reason.element = "sexy"
            com.example.config.R.id.religion ->reason.element = "religion"
            com.example.config.R.id.violence ->reason.element = "violence"
            com.example.config.R.id.fake ->reason.element = "fake"
            com.example.config.R.id.language ->reason.element = "language"
            com.example.config.R.id.content_rb ->reason.element = "content"
            else -> reason.element = "other"
        }
    }
    
    // Queues the small gift banner animation for the gift carried by the message.
    internal fun showSmallGiftAnimation(message: LiveMessage, model: GiftModel) {
        // Gift messages can still arrive after the activity is destroyed, so they are dropped
        // instead of being queued on a dead animator.
        if (isDestroyed) return
        // imageUrl is null when the gift id is not found by GiftImageLoader; giftResId is looked
        // up by name, so both sources are set and the animator picks between them.
        val animationData = GiftAnimationData(
            giftId = model.id.toString(),
            giftName = model.name,
            imageUrl = GiftImageLoader.findGiftById(model.id)?.imageUrl,
            giftCount = model.giftNum,
            isLiveLuckyPlay = message.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift
        ).apply {
            giftResId = GiftImageLoader.getGiftResId(model.name)
        }
        // Only the sender's nickname is run through the live sensitive-word list; the receiver's
        // nickname is shown as it comes.
        val giftSenderInfo = GiftSenderInfo(
            fromUdid = message.senderInfo?.udid,
            toUdid = message.receiverInfo?.udid,
            fromName = TextHelper.maskWords(message.senderInfo?.nickname ?: "", CommonConfig.instance.configData?.liveSensitiveWordList),
            toName = message.receiverInfo?.nickname,
            fromAvatar = message.senderInfo?.avatar ?: "",
            "",
            0,
            level = message.senderInfo?.level
        )
        val animationRequest = GiftAnimationRequest().apply {
            this.animationData = animationData
            this.senderInfo = giftSenderInfo
        }
        giftAnimator.play(animationRequest)
    }
    
    private fun showVipBuyPop(commodityDiscount: String, commodityType: String = LevelTiers.empty) {
        val popupWindow = ViewUtils.createBuyEasyVipPopupWithDefaults(
            videoType = VideoTypeKeys.other,
            activity = this,
            pageUrl = pageUrl,
            listener = { },
            callBack = VipBuyCallBack(),
            recordId = "",
            streamerId = enterLive?.streamerInfo?.udid?:"",
            authorGender = 0,
            authorVideoId = VideoSourceKeys.other,
            authorSourceChannel = "",
            country = enterLive?.streamerInfo?.country?:"",
            commodityDiscount = commodityDiscount,
            commodityType = commodityType
        )
        popupWindow?.showAtLocation(window.decorView, android.view.Gravity.CENTER, 0, 0)
    }
    
    internal fun startProfileDialog(userInfo: UserInfo, isShowChat: Boolean = false) {
        var bottomSheetDialog: LiveRoomProfileBottomSheetDialog? = LiveRoomProfileBottomSheetDialog.newInstance(userInfo, isShowChat)
        bottomSheetDialog?.onLiveProfileClick = object : LiveRoomProfileBottomSheetDialog.LiveProfileClickListener {
            override fun onVideoCallClick(info: Girl) {
                callGirl(info)
            }
            override fun onMessageClick(info: Girl) {
                toMessage(info)
            }
            override fun onAvatarClick(girl: Girl) {
                toLiveRoom(girl, context = this@LiveRoomActivity, inputChanncel = FragmentKeys.recommendLikeFragment)
                // Only the avatar click dismisses the sheet; video call and message leave it open.
                bottomSheetDialog?.dismiss()
            }
        }
        bottomSheetDialog!!.show(supportFragmentManager, "LiveRoomProfileBottomSheetDialog")
    }
    
    private fun stopConnectLog() {
        // Both durations are whole seconds, truncated: a 2500 ms gap gives 2. Values at or below 0
        // are sent as 0.
        val connectTime =
            ((System.currentTimeMillis() - LivePkManager.instance.pkDuration) / 1000).toInt()
        // While a PK is running, leaving the room reports both a PK quit and a link quit; while
        // only connecting, just the link quit. Each report has its own try so a failure in one
        // still sends the other.
        if (CommonConfig.instance.pendingText == PkStateKeys.pking) {
            val duration =
                ((System.currentTimeMillis() - LivePkManager.instance.startTime) / 1000).toInt()
            //此直播间PK 发生 页面离开
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.udidKey, enterLive?.streamerInfo?.udid ?: "")
                jsonObject.put(LogKeys.countryKey, enterLive?.streamerInfo?.country ?: "")
                jsonObject.put(LogKeys.durationKey, if (duration <= 0) 0 else duration)
                EventReporter.instance.track(
                    SensorsLogSender.Events.live_broadcast_PK_quit,
                    jsonObject,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            //此直播间CG link 发生 页面离开
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.udidKey, enterLive?.streamerInfo?.udid ?: "")
                jsonObject.put(LogKeys.countryKey, enterLive?.streamerInfo?.country ?: "")
                jsonObject.put(LogKeys.durationKey, if (connectTime <= 0) 0 else connectTime)
                EventReporter.instance.track(
                    SensorsLogSender.Events.live_broadcast_CGlink_quit,
                    jsonObject,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (CommonConfig.instance.pendingText == PkStateKeys.connecting) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.udidKey, enterLive?.streamerInfo?.udid ?: "")
                jsonObject.put(LogKeys.countryKey, enterLive?.streamerInfo?.country ?: "")
                jsonObject.put(LogKeys.durationKey, if (connectTime <= 0) 0 else connectTime)
                EventReporter.instance.track(
                    SensorsLogSender.Events.live_broadcast_CGlink_quit,
                    jsonObject,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    private fun stopPullStream() {
        Logger.e(TAG, "stopPullStream pullStreamId:$pullStreamId")
        // pullStreamId starts as "", so nothing is stopped until a stream id has been set.
        if (!pullStreamId.isNullOrEmpty()) {
            engine?.stopPlayingStream(pullStreamId)
        }
        // Multi rooms also play the guest streams held by MultJoinAdapter; these are stopped too,
        // and skipped when the list has no such adapter.
        if (roomType == LiveRoomKeys.multiRoom) {
            val mView = findViewById<RecyclerView>(R.id.mult_join_rv)
            (mView?.adapter as? MultJoinAdapter)?.stopPullPush()
        }
    }
    private fun stopPushStream(){
        engine?.stopPublishingStream()
    }
    private  fun toAppBackground() {
        // Background mode is switched off and the mic link and streams are stopped before
        // logOutRoom, so the room is left with nothing still playing.
        ZegoEngineManager.setBackgroundEnabled(false)
        disconnectMikeClick(false)
        stopPullStream()
        logOutRoom("appbackground")
    }
    
    private fun toAuthor() {
        // Nothing opens when the streamer has no udid; the same udid serves as both author id and
        // udid below.
        enterLive?.streamerInfo?.let{streamerInfo->
            if (streamerInfo.udid.isNullOrEmpty()) return
            val bundle = Bundle()
            var girl:Girl? = null
            streamerInfo.udid?.let {
                girl = Girl(it,streamerInfo.nickname?:"").apply {
                    udid  = it
                    avatar =  streamerInfo.avatar
                    age =  streamerInfo.age
                    // A missing streamer gender is sent as "female".
                    gender = streamerInfo.gender?:"female"
                    authorId = it
                }
            }
            bundle.apply {
                putString(AuthorFragment.argAuthorId, streamerInfo.udid)
                putString(AuthorFragment.argAuthorUdid, streamerInfo.udid)
                putString(AuthorFragment.argAuthorAvator, streamerInfo.avatar)
                putString(AuthorFragment.argAuthorName, streamerInfo.nickname)
                putString(AuthorFragment.argAuthorType,"chatGirl")
                putSerializable(AuthorFragment.argData, girl)
            }
            // Attribution fields are set before startActivity so the next page reports with them;
            // toMessage and toPlayVideoActivity do the same with their own channel.
            SensorsLogReporter.apply {
                fallbackFunction = UserSession.functionName
                fallbackSourceChannel = UserSession.authorChannel
                specialPreviousPage = UserSession.functionName
                defaultPreviousPage = UserSession.functionName
                specialTriggerPage = UserSession.authorChannel
            }
            val intent = Intent(this, AuthorDetailActivity::class.java).apply { putExtras(bundle) }
            startActivity(intent)
        }
    }
    
    private fun toMessage(userInfo: Girl?) {
        if (userInfo == null) return
        SensorsLogReporter.apply {
            fallbackFunction = UserSession.functionName
            fallbackSourceChannel = UserSession.chatChannel
            specialPreviousPage = UserSession.functionName
            defaultPreviousPage = UserSession.functionName
            specialTriggerPage = UserSession.chatChannel
        }
        
        val intent = Intent(this, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, userInfo.authorId)
        bundle.putString(ChatDetailActivity.param2Key, userInfo.nickname)
        // Uses the first avatar's url, or null when the list is null or empty.
        bundle.putString(ChatDetailActivity.param3Key, userInfo.avatarList?.getOrNull(0)?.url)
        bundle.putSerializable(ChatDetailActivity.param5Key, userInfo)
        bundle.putString(ChatDetailActivity.param11Key, userInfo.type)
        // The female marker is only added for "chatGirl" and "mock" types; other types get no
        // param12 entry.
        if ("chatGirl" == userInfo.type|| "mock" == userInfo.type){
            bundle.putString(ChatDetailActivity.param12Key,"female")
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }
    
    private fun toPlayVideoActivity(girl: Girl) {
        SensorsLogReporter.apply {
            fallbackFunction = UserSession.functionName
            fallbackSourceChannel = UserSession.playChannel
            specialPreviousPage = UserSession.functionName
            defaultPreviousPage = UserSession.functionName
            specialTriggerPage = UserSession.playChannel
        }
        val intent = Intent(this, PlayVideoNewActivity::class.java).apply {
            putExtra(PlayVideoNewActivity.argData, girl)
            putExtra(PlayVideoNewActivity.argVideo, -1)
            putExtra(PlayVideoNewActivity.argPageUrl, pageUrl)
            putExtra(PlayVideoNewActivity.isFromVertical, true)
            putExtra(PlayVideoNewActivity.argAuthorGender, "female")
            // A blank type is sent as "mock".
            if (girl.type.isNullOrBlank()){
                putExtra(PlayVideoNewActivity.argAuthorType, "mock")
            }else{
                putExtra(PlayVideoNewActivity.argAuthorType, girl.type)
            }
            // Author id and udid each fall back to the other when blank, so at least one filled
            // value reaches both extras.
            if (girl.authorId.isNullOrBlank()){
                putExtra(PlayVideoNewActivity.argAuthorId, girl.udid)
            }else{
                putExtra(PlayVideoNewActivity.argAuthorId, girl.authorId)
            }
            if (girl.udid.isNullOrBlank()){
                putExtra(PlayVideoNewActivity.argAuthorUdid, girl.authorId)
            }else{
                putExtra(PlayVideoNewActivity.argAuthorUdid, girl.udid)
            }
            putExtra(PlayVideoNewActivity.argAuthorSourceChannel, pageUrl)
        }
        startActivity(intent)
    }
}
