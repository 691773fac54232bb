package com.example.other.liveroom

import analytics.EventReporter
import analytics.GiftEntranceType
import analytics.LogKeys
import android.os.Build
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AnalyticsTracker
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.LinkClickUtils
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.Girl
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.VideoListModel
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.TextMessage
import com.example.config.model.liveroom.UserInfo
import com.example.other.R
import com.tbruyelle.rxpermissions2.RxPermissions
import app.constants.ConnectionStates
import app.constants.GameType
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.LiveRoomKeys
import app.constants.MessageType
import app.constants.RewardKeys
import app.constants.VipFeatureKeys
import app.effect.queue.HighLevelEffectQueue
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener
import org.json.JSONException
import org.json.JSONObject

class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {
    private var chooseLuckyGift: GiftModel? = null
    private var createFollowItemRunnable: Runnable? = null
    private var currentToGiftUserInfo: UserInfo? = null
    private var currentUserInfo: UserInfo? = null
    private var enterLive: EnterLive? = null
    var enterRoomCode: Int = 0
    private var giftMp4AnimationDialog: GiftAnimDialog? = null
    private var giftPanDialog: GiftPanDialog2? = null
    var girl: Girl? = null
    private var isFollowed: Boolean = false
    private var isResume = false
    private val TAG: String
    private var roomType: String? = null
    private var multRoomLiveId: Int = 0
    val enterErrorRechargeCode: Int

    /**
     * Adds one system gift message with giftId 1 only while resumed and not in picture-in-picture.
     * The runnable clears itself either way, so it never runs twice.
     */
    private var createSystemInviteGiftItemRunnable: Runnable? = Runnable {
        if (!isPictureInPicureing() && isResume) {
            val msg = LiveMessage()
            msg.messageType = MessageType.gift
            msg.senderInfo = enterLive?.streamerInfo
            msg.giftMessage = GiftMessage()
            msg.giftMessage?.giftId = 1
            insertMsg(msg, false)
        }
        createSystemInviteGiftItemRunnable = null
    }

    private var pageUrl: String? = null

    companion object {
        fun getLiveRecommendInputChannel(): String = LIVE_RECOMMEND_INPUT_CHANNEL

        fun getLiveRecommendItem(): String = LIVE_RECOMMEND_ITEM

        fun getUnlockType2(): Int = UNLOCK_TYPE_2

        fun getUnlockType3(): Int = UNLOCK_TYPE_3
    }

