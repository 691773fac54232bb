package com.example.other.play

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import analytics.LogKeys
import app.constants.CallStatus
import app.constants.LiveStatusKeys
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.base.BasePayActivity
import com.example.config.dialog.AssistGirlDialog
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.other.ChatImageActivity
import com.example.other.R
import game.GameController
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * The one-to-one video screen with a girl: her video (or stream) plays under a blur until the call
 * is paid for, and a chat list beside it carries text, gifts and assist messages. Opened with the
 * girl under ARG_DATA and her ids under the ARG_AUTHOR_* keys.
 */
class PlayVideoNewActivity : BasePayActivity(), ChatPresenter {

    companion object {
        const val tag = "PlayVideoNewActivity"

        const val ARG_DATA = "argsdgwgd"
        const val ARG_VIDEO = "argdfsgd"
        const val ARG_PAGE_URL = "page_url"
        const val ARG_CHAT_ID = "chat_id"
        const val ARG_AUTHOR_TYPE = "author_type"
        const val ARG_AUTHOR_GENDER = "author_gender"
        const val ARG_AUTHOR_ID = "author_id_str"
        const val ARG_AUTHOR_UDID = "author_udid"
        const val ARG_AUTHOR_SOURCE_CHANNEL = "author_SGSDGS"
        const val ARG_MUST_THIS_GIRL = "ARG_MUST_THIS_GIRL"
        const val ARG_FROM = "arg_from"
        const val IS_FROM_VERTICAL = "IS_FROM_VERTICAL"
        const val ARG_IS_THREESOME = "arg_is_threesome"
        const val ARG_FROM_MATCH = "arg_from_match"
        const val ARG_CARD_ID = "arg_card_id"
        const val ARG_COINS_PER_MIN = "arg_coins_per_min"
        const val USER_UDID = "user_udid"

        /** Chat status value written when the girl's chat is unlocked by the v3 unlock. */
        const val unlockType3 = 3

        // The keys above under the other names callers use.
        const val argData = ARG_DATA
        const val argGirl = ARG_DATA
        const val GIRL = ARG_DATA
        const val KEY_GIRL_DATE = ARG_DATA
        const val argVideo = ARG_VIDEO
        const val argVideoPlayposition = ARG_VIDEO
        const val POSITION = ARG_VIDEO
        const val KEY_VIDEO_TYPE = ARG_VIDEO
        const val argPageUrl = ARG_PAGE_URL
        const val PLAY_TYPE = ARG_PAGE_URL
        const val OPEN_VALUE = ARG_PAGE_URL
        const val argAuthorType = ARG_AUTHOR_TYPE
        const val AUTHOR_TYPE = ARG_AUTHOR_TYPE
        const val KEY_INTERNAL_ORIGIN = ARG_AUTHOR_TYPE
        const val argAuthorGender = ARG_AUTHOR_GENDER
        const val GENDER = ARG_AUTHOR_GENDER
        const val KEY_SOURCE_ORIGIN = ARG_AUTHOR_GENDER
        const val argAuthorId = ARG_AUTHOR_ID
        const val AUTHOR_ID = ARG_AUTHOR_ID
        const val KEY_SOURCE_ID = ARG_AUTHOR_ID
        const val argAuthorUdid = ARG_AUTHOR_UDID
        const val argAuthorUduid = ARG_AUTHOR_UDID
        const val UDID = ARG_AUTHOR_UDID
        const val KEY_SOURCE_AUTHOR_ID = ARG_AUTHOR_UDID
        const val argAuthorSourceChannel = ARG_AUTHOR_SOURCE_CHANNEL
        const val KEY_SOURCE_PAGE = ARG_AUTHOR_SOURCE_CHANNEL
        const val argMustThisGirl = ARG_MUST_THIS_GIRL
        const val argFrom = ARG_FROM
        const val isFromVertical = IS_FROM_VERTICAL
        const val KEY_IS_SHOW_TIP = IS_FROM_VERTICAL
        const val isThreesome = ARG_IS_THREESOME
        const val FROM_MATCH = ARG_FROM_MATCH
        const val argCardId = ARG_CARD_ID
        const val CARD_ID = ARG_CARD_ID

        fun tag() = tag
        fun argData() = ARG_DATA
        fun girlKey() = ARG_DATA
        fun argVideo() = ARG_VIDEO
        fun indexKey() = ARG_VIDEO
        fun pageUrlKey() = ARG_PAGE_URL
        fun argChatId() = ARG_CHAT_ID
        fun argAuthorType() = ARG_AUTHOR_TYPE
        fun typeKey() = ARG_AUTHOR_TYPE
        fun argAuthorGender() = ARG_AUTHOR_GENDER
        fun genderKey() = ARG_AUTHOR_GENDER
        fun argAuthorId() = ARG_AUTHOR_ID
        fun authorIdKey() = ARG_AUTHOR_ID
        fun udidKey() = ARG_AUTHOR_UDID
        fun argAuthorSourceChannel() = ARG_AUTHOR_SOURCE_CHANNEL
        fun callSourceKey() = ARG_AUTHOR_SOURCE_CHANNEL
        fun argFrom() = ARG_FROM
        fun argIsThreesome() = ARG_IS_THREESOME
        fun fromMatchKey() = ARG_FROM_MATCH
        fun getCardIdKey() = ARG_CARD_ID
        fun coinsPerMinKey() = ARG_COINS_PER_MIN
    }

