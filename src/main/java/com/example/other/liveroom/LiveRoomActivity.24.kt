package com.example.other.liveroom

import analytics.AppConfigHolder
import analytics.UserSession
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiManager
import app.constants.GiftCategoryKeys
import app.constants.HomeRoomKeys
import app.constants.InputChannelKeys
import app.constants.MatchResultKeys
import app.constants.PkStateKeys
import app.notify.control.NoticeBanner
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.TextHelper
import com.example.config.ThreadUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.CallLimitInfo
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.MsgList
import com.example.config.model.SlotGlobalNotice
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.ToLiveData
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.LiveUserList
import com.example.config.model.liveroom.NextLiveData
import com.example.config.model.liveroom.UserInfo
import com.example.config.tiger.TigerFragment
import com.example.other.R
import com.example.other.chat.detail.ChatFragment
import com.example.other.chat.list.ChatListFragment
import com.example.other.liveroom.adapter.ExternalGiftAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener

/**
 * 直播间
 * */
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    companion object {
        val LIVE_RECOMMEND_ITEM = "liveRecommendItem"
        val LIVE_RECOMMEND_INPUT_CHANNEL = "inputChannel"

        //v2版解锁
        val UNLOCK_TYPE_2: Int = 2

        //v3版解锁
        val UNLOCK_TYPE_3: Int = 3
    }

    /**
     * These keys must match the level strings exactly, because a name that is not listed ranks as
     * unknown in updateCoins. The numbers only matter relative to each other.
     */
    private val levelMap = mapOf(
        "Newbie" to 0,
        "Bronze" to 1,
        "Silver" to 2,
        "Gold" to 3,
        "Platinum" to 4,
        "Diamond VIP" to 5,
        "G.O.A.T VIP" to 6
    )

    private var tigerFragment: TigerFragment? = null
    private var allStationNotifyController2: NoticeBanner? = null
    private var girl: Girl? = null
    private var isFreeTime: Boolean = false
    private var chatListFragment: ChatListFragment? = null
    private var chatFragment: ChatFragment? = null
    private var callLimitInfo: CallLimitInfo? = null
    private var enterLive: EnterLive? = null
    private var externalGiftAdapter: ExternalGiftAdapter? = null
    private var isFollowed: Boolean = false
    private var inputChannel : String? = null

    fun showPrivateMsgList() {
        var transaction = supportFragmentManager.beginTransaction()
        // The list fragment is added once. Later calls only show the container again and hide the
        // unread dot. commitAllowingStateLoss avoids an exception if the state is already saved.
        if (chatListFragment == null) {
            chatListFragment =
                ChatListFragment.newInstance(pageType = 1, sourceChannel = HomeRoomKeys.roomLive)
            chatListFragment?.let {
                transaction.add(R.id.private_msg_fl, it).commitAllowingStateLoss()
            }
        }
        findViewById<FrameLayout>(R.id.private_msg_root_fl)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.private_status_iv)?.visibility = View.GONE
    }

    fun showReportPopu(location: View, msg: LiveMessage) {
        // The popup is not shown on a finishing or destroyed activity.
        if (!isFinishing && !isDestroyed) {
            ThreadUtils.runOnUiThread {
                ReportPopu(this, msg).show(location)
            }
        } else {
            AppLogger.log("error")
        }
    }

    fun showTiger(slotShowLogNeed: SlotShowLogNeed) {
        tigerFragment = TigerFragment.createInstance(girl?.udid)
        tigerFragment?.show(
            this,
            findViewById(R.id.container_play_new),
            slotShowLogNeed.previous_page,
            slotShowLogNeed.source_channel,
        )
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TIGER_JACKPOT_NOTIFY")])
    fun showTigerJackpotNotification(slotGlobalNotice: SlotGlobalNotice?) {
        if (slotGlobalNotice == null) return

        slotGlobalNotice.nickname.let {
            // A null nickname becomes empty before masking with the live sensitive word list.
            val nickname2 = TextHelper.maskWords2(
                it ?: "",
                CommonConfig.getInstance().configData?.liveSensitiveWordList
            )

            allStationNotifyController2?.showTigerJackpot(
                slotGlobalNotice.avatar,
                nickname2,
                slotGlobalNotice.coins.toString()
            ) {
                // Tapping the banner opens the slot with the current page and source channel.
                showTiger(SlotShowLogNeed(UserSession.currentPage, AppConfigHolder.sourceChannel))
            }
        }
    }

    /**
     * 展示取关数据
     * */
    fun showUnLike() {

        isFollowed = true
        findViewById<ImageView>(R.id.follow)?.apply {
            setImageResource(R.drawable.icon_room_guard)
        }

        findViewById<ImageView>(R.id.live_end_follow)?.apply {
            setImageResource(R.drawable.icon_room_end_followed)
        }

        // The follow icon stays visible only while guardStatus is null or empty.
        if (enterLive?.guardStatus.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.follow)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.follow)?.visibility = View.GONE
        }
    }

    var isChanging = false

    @Subscribe(tags = [Tag("RESET_LIVE_CHAT_LIST")], thread = EventThread.MAIN_THREAD)
    fun startResetChatList(value: String?) {
        // The flag is set before the reset runs, so any RESET_LIVE_CHAT_LIST event that arrives
        // while it stays true is dropped.
        if (isChanging) return
        isChanging = true

        reSetChatList()
    }

    fun toLiveRoom(nextLiveData: NextLiveData, context: Context, inputChanncel: String) {
        // Only udid and avatar are carried over. The nickname is left blank.
        val nextLive = LiveRecommendItem()
        nextLive.streamerInfo = UserInfo()
        nextLive.streamerInfo?.udid = nextLiveData.girlId
        nextLive.streamerInfo?.nickname = ""
        nextLive.streamerInfo?.avatar = nextLiveData.avatar
        this.toLiveRoom(nextLive, context, inputChanncel)
    }

    @Subscribe(tags = [Tag("NEXT_LIVE_ROOM_WITH_GIRL_INFO")], thread = EventThread.MAIN_THREAD)
    fun toLiveRoomNotification(toLiveData: ToLiveData?) {
        // Nothing happens for a null payload or a missing girl. A missing channel uses the
        // default.
        toLiveData?.girl?.let {
            toLiveRoom(it, this, toLiveData.inputChannel ?: InputChannelKeys.defaultChannel)
        }
    }

    fun tryConnectMik() {
        // No request is made without a streamer udid. Errors are only printed.
        enterLive?.streamerInfo?.udid?.let { udid ->
            ApiManager.apiService.tryConn(udid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    it.printStackTrace()
                }, {
                }, {
                })
        }
    }

    @Subscribe(tags = [Tag("UPDATE_LIVE_USER_LIST")], thread = EventThread.MAIN_THREAD)
    fun upDateLiveUserList(liveUserList: LiveUserList?) {
        // A null payload clears the stored user list.
        enterLive?.liveUserList = liveUserList?.liveUserList
    }

    /**
     * 更新余额
     */
    @Subscribe(tags = [Tag("BUY_PRODUCT_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(item: String) {
        val currentCallLimitInfo = callLimitInfo
        // The limit can only be lifted when it names a VIP level. A null or empty limit level
        // leaves callLimitInfo as it is.
        if (currentCallLimitInfo?.callLimitVipLevel.isNullOrEmpty() == false) {
            if (CommonConfig.getInstance().isWithinExpiry) {
                // Ranks come from levelMap, and an unknown current level (-2) is always below any
                // limit, even an unknown one (-1). For example, a user at "Gold" (3) with a limit
                // of "Silver" (2) gives 3 >= 2, so the limit is cleared. A user at "Silver" with a
                // limit of "Gold" keeps it.
                val currentLevel = levelMap[CommonConfig.getInstance().userVipLevel] ?: -2
                val limitLevel = levelMap[callLimitInfo?.callLimitVipLevel] ?: -1
                if (currentLevel >= limitLevel) {
                    callLimitInfo = null
                }
            }
        }
    }

    private var chooseLuckyGift: GiftModel? = null

    /** 更新连击按钮 */
    @Subscribe(tags = [Tag("LUCKY_GIFT_SHOW_COMBO")], thread = EventThread.MAIN_THREAD)
    fun updateComboButton(giftModel: GiftModel?) {
        // The combo button stays hidden while the chat detail is visible. Otherwise it is shown
        // even when giftModel is null. A combo time is applied only when it is positive.
        if (chatFragment?.isVisible == true) {
            hideCombo()
        } else {
            giftModel?.also {
                setLuckyGiftNum(it.giftNum)
                chooseLuckyGift = it
                val luckyComboTime = it.luckyComboTime
                if (luckyComboTime > 0) {
                    setLuckyComboTime(luckyComboTime)
                }
            }
            showCombo()
        }
    }

    /** 更新连击状态 */
    @Subscribe(tags = [Tag("UPDATE_LUCKY_GIFT_FIRE_STATUS")], thread = EventThread.MAIN_THREAD)
    fun updateFireStatus(item: String) {
        // showFire copies isVipExpired as it is. A null value leaves every row unchanged.
        CommonConfig.getInstance().isVipExpired?.let { isVip ->
            externalGiftAdapter?.data?.forEachIndexed { index, model ->
                if (model.giftType == GiftCategoryKeys.newLucky && index < (externalGiftAdapter?.itemCount
                        ?: 0)
                ) {
                    // Rows are notified only when the value actually changes, which avoids
                    // rebinding every lucky gift on each event.
                    if (model.showFire != isVip) {
                        model.showFire = isVip
                        externalGiftAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * 更新排行榜
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_RANK_INDEX")], thread = EventThread.MAIN_THREAD)
    fun updateGiftRankNotification(noticeItem: Int?) {
        noticeItem?.apply {
            findViewById<ConstraintLayout>(R.id.live_gift_rank_layout)?.also {
                if (it.visibility == View.VISIBLE) {
                    // Ranks above 99 are capped. For example, 5 shows "No.5" and 120 shows
                    // "No.99+". Nothing is updated while the rank layout is not visible.
                    findViewById<TextView>(R.id.live_gift_rank_num)?.text =
                        if (noticeItem <= 99) {
                            "No.$noticeItem"
                        } else {
                            "No.99+"
                        }
                }
            }
        }
    }

    /**
     * 更新加入状态
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_STATUS_DESC")], thread = EventThread.MAIN_THREAD)
    fun updateLiveJoinStatusDesc(noticeItem: String?) {
        if (noticeItem.isNullOrEmpty()) {
            findViewById<TextView>(R.id.join_status_tv)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.join_status_tv)?.text = noticeItem
            findViewById<TextView>(R.id.join_status_tv)?.visibility = View.VISIBLE
        }
    }

    /**
     * 更新PK 状态
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_PK_DATA")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomPKData(value: String?) {
        LivePkManager.getInstance().onPkEvent("updateDate")
    }

    /**
     * 更新PK 状态
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_PK_DATA_PROGRESS")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomPKProgressData(value: String?) {
        LivePkManager.getInstance().onPkEvent("updateProgress")
    }

    /**
     * 更新PK 状态 时间
     * */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_PK_DATA_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomPKTimeData(value: String?) {
        LivePkManager.getInstance().onPkEvent("updateTime")
    }

    /** 根据PK状态更新直播间状态 */
    @Subscribe(tags = [Tag("UPDATE_LIVE_ROOM_STATUS")], thread = EventThread.MAIN_THREAD)
    fun updateLiveRoomStatus(status: String?) {
        // Only two transitions act. pking → connecting shows the PK result, which falls back to a
        // draw when there is none. pking or connecting → living stops the connect log. Every other
        // status is ignored.
        if (CommonConfig.getInstance().pendingText == PkStateKeys.pking && status == PkStateKeys.connecting) {
            CommonConfig.getInstance().setSearchKeyword(status)
            LivePkManager.getInstance().showPkResult(
                CommonConfig.getInstance().liveRoomData.pkResult ?: MatchResultKeys.draw
            )
        } else if ((CommonConfig.getInstance().pendingText == PkStateKeys.pking || CommonConfig.getInstance().pendingText == PkStateKeys.connecting) && status == PkStateKeys.living) {
            stopConnectLog()
            CommonConfig.getInstance().setSearchKeyword(status)
        }
    }

    /**
     * 根据消息列表的某项，更新点阵消息
     * */
    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM_FROM_COMMON")], thread = EventThread.MAIN_THREAD)
    fun updateMsgItemFromCommon(updateItem: MsgList.ItemList) {
        // The unread dot shows only when the message list is hidden and the message cannot already
        // be seen. That means the detail view is hidden or belongs to a different user.
        if (findViewById<FrameLayout>(R.id.private_msg_root_fl)?.visibility == View.GONE &&
            (findViewById<FrameLayout>(R.id.private_msg_detail_root_fl)?.visibility == View.GONE || chatFragment?.authorId != updateItem.user.id)
        ) {
            findViewById<ImageView>(R.id.private_status_iv)?.visibility = View.VISIBLE
        }
    }

    /**
     * 更新点阵消息
     * */
    override fun updateMsgView(messageType: String?, count: Int, historyListModel: HistoryListModel) {
        chatFragment?.updateMsgView(messageType, count, historyListModel)
    }

    /**
     * 更新老虎机奖池数量
     */
    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(nouse: String?) {
        try {
            updateTigerLapNum()
        } catch (e: Exception) {
            // Failures are reported to Bugly and not rethrown, so the event handler never crashes
            // the room.
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    fun setFreeTime(freeTime: Boolean) {
        isFreeTime = freeTime
    }

    /**
     * 跳转直播间
     */
    fun toLiveRoom(
        girl: Girl,
        context: Context,
        inputChanncel: String,
        isFromStartLive: Boolean = false,
        extraLiveId: String? = "",
    ) {
        val nextLive = LiveRecommendItem().also {
            it.streamerInfo = UserInfo().apply {
                // An empty udid falls back to authorId. An empty avatar falls back to the first
                // avatarList url, or to null when that list is empty.
                if (girl.udid.isNullOrEmpty()) {
                    udid = girl.authorId
                } else {
                    udid = girl.udid
                }
                nickname = girl.nickname
                if (girl.avatar.isNullOrEmpty()) {
                    avatar = girl.avatarList?.getOrNull(0)?.url
                } else {
                    avatar = girl.avatar
                }
                gender = girl.gender
                age = girl.age
            }
        }
        this.toLiveRoom(nextLive, context, inputChanncel, isFromStartLive, extraLiveId)
    }
}