    private fun checkAvailableNumSendGift(
        giftModel: GiftModel,
        isAutoSend: Boolean = false
    ): Boolean {
        // Newlucky gifts with a positive giftNum cost coins times giftNum, so coins 10 and giftNum
        // 5 give 50. Any other gift, or a giftNum of 0, costs a single coins value.
        val giftCoin =
            if (giftModel.giftType == GiftCategoryKeys.newLucky
                && giftModel.giftNum > 0
            ) {
                giftModel.coins * giftModel.giftNum
            } else {
                giftModel.coins
            }
        // A VIP gift without the privilege is logged as "fail" and still returns true. Only the
        // coin shortfall returns false.
        var cutstat = "sucess"
        if (giftModel.giftType == GiftCategoryKeys.vip && !PayUtils.hasVipPrivilege(
                VipFeatureKeys.vipGift
            )
        ) {
            showVipBuyPop(VipFeatureKeys.vipGift)
            cutstat = "fail"
        } else if (CommonConfig.instance.pageSize < giftCoin && giftModel.costType == RewardKeys.coins) {
            showBuyPop(
                "coinsBuyGift",
                1,
                true,
                false,
                currentToGiftUserInfo?.udid,
                enterLive?.streamerInfo?.country ?: ""
            )
            return false
        } else {
            sendGift(giftModel, currentToGiftUserInfo, isAutoSend = isAutoSend)
            AnalyticsTracker.logGiftSent(giftModel)
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put(
                LogKeys.nameKey,
                giftModel.name
            )
            jsonObject.put(
                LogKeys.typeKey,
                "CARD"
            )
            jsonObject.put(
                LogKeys.actionKey,
                "OPEN"
            )
            // With org.json, putting a null value removes the key, so a null girl leaves authorId
            // out of the event.
            jsonObject.put(
                LogKeys.authorIdKey,
                girl?.authorId
            )
            jsonObject.put(
                LogKeys.localeKey,
                girl?.locale ?: ""
            )
            jsonObject.put("page_url", pAGE)
            jsonObject.put("library", cutstat)
            jsonObject.put("project_type", giftModel.id)
            // 1 marks coin-priced gifts, matching the only cost type that is balance-checked
            // above.
            jsonObject.put(
                "if_charge",
                if (giftModel.costType == RewardKeys.coins) 1 else 0
            )
            jsonObject.put(
                LogKeys.sourceKey,
                if (giftModel.giftSource == GiftMenuKeys.giftMenu) GiftEntranceType.menuEntrance else GiftEntranceType.defaultEntrance
            )
            // put replaces the existing value, so an auto send overwrites the menu or default
            // source set just above.
            if (isAutoSend) {
                jsonObject.put(
                    LogKeys.sourceKey,
                    GiftEntranceType.autoSend
                )
            }
            EventReporter.instance.track(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return true
    }

    private fun checkOrRequestPermission(): Boolean {
        // On API 34 and above, BLUETOOTH_CONNECT is requested asynchronously and both outcomes are
        // ignored. The method returns true whether or not the permission is granted.
        if (Build.VERSION.SDK_INT >= 34) {
            RxPermissions(this)
                .request(android.Manifest.permission.BLUETOOTH_CONNECT)
                .subscribe(
                    { },
                    { }
                )
        }
        return true
    }

    private fun checkRoomStatusCallingUdid() {
        // Overwrites CommonConfig.instance.deviceUdid with the streamer udid only when they
        // differ. This does nothing while enterLive or its udid is null.
        enterLive?.streamerInfo?.udid?.apply {
            if (this != CommonConfig.instance.deviceUdid) {
                CommonConfig.instance.deviceUdid = this
            }
        }
    }

    private val checkRoomStatusCallingUdidRunnable = Runnable {
        checkRoomStatusCallingUdid()
    }

    private fun clearCombo() {
        findViewById<ComposeView>(R.id.combo_view)?.visibility = View.GONE
        chooseLuckyGift = null
        // Resets to the first configured combo time, so luckyComboTimes must not be empty.
        setLuckyComboTime(CommonConfig.instance.luckyComboTimes[0])
        setLuckyGiftNum(0)
    }

    private fun closeBigGiftMp4Animation() {
        giftMp4AnimationDialog?.let { dialog ->
            supportFragmentManager.beginTransaction().apply {
                // commitNowAllowingStateLoss removes the dialog synchronously, even after state is
                // saved, so the field can be cleared right after.
                remove(dialog)
            }.commitNowAllowingStateLoss()
            giftMp4AnimationDialog = null
        }
    }

    private fun commonHandleGame(link: String?, source: String?, position: String?) {
        // A null link is passed on as an empty string. The callback opens only the tiger or
        // lottery game.
        LinkClickUtils.handleLink(link ?: "", "true", source, position, pageUrl, true) {
            if (it == GameType.tiger) {
                showTiger(SlotShowLogNeed(source, position))
            } else if (it == GameType.lottery) {
                showLotteryGame()
            }
        }
    }

    private fun createFollowItem(): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.follow
        message.senderInfo = enterLive?.streamerInfo
        return message
    }

    private fun createLiveTitleItem(title: String? = null): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.liveTitle
        // The text falls back to an empty string, while liveTitle keeps the raw title, which may
        // be null.
        message.textMessage = TextMessage(0, title ?: "")
        message.textMessage?.liveTitle = title
        message.senderInfo = enterLive?.streamerInfo
        return message
    }