    var girl: Girl? = null
    var currentBean: VideoCallBean? = null
    var udid: String = ""
    var authorType: String = ""
    var sourceChannel: String = ""
    private var pageUrl: String = ""
    private var gender: String = "female"
    private var isThreesomeCall = false

    /** "freeZego" for a free call, otherwise the paid call's library. */
    var videoCallType: String = ""
    var roomId: String = ""
    var streamId: String = ""
    var hisStreamId: String = ""

    /** Set once the girl's stream joined the room; after that the connect timeout does nothing. */
    var hasUser = false
    var hasLoadHistory = false
    var payVideoListItemIndex = 0
    var invitingGirl2: Girl? = null

    override var presenter: ChatView? = null
    var presenter2: ChatView? = null
    var stopPlayRunnable: Runnable? = null
    var gameController: GameController? = null
    var buyVipAndCoinPopup: BuyEasyCoinsPopupNew? = null

    private var zegoVideoStreamType = ZegoVideoStreamType.BIG
    private var chatAdapter: PlayChatAdapter? = null
    private var sudGameId: Long? = null
    private var assistGirlInfo: AssistGirlInfo? = null
    private val disposables = CompositeDisposable()

    override val consumeLogModel: ConsumeLogModel = ConsumeLogModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.play_video_new_activity)
        compositeDisposable = disposables
        val extras = intent.extras
        girl = extras?.getSerializable(ARG_DATA) as? Girl
        udid = extras?.getString(ARG_AUTHOR_UDID) ?: girl?.udid ?: ""
        authorType = extras?.getString(ARG_AUTHOR_TYPE) ?: girl?.type ?: ""
        gender = extras?.getString(ARG_AUTHOR_GENDER) ?: "female"
        pageUrl = extras?.getString(ARG_PAGE_URL) ?: ""
        sourceChannel = extras?.getString(ARG_AUTHOR_SOURCE_CHANNEL) ?: ""
        isThreesomeCall = extras?.getBoolean(ARG_IS_THREESOME, false) ?: false

        val authorId = extras?.getString(ARG_AUTHOR_ID) ?: girl?.authorId ?: udid
        chatAdapter = PlayChatAdapter(
            gender, authorType, authorId, girl?.avatarList?.firstOrNull()?.url ?: "",
            girl?.nickname ?: "", PlayChatListener(this, girl)
        )
        findViewById<RecyclerView>(R.id.live_chat_list)?.apply {
            layoutManager = LinearLayoutManager(this@PlayVideoNewActivity)
            adapter = chatAdapter
        }
        findViewById<TextView>(R.id.author)?.text = girl?.nickname
        showBlur()
        startCallVideo()
    }

    /** Plays the girl's call video (her call URL, else her video's URLs, tried in turn); its end ends the call. */
    private fun startCallVideo() {
        val player = findViewById<NoLoadWithDoubleUrlVideo>(R.id.player) ?: return
        val urls = listOfNotNull(girl?.videoCallUrl) + (girl?.resource?.playUrlList ?: emptyList<String>())
        player.playUrlList = ArrayList(urls.filter { it.isNotBlank() })
        player.setVideoAllCallBack(AutoCompleteListener(this))
        player.startPlay()
    }

    override fun onDestroy() {
        stopPlayRunnable = null
        disposables.dispose()
        super.onDestroy()
    }

    /** Free calls, and calls of a girl whose chat is already unlocked, cost nothing. */
    fun checkIsFree(): Boolean = videoCallType == "freeZego" || currentBean?.freeMatch == true

    fun getZegoVideoStreamType(): ZegoVideoStreamType = zegoVideoStreamType

    /** A threesome call is in use once a second girl is invited or the screen was opened for one. */
    fun checkThreesomeIsUse(): Boolean = isThreesomeCall || invitingGirl2 != null

    fun showBlur() {
        findViewById<ImageView>(R.id.live_blur)?.apply {
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    fun nodeShowBlur() {
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoPause()
        showBlur()
    }

    fun nodePlay() {
        findViewById<ImageView>(R.id.live_blur)?.visibility = View.GONE
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoResume()
    }

    fun pauseStream() {
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoPause()
    }

    fun soundPause() {
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoPause()
    }

    fun hideLoading() {
        findViewById<View>(R.id.loading_iv)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.play_layout)?.visibility = View.VISIBLE
    }

    fun dotAnimationSetVisibility(visibility: Int) {
        findViewById<View>(R.id.dot_animation)?.visibility = visibility
    }

    fun showSpecialPop() {
        showBuyPop("coinsPerVideoCall", 1, true, true)
    }

    /** Opens the coins purchase for the call; VIP and coin checks stay with the purchase popup. */
    fun showBuyPop(fromTip: String, priceSend: Int, useCoupon: Boolean, useDouble: Boolean) {
        showBuyPop(fromTip, priceSend, useCoupon, useDouble, false)
    }

    fun showNoCoinPopu(authorId: String, avatar: String, type: Int, authorCountry: String) {
        hideSoftInput()
        showBuyPop(if (type == 1) "coinsPerVideoCall" else "coinsPerChat", type, false, false)
        Logger.e(tag, "no coins for $authorId ($authorCountry) avatar:$avatar")
    }

    fun stopVideoCall() {
        stopPlayRunnable = null
        pauseStream()
        showBlur()
    }

    fun hungOutFinish() {
        stopVideoCall()
        finish()
    }

    /** Reports the end of the call with its reason. */
    fun logVideoCallEnd(reason: Int) {
        reportTask("VIDEO_CALL_END", reason.toString())
    }

    /** Reports leaving the room with the call status that caused it. */
    fun logOutRoom(status: String) {
        reportTask("OUT_ROOM", status)
    }

    private fun reportTask(action: String, result: String) {
        val properties = JSONObject()
        try {
            properties.put("task_action", action)
            properties.put("task_result", result)
            properties.put("library", videoCallType)
            properties.put("roomid", roomId)
            properties.put("author_id_str", udid)
            properties.put(LogKeys.freeMatchKey, currentBean?.freeMatch ?: false)
            AnalyticsManager.getInstance().reportEvent(SensorsLogConst.Tasks.ZEGO, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun threesomeCallingShow(girl: Girl) {
        invitingGirl2 = girl
        findViewById<TextView>(R.id.threesome_calling_tv)?.apply {
            text = girl.nickname
            visibility = View.VISIBLE
        }
    }

    /** An image message opens in the chat image screen, with this girl. */
    fun showImageDetail(msg: ChatItem) {
        val i = Intent(this, ChatImageActivity::class.java)
        i.putExtra(ChatImageActivity.getSourceKey(), "chat")
        i.putExtra("data", msg)
        i.putExtra(ChatImageActivity.getGirlArg(), girl)
        startActivity(i)
    }

    /** The ask-assist row opens the assist dialog with the girl's assist ratio and the assists left. */
    fun askAssit(msg: ChatItem) {
        presenter?.markMsgRead(msg, true)
        val info = assistGirlInfo ?: return
        if (isFinishing || isDestroyed) return
        val dialog = AssistGirlDialog.newInstance(info.assistRatio, info.assistLeftCount)
        dialog.setListener(AssistGirlListener(girl?.authorId ?: udid, this, info.assistRatio))
        dialog.show(supportFragmentManager)
    }

    /** Opens the gift panel for this girl; a picked gift goes through checkAvailableNumSendGift. */
    fun initGiftPan(type: Int) {
        hideSoftInput()
        if (isFinishing || isDestroyed) return
        val giftPanDialog = GiftPanTabDialog.newInstance(LiveStatusKeys.chat).apply {
            cgName = girl?.nickname
            cgAvatar = girl?.avatarList?.firstOrNull()?.url
        }
        giftPanDialog.giftClickListener = object : GiftLiveAdapter.OnGiftClickListener {
            override fun onGiftClick(giftModel: GiftModel?) {
                checkAvailableNumSendGift(giftModel ?: return)
                giftPanDialog.dismissAllowingStateLoss()
            }
        }
        Logger.e(tag, "gift pan $type")
        giftPanDialog.show(supportFragmentManager)
    }

    fun checkAvailableNumSendGift(gift: GiftModel) {
        val chatItem = ChatItem()
        if (presenter?.isGiftAllowed(chatItem, gift) == true) {
            presenter?.sendGift(udid, gift.id.toString(), gift, 1)
        } else {
            showNoCoinPopu(girl?.authorId ?: udid, girl?.avatarList?.firstOrNull()?.url ?: "", 0, girl?.locale ?: "")
        }
    }

    /** Only gifts with a full-screen animation get the dialog; false lets the caller show the small one. */
    fun showBigGiftMp4Animation(gift: GiftModel): Boolean {
        if (gift.name.isNullOrEmpty() || !GiftImageLoader.isAnimatedGift(gift.name ?: "")) return false
        if (isFinishing || isDestroyed) return false
        return try {
            GiftAnimDialog.newInstance(gift.name!!).show(supportFragmentManager)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun showSmallGiftAnimation(gift: GiftModel) {
        showGiftAnimation(gift)
    }

    fun showGuardGirl() {
        showBuyPop("guardGirl", 0, false, false)
    }

    fun showFreeMatchRankingPop(show: Boolean) {
        findViewById<View>(R.id.free_match_ranking)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showFreeFinishTipPop() {
        stopVideoCall()
        showBuyPop("coinsPerVideoCall", 1, true, true)
    }

    fun showRateGirlDialog(udid: String, fromHangUp: Boolean) {
        findViewById<View>(R.id.rate_girl_layout)?.visibility = View.VISIBLE
        if (fromHangUp) logOutRoom(CallStatus.leaveRoom)
    }

    fun openSudGame(gameId: Long) {
        sudGameId = gameId
        findViewById<View>(R.id.sud_game_fl)?.visibility = View.VISIBLE
    }

    fun closeSudGame() {
        sudGameId = null
        findViewById<View>(R.id.sud_game_fl)?.visibility = View.GONE
    }

    fun openGame() {
        gameController?.start()
    }

    // ChatPresenter: the chat list of this screen.

    override fun insertMsg(chatItem: ChatItem, trigger: Boolean) {
        val adapter = chatAdapter ?: return
        adapter.data.add(chatItem)
        adapter.notifyItemInserted(adapter.data.size - 1)
        if (trigger) findViewById<RecyclerView>(R.id.live_chat_list)?.scrollToPosition(adapter.data.size - 1)
    }

    override fun insertList(msgList: ArrayList<ChatItem>) {
        chatAdapter?.updateHistoryMsg(msgList)
    }

    override fun insertLatestMsg(msgList: List<ChatItem>, animRtl: Boolean) {
        msgList.forEach { insertMsg(it, true) }
    }

    override fun replaceMsg(gMsgList: List<ChatItem>, highlightReplacement: Boolean) {
        chatAdapter?.updateMsg(gMsgList)
    }

    override fun sendNewLuckyGiftSuccess(gift: GiftModel, count: Int?) {
        showGiftAnimation(gift)
    }

    override fun showGiftAnimation(gift: GiftModel) {
        findViewById<ImageView>(R.id.gift_anim_iv)?.visibility = View.VISIBLE
    }

    override fun updateWhatsapp(whatsApp: WhatsAppResponse) {
        CommonConfig.instance.updateChatStatus(udid, unlockType3)
    }

    override fun updateAssistInfo(assistInfo: AssistGirlInfo) {
        assistGirlInfo = assistInfo
        findViewById<View>(R.id.assist_layout)?.visibility = View.VISIBLE
    }

    override fun showBuyPop(from_tip: String, priceSend: Int, useCoupon: Boolean, useDouble: Boolean, isConfirm: Boolean) {
        if (isFinishing || isDestroyed) return
        buyType = from_tip
        openBuyCountDown()
    }

    override fun updateStrategyMsgShow(gMsg: ChatItem, isFirstShow: Boolean?) {
        if (isFirstShow == true) insertMsg(gMsg, true)
    }

    override fun updateSayHelloMsgShow(isFirstShow: Boolean?) {
        findViewById<View>(R.id.say_hello_layout)?.visibility = if (isFirstShow == true) View.VISIBLE else View.GONE
    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        chatAdapter?.updateCancelGiftStatus(msg)
    }

    override fun getmCompositeDisposable(): CompositeDisposable = disposables
}
