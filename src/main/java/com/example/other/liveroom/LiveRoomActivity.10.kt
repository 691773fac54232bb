package com.example.other.liveroom

import analytics.GiftEntranceType
import analytics.SensorsLogReporter
import analytics.UserSession
import androidx.appcompat.widget.AppCompatTextView
import api.ApiManager
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.LiveFeatureKeys
import app.constants.LiveRoomKeys
import app.constants.LiveTypeKeys
import app.constants.LuckyGiftNames
import app.constants.MessageType
import app.constants.OpenKeys
import app.constants.RewardKeys
import com.example.config.AsyncRunner
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.ToastUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.lucky.ResultLauncher
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponseT
import com.example.config.model.Girl
import com.example.config.model.LuckyGiftPlay
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.util.GreenDaoManager
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardHeightListener

class LiveRoomActivity : BasePayActivity(),
    KeyboardHeightListener {

    private var fromId: Int = 1
    private var currentToGiftUserInfo: UserInfo? = null

    private var chatId = 0
    private var multRoomLiveId = 0


    private var enterLive: EnterLive? = null
    private var roomType: String? = null

    private var girl: Girl? = null
    private var callLimitInfo: CallLimitInfo? = null

    private var isCarRace: Boolean = false

    private fun sendGiftRequest(
        liveId: String? = null, giftId: String,
        receiverId: String, messageType: String, extra: String, message: LiveMessage,
        isGiftBtnClicked: Boolean = false
    ) {
        // The multi-room path never passes isGiftBtnClicked, so its consume log always records the
        // default entrance, and it skips the lucky-fail toast and the call-limit check.
        if (roomType == LiveRoomKeys.multiRoom) {
            ApiManager.getApi().liveRoomSendGiftMult(
                multRoomLiveId,
                liveId ?: "", giftId, receiverId, messageType, extra
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    sendGiftResult(it, messageType, message)
                }, {
                    it.printStackTrace()
                })
        } else {
            ApiManager.getApi().liveRoomSendGift(giftId, receiverId, messageType, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This toast can show alongside the server message toast in sendGiftResult,
                    // since that one depends only on code and msg.
                    if (it.data == null && message.giftMessage?.giftType == GiftCategoryKeys.newLucky) {
                        ToastUtils.show2(getString(R.string.send_lucky_gift_fail))
                    }
                    sendGiftResult(it, messageType, message, isGiftBtnClicked)
                    // A null limit or null limit coins yields -1 and fails the "> 0" test, so the
                    // `!!` that follows is reached only after the first clause saw a non-null
                    // callLimitInfo. A null gift price yields -2, which can never meet a positive
                    // limit.
                    if (it.code == 0 && (callLimitInfo?.callLimitGiftCoins
                            ?: -1) > 0 && (message.giftMessage?.coins
                            ?: -2) >= (callLimitInfo!!.callLimitGiftCoins ?: -1)
                    ) {
                        val mGirl = girl
                        if (mGirl != null) {
                            // The key is authorId, falling back to udid when authorId is null or
                            // empty, and it is added only if absent, so the list holds no
                            // duplicates.
                            if (!CommonConfig.instance.itemNames.contains(
                                    if (mGirl.authorId.isNullOrEmpty()) mGirl.udid else mGirl.authorId
                                )
                            ) {
                                CommonConfig.instance.itemNames.add(
                                    if (mGirl.authorId.isNullOrEmpty()) mGirl.udid else mGirl.authorId
                                )
                            }
                            // The limit is cleared only when a girl is set, so later gifts in this
                            // room skip the check; with no girl it stays armed.
                            callLimitInfo = null
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }


    /**
     * Lucky gifts, by name or by newLucky type, are not forwarded to private chat.
     */
    private fun sendGiftTranspondPrivateChat(message: LiveMessage) {
        if (message.giftMessage?.giftName == LuckyGiftNames.luckyGiftName) {
            return
        }
        if (message.giftMessage?.giftType == GiftCategoryKeys.newLucky) {
            return
        }
        val gift = GiftModel()
        gift.sendScene = LiveTypeKeys.live
        gift.id = message.giftMessage?.giftId ?: 0
        gift.name = message.giftMessage?.giftName
        gift.giftSource = message.giftMessage?.giftSource
        gift.giftType = message.giftMessage?.giftType
        gift.coins = message.giftMessage?.coins ?: 0
        gift.costType = message.giftMessage?.costType
        gift.giftNum = message.giftMessage?.giftNum ?: 1
        gift.num = message.giftMessage?.giftNum ?: 1
        gift.realLuckyGiftIds = message.giftMessage?.realLuckyGiftIds
        val chat = ChatItem()
        // "-1" marks the item as a forwarded gift, not one from a user.
        chat.fromId = "-1"
        chat.msgType = "gift"
        chat.sendTime = System.currentTimeMillis()
        chat.dbAuthorId = enterLive?.streamerInfo?.udid
        chat.chatId = chatId
        chat.content = CommonConfig.instance.gson?.toJson(gift)
        ApiManager.sendChatMessage(
            chat.content ?: "",
            chat.msgType,
            chat.dbAuthorId,
            chat.replyMsgId,
            chat.replyMsgStr
        )
            .subscribe({
                // The stored row is the server's returned item, tagged with the streamer udid so
                // it files under that author.
                if (it.code == 0 && it.data != null) {
                    chat.id = it.data!!.id
                    it.data!!.dbAuthorId = enterLive?.streamerInfo?.udid
                    val mChat = it.data!!
                    AsyncRunner.runInBackground {
                        GreenDaoManager.getInstance().getmDaoSession().chatItemDao.insertOrReplace(mChat)
                    }
                }

            }, {
                it.printStackTrace()
            })
    }

    private fun sendGiftResult(
        it: CommonResponseT<LiveMessage>,
        messageType: String,
        message: LiveMessage,
        isGiftBtnClicked: Boolean = false
    ) {
        if (it.code == 0 && it.data != null) {
            getLiveTaskList()
            // The server's lucky ids overwrite the local ones, or become "" if missing, before
            // insertMsg and the private-chat forward read them.
            message.giftMessage?.realLuckyGiftIds = it.data?.giftMessage?.realLuckyGiftIds ?: ""
            insertMsg(message, true)
            sendGiftTranspondPrivateChat(message)
            if (messageType == MessageType.sendGift) {
                if (message.giftMessage != null) {
                    if (message.giftMessage?.costType == RewardKeys.coins) {
                        val gift = message.giftMessage!!
                        // Example: 10 coins × giftNum 5 adds 50 to the running spend.
                        CommonConfig.instance.addGiftCoinsSpent(gift.coins * gift.giftNum)
                        RxBus.get().post("UPDATE_TASK", CommonConfig.instance.giftCoinsSpent.toString())
                    }
                    decreaseStoreItem(message.giftMessage!!)
                    //弹出幸运礼物连送动画
                    if (message.giftMessage!!.giftType == GiftCategoryKeys.newLucky) {
                        val gift = message.giftMessage!!.giftName?.let {
                            GiftImageLoader.findGiftByName(
                                it
                            )
                        }
                        gift?.giftNum = message.giftMessage?.giftNum ?: 1
                        gift?.luckyComboTime = message.giftMessage?.luckyComboTime ?: 0

                        RxBus.get().post("LUCKY_GIFT_SHOW_COMBO", gift)
                        // The delayed result is shown only for a positive award.
                        if (it.data?.awardCoins != null && (it.data?.awardCoins ?: 0) > 0) {
                            ResultLauncher.showDelayed(this, gift, it.data?.awardCoins)
                        }
                    }
                }

                // A missing giftValues in the reply adds 0 to the streamer's running total.
                enterLive?.streamerInfo?.let { info ->
                    info.giftValues = info.giftValues + (it.data?.giftMessage?.giftValues ?: 0)
                }
                findViewById<AppCompatTextView>(R.id.live_like)?.text =
                    enterLive?.streamerInfo?.giftValues.toString()
                // If no gift copy matches the name, no animation plays at all.
                if (message.giftMessage?.giftTypePack == GiftCategoryKeys.lucky) {
                    val gift = message.giftMessage!!.giftName?.let {
                        GiftImageLoader.copyGiftByName(
                            it
                        )
                    }
                    gift?.realLuckyGiftIds = message.giftMessage?.realLuckyGiftIds

                    gift?.let {
                        showBigLuckyAnimation(message, it)
                    }
                } else {
                    showGiftAnimation(message)
                }
            }
        } else if (!it.msg.isNullOrEmpty()) {
            ToastUtils.show2(it.msg ?: "")
        }
        // The consume log needs only code 0, not data, so it can run even when the block above was
        // skipped. Example: 20 coins × 3 gifts logs 60.
        if (it.code == 0 && messageType == MessageType.sendGift) {
            if (message.giftMessage?.costType == RewardKeys.coins) {
                val consumeLog = getConsumeLogModel()
                consumeLog.num =
                    (message.giftMessage?.coins ?: 0) * (message.giftMessage?.giftNum ?: 1)
                consumeLog.source_channel = LiveFeatureKeys.gift

                if (message.giftMessage?.giftSource == GiftMenuKeys.newLuckyGift) {
                    consumeLog.source_channel = LiveFeatureKeys.newLuckyGift
                }

                consumeLog.trigger_page = UserSession.triggerPage
                message.giftMessage?.giftName?.let {
                    GiftImageLoader.findGiftByName(
                        it
                    )
                }
                consumeLog.giftSendEntranceType = GiftEntranceType.defaultEntrance
                if (isGiftBtnClicked) {
                    consumeLog.giftSendEntranceType = GiftEntranceType.alternateEntrance
                }
                if (isCarRace) {
                    consumeLog.previous_page = UserSession.previousPage
                }
                consumeLog.live_gift_type = CommonConfig.instance.pendingText
                SensorsLogReporter.reportConsumeLog(consumeLog)
            }
        }
    }


    /**
     * The list is sorted by ascending coins, so this sends the cheapest non-vip, non-lucky gift
     * worth at least minCoins, and only one. Example: coins 5, 20, 50 with minCoins 15 sends the
     * 20. With no match or no list, nothing is sent.
     */
    private fun sendGiftsWorthCoins(minCoins: Int) {
        var gifts = CommonConfig.instance.giftList?.sortedWith(compareBy<GiftModel> { it.coins })
        val iterable = gifts?.toCollection(java.util.ArrayList())
        if (iterable == null)
            return
        for (i in iterable) {
            if (i.coins >= minCoins && i.giftType != GiftCategoryKeys.vip && i.giftType != GiftCategoryKeys.lucky) {
                // The streamer is set as recipient before the send check runs.
                currentToGiftUserInfo = enterLive?.streamerInfo
                checkAvailableNumSendGift(i)
                return
            }
        }
    }

    companion object {

        val LIVE_RECOMMEND_ITEM = "liveRoomRecommend2"
        val LIVE_RECOMMEND_INPUT_CHANNEL = "liveRoomInputReCommend2"
        val UNLOCK_TYPE_2 = 2
        val UNLOCK_TYPE_3 = 3

        /**
         * A played lucky gift is wrapped as a code-0 response so sendGiftResult treats it like a
         * normal send. The lamp report runs even when no message bean came back.
         */
        private fun onLuckyGiftPlayed(
            gift: GiftModel,
            activity: LiveRoomActivity,
            message: LiveMessage,
            isGiftBtnClicked: Boolean,
            it: LuckyGiftPlay
        ) {
            val liveMessageBean = it.liveMessageBean
            if (liveMessageBean != null) {
                val r = CommonResponseT<LiveMessage>()
                r.code = 0
                r.data = liveMessageBean

                activity.sendGiftResult(r, MessageType.sendGift, message, isGiftBtnClicked)
            }
            //幸运礼物点亮次数
            SensorsLogReporter.reportTurnOnLamp(
                OpenKeys.open1,
                gift.name, it.getLuckyOrderCount() ?: 0,
                gift.coins,
                UserSession.sourcePage
            )
        }
    }

}