    private fun createOfficialItem(content: String?, title: String? = null): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.official
        message.textMessage = TextMessage(0, content)
        message.textMessage?.liveTitle = title
        message.senderInfo = UserInfo()
        // senderInfo ends as the streamer info, which is null while enterLive is unset.
        message.senderInfo = enterLive?.streamerInfo
        return message
    }

    private fun createWelcomeItem(name: String?, info: UserInfo?): LiveMessage {
        val message = LiveMessage()
        message.messageType = MessageType.welcome
        // With no info, the welcome line is sent as the streamer, using a new UserInfo that holds
        // only the streamer udid and nickname.
        if (info == null) {
            message.textMessage = TextMessage(0, "$name welcome")
            message.senderInfo = UserInfo()
            message.senderInfo?.udid = enterLive?.streamerInfo?.udid
            message.senderInfo?.nickname = enterLive?.streamerInfo?.nickname
        } else {
            message.textMessage = TextMessage(0, "entered room!")
            message.senderInfo = info
        }
        return message
    }

    /**
     * Rebuilds a GiftModel from the message fields so the gift panel can lower its stored count.
     * This does nothing if the panel was never created.
     */
    private fun decreaseStoreItem(message: GiftMessage) {
        val model = GiftModel()
        model.id = message.giftId
        model.name = message.giftName
        model.coins = message.coins
        model.giftNum = message.giftNum
        model.costType = message.costType
        giftPanDialog?.decreaseStoreItem(model)
    }

    private val enterEffectRunnable = Runnable {
        currentUserInfo?.let { uinfo ->

            // 当前用户购买
            if (uinfo.buyUser == true) {
                findViewById<ConstraintLayout>(R.id.high_level_entry_layout)
                    ?.let {
                        it.visibility = View.VISIBLE
                    }
                HighLevelEffectQueue.enqueue(
                    this@LiveRoomActivity,
                    uinfo.avatar,
                    uinfo.nickname,
                    uinfo.userLevel,
                    uinfo.level,
                    findViewById(R.id.high_user_cl),
                    findViewById(R.id.high_user_avatar),
                    findViewById(R.id.high_user_name),
                    findViewById(R.id.high_user_type),
                    findViewById(R.id.high_entry_anim_view),
                    R.drawable.default_icon_round,
                    uinfo.showEnterEffect,
                    uinfo.showEnterEffectType,
                )
            }
        }
    }

    // Runs after entering the room: suggests following the streamer if not followed yet
    private val insertFollowItemTask = Runnable {
        // Like the system gift runnable, this clears createFollowItemRunnable even when nothing
        // was inserted.
        if (!isFollowed && !isPictureInPicureing() && isResume) {
            val msg = createFollowItem()
            insertMsg(msg, false)
        }
        createFollowItemRunnable = null
    }

    private fun enterLiveRoom(
        girlUdid: String, isFromPush: Boolean = false, source: String = ""
    ) {
        Logger.e(TAG, "enterLiveRoom girlUdid:" + girlUdid)
        // Multi rooms enter by multRoomLiveId, and girlUdid is then used only for logging.
        if (roomType == LiveRoomKeys.multiRoom) {
            ApiManager.api.enterMultLive(multRoomLiveId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result.code) {
                        0 -> {//成功
                            // A hosted slot gets push when its udid matches this device and pull
                            // otherwise. An empty slot gets none. These states are set before
                            // enterLiveResult sees the data.
                            result.data?.hostList?.forEach {
                                if (it.hasHost == true) {
                                    it.joinStatus =
                                        if (it.udid == DeviceIdentity.deviceId) ConnectionStates.push
                                        else ConnectionStates.pull
                                } else {
                                    it.joinStatus = ConnectionStates.none
                                }
                            }
                            enterLiveResult(result.data)
                        }

                        else -> {//失败
                            enterRoomCode = result.code
                            result.msg?.let {
                                var text = resources.getString(R.string.ok)
                                // This code changes both the button label and the confirm action,
                                // which opens the buy popup instead of finishing the activity. A
                                // null msg shows no dialog at all.
                                if (enterRoomCode == enterErrorRechargeCode) {
                                    text = "Recharge"
                                }
                                val dialog = PopuWindowsHint.create(
                                    this,
                                    it,
                                    { },
                                    {
                                        if (enterRoomCode == enterErrorRechargeCode) {
                                            showBuyPop("", 1, true, false, "")
                                        } else {
                                            finish()
                                        }
                                    },
                                    hasBtnExit = false,
                                    confirmBtnText = text
                                )
                                try {
                                    val layout = findViewById<ConstraintLayout>(R.id.container_play_new)
                                    // The hint is shown only inside container_play_new. If the
                                    // layout is missing, or showing it throws, the error is left
                                    // on screen with nothing shown.
                                    if (layout != null) {
                                        dialog?.showIn(layout)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }, {
                }, {
                }, { compositeDisposable?.add(it) })
        } else {
            ApiManager.api.enterLive(girlUdid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.code == 0) {
                        enterLiveResult(result.data)
                    } else {
                        // In the single-room path a failure only records the code; no dialog is
                        // shown here.
                        enterRoomCode = result.code
                    }
                }, {
                    it.printStackTrace()
                }, {
                }, {
                    compositeDisposable?.add(it)
                })
            // This runs alongside enterLive and its errors are ignored, so girl can stay null.
            // Gift logging then has no authorId and an empty locale.
            ApiManager.chatGirlInfo(girlUdid, 0, false, true, object :
                Observer<VideoListModel> {
                override fun onNext(t: VideoListModel) {
                    girl = t.girlInfo
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onSubscribe(d: Disposable) {}
            })
        }
    }
}
