package com.example.other.liveroom

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import analytics.AnalyticsManager
import analytics.LogKeys
import analytics.SensorsLogReporter
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CallLimitInfo
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.other.R
import com.example.other.chat.detail.ChatFragment
import com.example.other.liveroom.adapter.ExternalGiftAdapter
import app.constants.GiftCategoryKeys
import app.constants.LiveEndKeys
import app.constants.LiveRoomKeys
import app.constants.PkStateKeys
import keyboard.KeyboardHeightListener
import org.json.JSONObject

// This file shows part of the LiveRoomActivity class. This part applies the entered-live data
// to the screen: it sets up the streamer, gift lists, PK and connect states, and the message list.
// Used here, declared in other parts:
//   private fun createLiveTitleItem(title: String): LiveMessage
//   private fun createOfficialItem(msg: String, title: String?): LiveMessage
//   private fun createWelcomeItem(deviceId: String, info: UserInfo?): LiveMessage
//   private fun handleLuckyGiftFire(model: GiftModel)
//   private fun regainLiveUI()
//   private fun startProfileDialog(info: UserInfo, flag: Boolean = ...)
//   private fun updateData()
//   private fun willBackSoon(waitSec: Int)
//   fun getEnterLive(): EnterLive?
//   fun getLiveStatus(): String
//   fun getGender(): String
//   fun setGender(gender: String)
//   fun getLiveTaskList()
//   fun livePayPopShow()
//   fun livePayTimeStart(seconds: Int)
//   CgConnectListener, PkConnectListener
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    private lateinit var inputChannel: String
    private lateinit var TAG: String

    private var roomType: String? = null

    //加关注
    private var createFollowItemRunnable: Runnable? = null

    //初始化数据
    private var enterLive: EnterLive? = null

    private var multRoomLiveId: Int = 0

    private var liveStatus = LiveEndKeys.getLiveEnd()

    private var enterStartTime: Long? = null

    private var gender: String? = ""

    private var girl: Girl? = null

    private var chatFragment: ChatFragment? = null

    private var livePkView: View? = null

    //外部礼物
    private var externalGiftData = arrayListOf<GiftModel>()

    //系统邀请送礼item
    private lateinit var createSystemInviteGiftItemRunnable: Runnable

    //当前登陆用户信息
    private var currentUserInfo: UserInfo? = null

    private var externalGiftAdapter: ExternalGiftAdapter? = null

    private var callLimitInfo: CallLimitInfo? = null

    private var liveMessageList: ArrayList<LiveMessage>? = null

    private lateinit var enterEffectRunnable: Runnable

    fun enterLiveResult(data: EnterLive?) {

        CommonConfig.getInstance().setLastTimeMs(0L)

        Logger.e(TAG, "enterLiveResult data?.streamerInfo?.udid:${data?.streamerInfo?.udid}")

        enterLive = data

        // With no data or no status, the room is treated as ended.
        liveStatus = data?.liveStatus ?: LiveEndKeys.getLiveEnd()

        enterStartTime = System.currentTimeMillis()

        getLiveTaskList()

        callLimitInfo = enterLive?.callLimitInfos

        currentUserInfo = enterLive?.selfInfo

        enterLive?.streamerInfo?.let { streamInfo ->

            if (girl == null) {
                // The streamer is set only while girl is null. A later call with a different
                // streamer keeps the first one. Gender falls back to "female".
                girl = Girl(streamInfo.udid ?: "", streamInfo.avatar ?: "", streamInfo.nickname ?: "")

                girl?.let { girl ->
                    girl.udid = streamInfo.udid ?: ""
                    girl.avatar = streamInfo.avatar ?: ""
                    girl.age = streamInfo.age
                    girl.gender = streamInfo.gender ?: "female"
                    girl.locale = streamInfo.country
                    girl.type = "chatGirl"
                }
            }
        }

        // Cleared first so that calling this again does not stack gifts from the previous entry.
        externalGiftData.clear()

        //add external gift
        enterLive?.outerShowGiftIdList?.forEach { giftId ->
            val model = GiftImageLoader.copyGiftById(giftId.toLong())
            // Ids with no matching gift are skipped.
            model?.let { data ->
                externalGiftData.add(data)
            }
        }

        //add follow free gift
        if (enterLive?.showFollowFreeGift == true) {

            // The follow gift is put at index 0 so the cap of six below always keeps it.
            CommonConfig.getInstance().getGiftList()?.find { data ->
                data.giftType == GiftCategoryKeys.getFollow()
            }?.let { data ->
                externalGiftData.add(0, data)
            }

        }

        // 控制舞台的数量
        if (externalGiftData.size > 6) {
            // Only the first six are kept. With the follow gift and 7 outer gifts (8 in all), the
            // follow gift and the first 5 outer gifts remain.
            externalGiftData = externalGiftData.take(6) as ArrayList<GiftModel>
        }

        externalGiftData.forEach { data ->
            handleLuckyGiftFire(data)
        }

        // The adapter's list is emptied and refilled so it matches externalGiftData exactly.
        externalGiftAdapter?.let { externalGiftAdapter ->
            externalGiftAdapter.getData()?.clear()
            externalGiftAdapter.addData(externalGiftData)
        }

        //0 显示弹框并结束，大于0 开始倒计时
        enterLive?.showSec?.let { duration ->
            if (duration == 0) {
                //显示弹窗
                livePayPopShow()
                // A showSec of 0 returns here, so the room flags, PK or connect setup, message
                // list, delayed items, updateData and the enter report are all skipped. A negative
                // showSec matches neither branch: setup goes on with no pay timer.
                return
            } else if (duration > 0) {
                livePayTimeStart(duration)
            }
        }

        if (roomType == LiveRoomKeys.getMultiRoom()) {
            CommonConfig.getInstance().setVerified(true)
        } else {
            CommonConfig.getInstance().setShowingAd(true)
        }

        enterLive?.roomInfo?.liveId?.let { liveId ->
            CommonConfig.getInstance().pageSize = liveId
            multRoomLiveId = liveId
        }

        enterLive?.streamerInfo?.udid?.let { udid ->
            CommonConfig.getInstance().setCurrentStreamerUdid(udid)
        }

        //处理连麦状态
        enterLive?.liveCgConnInfo?.let { liveCgConnInfo ->
            CommonConfig.getInstance().setSearchKeyword(liveCgConnInfo.liveStatus ?: PkStateKeys.getLiving())
            // Any other state only stores the status above and sets up no PK view.
            when (liveCgConnInfo.liveStatus) {
                PkStateKeys.getConnecting() -> {
                    //cg connect
                    if (livePkView == null) {
                        // A ViewStub can be inflated only once. After that it leaves the layout
                        // and this lookup returns null, so livePkView is kept and this block is
                        // skipped on later calls.
                        livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                        livePkView?.let { livePkView ->
                            LivePkManager.getInstance().bindViews(livePkView)
                        }
                    }
                    LivePkManager.getInstance().let { livePkManager ->
                        livePkManager.bindData(enterLive?.streamerInfo, liveCgConnInfo.connectGirlInfo, {
                            getEnterLive()?.streamerInfo?.let { streamerInfo ->
                                startProfileDialog(streamerInfo)
                            }
                        }, CgConnectListener(liveCgConnInfo, this))
                        // The connecting state records a start time but starts no countdown,
                        // unlike the PK branch.
                        livePkManager.setPkDuration(System.currentTimeMillis())

                        // A failure while building or sending the log event is caught, so it
                        // cannot stop the PK setup.
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put(LogKeys.getStreamerUdidKey(), enterLive?.streamerInfo?.udid ?: "")
                            jsonObject.put(LogKeys.getCountryKey(), enterLive?.streamerInfo?.country ?: "")
                            AnalyticsManager.getInstance().logEvent(SensorsLogSender.Events.live_broadcast_CGlink_enter, jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                PkStateKeys.getPking() -> {
                    //pk
                    if (livePkView == null) {
                        livePkView = findViewById<ViewStub>(R.id.live_room_pk_vs)?.inflate()
                        livePkView?.let { livePkView ->
                            LivePkManager.getInstance().bindViews(livePkView)
                        }
                    }

                    LivePkManager.getInstance().let { livePkManager ->

                        livePkManager.bindData(enterLive?.streamerInfo, liveCgConnInfo.connectGirlInfo, {
                            getEnterLive()?.streamerInfo?.let { streamerInfo ->
                                startProfileDialog(streamerInfo)
                            }
                        }, PkConnectListener(liveCgConnInfo, this))

                        // curPkLeftSec is in seconds and the countdown takes ms: 90 s becomes
                        // 90000. A null value gives 0. With no pkInfo, no countdown starts.
                        liveCgConnInfo.pkInfo?.let { pkInfo ->
                            livePkManager.startCountDown((pkInfo.curPkLeftSec
                                ?: 0) * 1000, true)
                        }
                        livePkManager.setPkDuration(System.currentTimeMillis())
                        livePkManager.setStartTime(System.currentTimeMillis())

                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put(LogKeys.getStreamerUdidKey(), enterLive?.streamerInfo?.udid ?: "")
                            jsonObject.put(LogKeys.getCountryKey(), enterLive?.streamerInfo?.country ?: "")
                            AnalyticsManager.getInstance().logEvent(SensorsLogSender.Events.live_broadcast_CGlink_enter, jsonObject)
                            // On PK, both the link event and the PK event are sent with the same
                            // payload.
                            AnalyticsManager.getInstance().logEvent(SensorsLogSender.Events.live_broadcast_PK_enter, jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // Made non-null so the prepends below are not skipped by the safe calls.
        if (enterLive?.liveMessageList == null) {
            enterLive?.liveMessageList = arrayListOf()
        }

        //系统文案
        enterLive?.officialMsg?.let { officialMsg ->
            enterLive?.liveMessageList?.add(0, createOfficialItem(officialMsg, enterLive?.liveTitle))
        }

        //liveTitle
        enterLive?.liveTitle?.let { liveTitle ->
            if (liveTitle.isNotEmpty()) {
                enterLive?.liveMessageList?.add(0, createLiveTitleItem(liveTitle))
            }
        }

        //加关注按钮
        if (createFollowItemRunnable == null) {
            createFollowItemRunnable = Runnable {
                enterLive?.let {
                    // Index 1 puts the follow item right after the welcome item. This runs 10 s
                    // after posting, and by then the welcome item from below is already in the
                    // list, so index 1 is in range.
                    enterLive?.liveMessageList?.add(1, LiveMessage(MessageLiveType.CUSTOM_MESSAGE).apply {
                        customType = MessageLiveType.CUSTOM_FOLLOW
                        customTitle = getString(R.string.liveroom_follow_title)
                    }.also { data ->
                        chatFragment?.addMsg(data)
                    })
                }
            }
            ThreadUtils.postDelayed(createFollowItemRunnable!!, 10000L)
        }

        //60秒后创建系统送礼item
        ThreadUtils.postDelayed(createSystemInviteGiftItemRunnable, 60000L)

        val item = createWelcomeItem(CommonConfig.getInstance().getDeviceId2(), currentUserInfo)

        // The enter effect runs 2 s later, only if this view exists.
        findViewById<ViewGroup>(R.id.buy_user_cl)?.let { buyCl ->
            buyCl.postDelayed(enterEffectRunnable, 2000L)
        }

        // This prepends after the official text and the title were each put at index 0. The final
        // order is welcome, title, official text, then the messages from the server.
        enterLive?.liveMessageList?.add(0, item)

        // Made non-null before updateData reads the user list.
        if (enterLive?.liveUserList == null) {
            enterLive?.liveUserList = arrayListOf()
        }


        updateData()

        // 开始还是结束的状态布局切换
        if (enterLive?.liveStatus == LiveEndKeys.getLiveEnd()) {
            // A null wait time counts as 0.
            willBackSoon(enterLive?.liveEndWaitSec ?: 0)
        } else {
            regainLiveUI()
        }

        val streamerUdid = enterLive?.streamerInfo?.udid ?: ""
        val streamerCountry = enterLive?.streamerInfo?.country ?: ""
        SensorsLogReporter.reportLiveEnter(streamerUdid, streamerCountry, inputChannel)
    }

    /**
     * This does nothing while there is no chat fragment.
     */
    override fun fetchMsg(msg: String?, count: Int?, isBlock: Boolean?) {
        chatFragment?.fetchMsg(msg, count, isBlock)
    }


}
