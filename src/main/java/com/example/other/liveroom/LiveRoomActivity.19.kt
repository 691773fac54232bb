package com.example.other.liveroom

import app.constants.MessageType
import app.constants.RankAudienceKeys
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.config.base.BasePayActivity
import com.example.config.GiftImageLoader
import com.example.config.model.GameOptionEntity
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.TextMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.singleClick
import com.example.config.Logger
import com.example.config.DensityUtils
import com.example.config.RxSchedulers
import com.example.config.view.SpaceItemDecoration
import com.example.other.R
import com.example.other.audience.AudienceListBottomSheetDialog
import com.example.other.chat.ChatTipAdapter
import com.example.other.liveroom.adapter.HeadAudienceAdapter
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.liveroom.adapter.RankTopAdapter
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint as CallDialogHelper
import popupwindow.SwitchPayPopup
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.ZegoExpressEngine
import keyboard.KeyboardHeightListener
import kotlinx.android.synthetic.main.activity_live_room.*

/**
 * 直播间页面
 */
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {

    companion object {
        val LIVE_RECOMMEND_ITEM: String = "13"
        val LIVE_RECOMMEND_INPUT_CHANNEL: String = "12"

        val UNLOCK_TYPE_2: Int = 2
        val UNLOCK_TYPE_3: Int = 3
    }

    private val TAG: String? = ""

    private var engine: ZegoExpressEngine? = null

    private var chat_list: RecyclerView? = null

    var enterLive: EnterLive? = null
        private set

    var isCarRace: Boolean = false
    var isKeyboardShow: Boolean = false
    var livePayPop: SwitchPayPopup? = null
        private set


    var isFreeTime: Boolean = false
        private set

    var isFreeWithChatGirlVideoCall: Boolean = false
    var topUserAvatarList: ArrayList<String> = arrayListOf()
        private set
    private var liveMessageList: ArrayList<LiveMessage> = arrayListOf()
    var isFollowed: Boolean = false
        private set

    fun initTitleAudience(){


        // Reverse layout puts the first audience avatar at the right end.
        head_audience_rv?.layoutManager = LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                true
        )

        val headAudienceAdapter = HeadAudienceAdapter(object :
            HeadAudienceAdapter.OnUserClickListener {
            override fun onUserClick(item: UserInfo) {
                enterLive?.let {
                    AudienceListBottomSheetDialog.newInstance(
                        it, roomType, RankAudienceKeys.getAudience()
                    ).show(
                        supportFragmentManager, "AudienceListBottomSheetDialog"
                    )
                }

            }

        })
        head_audience_rv?.adapter = headAudienceAdapter
        val userList = enterLive?.getLiveBuyUserList()
        if (userList != null) {
            headAudienceAdapter.update(userList)
        }

        // add item 的分割线
        val spaceDecoration = SpaceItemDecoration(
                DensityUtils.dp(3f), 0
        )
        // Items are spaced 3dp apart, with no extra space after the last one.
        spaceDecoration.lastItemPadding = false
        head_audience_rv?.addItemDecoration(spaceDecoration)
        head_audience_rv?.requestLayout()
        head_audience_rv?.invalidate()

        iv_audience_more?.singleClick {
            enterLive?.let {
                AudienceListBottomSheetDialog.newInstance(
                    it, roomType, RankAudienceKeys.getAudience()
                )
                        .show(
                            supportFragmentManager, "AudienceListBottomSheetDialog"
                        )
            }
        }

        val rank_top_rv_adapter = rv_rank_top?.adapter as? RankTopAdapter
        // This local shadows the field, so the field is reached through this@LiveRoomActivity.
        var topUserAvatarList = enterLive?.getTopUserAvatarList()
        // if topUserAvatarList==null or empty，clear this one。otherwise take the room's topUserAvatarList.
        if (topUserAvatarList.isNullOrEmpty()) {
            this@LiveRoomActivity.topUserAvatarList.clear()
        } else {
            topUserAvatarList = enterLive?.getTopUserAvatarList()
            if (topUserAvatarList != null) {
                this@LiveRoomActivity.topUserAvatarList = topUserAvatarList
            }
        }
        // If the rank view has no RankTopAdapter, the safe cast yields null and no update happens.
        rank_top_rv_adapter?.update(this@LiveRoomActivity.topUserAvatarList)

        iv_audience_rank?.singleClick {
            enterLive?.let {
                AudienceListBottomSheetDialog.newInstance(
                    it, roomType, RankAudienceKeys.getRank()
                )
                        .show(
                            supportFragmentManager, "AudienceListBottomSheetDialog"
                        )
            }
        }
    }


    /**
     * 刷新聊天界面
     * @param msg
     */
    fun insertMsg(msg: LiveMessage, isMessageCache: Boolean) {
        if (chat_list != null) {
            val adapter = chat_list?.adapter
            if (adapter != null) {
                (adapter as LiveRoomChatAdapter).insertMsg(msg, isMessageCache)
                msgListScrollToBottom()
            }
        }
    }


    fun insertMsgAll(msg: ArrayList<LiveMessage>, isMessageCache: Boolean) {
        // An empty batch returns at once, leaving the adapter and the pending list unchanged.
        if (msg.size <= 0) {
            return
        }
        if (chat_list != null) {
            val adapter = chat_list?.adapter
            if (adapter != null) {
                (adapter as LiveRoomChatAdapter).insertMsgAll(msg, isMessageCache)
                msgListScrollToBottom(true)
            }
        }
        // The pending list is cleared after any non-empty batch, even when no adapter was
        // attached.
        liveMessageList.clear()
    }

    lateinit var adapter: ChatTipAdapter


    fun insertTicketMessage(user: UserInfo?) {
        if (user != null) {
            val priceMsg = LiveMessage()
            priceMsg.messageType = MessageType.TICKET_BUY
            // The ticket notice goes through the chat cache path. A null user adds nothing.
            priceMsg.textMessage = (TextMessage(0, "bought the ticket to watch live."))
            priceMsg.senderInfo = user
            isCacheLiveChatData(priceMsg)
        }

    }

    fun leaveLiveRoom() {
        // The flag makes leaving run once: later calls skip stopping the stream and logging out of
        // the room again.
        if (!isLeaveRoom) {
            isLeaveRoom = true
            stopPullStream()
            logOutRoom("3")
        }
    }

    var isLeaveRoom: Boolean = false

    /**
     * 退出语音房间
     * STATEMENT:退出语音房间
     */
    fun logOutRoom(type: String) {
        Logger.e(TAG, "logOutRoom")
        val streamerId = enterLive?.getStreamerInfo()?.getUdid()
        // The linked-streamer UDID is cleared only when it belongs to this room's streamer, so a
        // link to another streamer is left alone.
        if (streamerId == CommonConfig.getInstance().getLinkedStreamerUdid()) {
            CommonConfig.getInstance().setLinkedStreamerUdid("")
        }
        val rangeRoomId = enterLive?.getRoomInfo()?.getRoomId()
        if (rangeRoomId != null) {
            // When the room ID equals the stored stream title, the engine stays in the room and
            // only a warning is logged, so a linked session on this main room keeps running.
            if (CommonConfig.getInstance().getStreamTitle() == rangeRoomId) {
                Logger.w(
                        TAG, "主房间号连麦结束不能退出 roomId:" + rangeRoomId
                )
            } else {
                Logger.e(TAG, "logoutRoom roomId:" + rangeRoomId)
                engine?.logoutRoom(rangeRoomId)
            }
        }

    }

    fun loginMultiRoomFailedHandle(code: Int) {
        // For error code 1002061 the app logs into the room again through CommonConfig and then
        // calls login() here.
        if (1002061 == code) {
            CommonConfig.getInstance().loginRoom()
            login()
        } else if (CommonConfig.getInstance().getSecondaryIds().contains(code)) {
            if (!CommonConfig.getInstance().getConfigData()?.getCallFailedDesc().isNullOrEmpty()) {
                val popupDialog = PopuWindowsHint.createHint(this@LiveRoomActivity,
                        CommonConfig.getInstance().getConfigData()?.getCallFailedDesc().toString()
                        , {}, {}
                        , false, false)
                // A failure to show the hint is printed, not thrown, so the error handler never
                // crashes the activity.
                try {
                    popupDialog.showIn(container_play_new)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 付费直播相关
     */
    fun livePayPopShow() {
        val subTaskGameBean = GameOptionEntity(
                this@LiveRoomActivity.enterLive?.getAdmGiftId() ?: 0, 1
        )
        subTaskGameBean.giftId = this@LiveRoomActivity.enterLive?.getAdmGiftId() ?: 0
        subTaskGameBean.desc = this@LiveRoomActivity.enterLive?.getPaidLiveDesc() ?: ""
        subTaskGameBean.setTitle("")
        livePayPop = CallDialogHelper.createLivePayPop(this@LiveRoomActivity, subTaskGameBean,
                {
                    // close
                    resetWindow()
                    finish()
                },
                {
                    // With no known ticket gift, the popup just closes and nothing is sent.
                    val gift = enterLive?.let { GiftImageLoader.findGiftById(it.getAdmGiftId()) }
                    if (gift == null) {
                        resetWindow()
                        livePayPop?.close()
                    } else {
                        // The ticket is sent only when getPageSize() is at least the gift's coins.
                        // For example, 60 against a 60-coin gift sends it, but 50 opens the buy
                        // popup and leaves this popup open.
                        if (CommonConfig.getInstance()
                                        .getPageSize() >= (gift?.getCoins() ?: 0)
                        ) {
                            //发送付费直播票务礼物
                            sendGift(
                                    gift, this.enterLive?.getStreamerInfo(), true
                            )
                            resetWindow()
                            livePayPop?.close()
                        } else {
                            showBuyPop("coinsBuyGift", 1, true, false, this@LiveRoomActivity.enterLive?.getStreamerInfo()?.getUdid(), this@LiveRoomActivity.enterLive?.getStreamerInfo()?.getCountry()?:"")
                        }
                    }
                },
                "Close"
                , "Buy Paid Live Ticket"
        )
        try {
            val container = container_play_new
            if (container != null) {
                livePayPop?.showAtLocation(container, Gravity.CENTER, 0, 0)
                // The window is darkened only after the popup is shown, and each close path calls
                // resetWindow() to undo it.
                darkWindow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun livePayTimeStart(millis: Int) {
        // A negative time shows neither the hint nor the clock. Zero still starts the countdown.
        if (millis < 0) {
            return
        }
        val mPopupDialog = PopuWindowsHint
                .createHint(this@LiveRoomActivity
                        , resources.getString(R.string.pop_tips16, "$millis")
                        , {}, {}
                        , true, false, resources.getString(R.string.pop_tips17)
                )
        try {
            val container = container_play_new
            if (container != null && mPopupDialog != null) {
                mPopupDialog.showIn(container)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        paid_clock_view?.setVisibility(View.VISIBLE)
        // When the countdown ends, the stream is stopped before the ticket popup appears.
        paid_clock_view?.setCountDownMills(
                millis
        ) {
            stopPullStream()
            livePayPopShow()
        }
    }

    fun mikeClick() {
        val permissions = SystemUtil.getRequiredPermissions()
        // The chat screen opens only when every requested permission is granted. Otherwise only a
        // toast is shown.
        RxPermissions(this@LiveRoomActivity).request(*permissions).subscribe({ granted ->
            if (!granted) {
                CommonConfig.getInstance().toast("Authorization is not obtained")
            } else {

                val enterIntent = Intent(this@LiveRoomActivity, NewVideoLiveChatActivity::class.java)
                enterIntent.putExtra(NewVideoLiveChatActivity.PUSH_IS_VIDEO_CHAT, true)
                enterIntent.putExtra(NewVideoLiveChatActivity.VIDEO_CHAT_LIVE_ENTER_LIVE, enterLive)
                enterIntent.putExtra(NewVideoLiveChatActivity.VIDEO_CHAT_LIVE_ROOM_INFO, roomInfo)
                enterIntent.putExtra(
                        NewVideoLiveChatActivity.PUSH_IS_SINGLE_IN,
                        false
                )

                enterIntent.putExtra("is_free", isFreeWithChatGirlVideoCall)
                enterIntent.putExtra(
                        NewVideoLiveChatActivity.VIDEO_CHAT_SOURCE_FROM, this@LiveRoomActivity.TAG
                )
                enterIntent.putExtra(NewVideoLiveChatActivity.STREAM_TYPE, 7)
                // SINGLE_TOP reuses an existing chat activity if it is already on top, instead of
                // stacking a new one.
                enterIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(enterIntent)
            }
        }, { throwable -> throwable?.printStackTrace() })
    }

    fun loadLiveEndRecGirlList() {
        ApiManager.getApi().loadLiveEndRecList(0, 20)
                .compose(RxSchedulers.ioToMainTransformer()).subscribe(
                        {
                        }, {
                    it.printStackTrace()
                }, {

                }, {
                }
        )
    }

    fun msgListScrollToBottom(isForceSrcoll: Boolean = false) {
        Logger.e(TAG, "isForceSrcoll:" + isForceSrcoll)
        // Posting lets the scroll run after the inserted rows are laid out.
        chat_list?.post {
                chat_list?.scrollToPosition(

                    (chat_list?.adapter as LiveRoomChatAdapter?)?.itemCount ?: 0
                )
        }
    }
}
