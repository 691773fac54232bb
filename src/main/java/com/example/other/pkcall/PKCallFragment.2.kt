package com.example.other.pkcall

import android.os.Bundle
import android.os.CountDownTimer
import android.view.TextureView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.constants.CommandTypes
import app.constants.GiftCategoryKeys
import app.constants.LiveMessageTypes
import app.constants.MessageType
import com.example.config.AppContextHolder
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.logD
import com.example.config.logE
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.IMCommonModel
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.threesome.ThreesomeJoinedResult
import com.example.other.R
import com.google.gson.reflect.TypeToken
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoUser
import keyboard.KeyboardHeightListener

/**
 * Page for a three-party call that keeps two girl slots, g1 and g2, and their pulled streams in
 * step with room broadcasts and custom commands.
 */
class PKCallFragment : BaseViewPagerFragment(), KeyboardHeightListener {

    /**
     * Holds the current g1, g2 and user slots; while it is null, join messages change nothing and
     * no sender, mention or receiver gets a role.
     */
    private var threesomeJoinedResult: ThreesomeJoinedResult? = null
    private var roomId: String? = null
    private var tCallId: String? = null
    /**
     * Pending invitees, used only to decide which slot a threesomeRejected command belongs to.
     */
    private var invitingGirl1: Girl? = null
    private var invitingGirl2: Girl? = null

    companion object {
        fun getTCallIdKey() = ARG_TCALLID
        fun getStreamIdKey() = ARG_STREAMID
        fun getUserUdidKey() = ARG_USERUDID
        fun getRoomIdKey() = ARG_ROOMID
        fun getAvatar1Key() = ARG_AVATAR1
        fun getAvatar2Key() = ARG_AVATAR2
        fun getArg1v1RemainTime() = ARG_1V1_REMAIN_TIME

        /**
         * A null bundle leaves the fragment with null arguments.
         */
        fun newInstance(bundle: Bundle?): PKCallFragment {
            val fragment = PKCallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null
    private var consumeTimer: CountDownTimer? = null
    /**
     * Reuses an existing engine and creates one only when none exists; then builds the handler and
     * registers it through CommonConfig instead of with the engine.
     */
    private fun initSDK() {
        //初始化zego
        engine = ZegoExpressEngine.getEngine()
        if (engine == null) {
            // The room mode is set only when a new engine is created here; an engine returned by
            // getEngine keeps the mode it already has.
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM) //multi
            engine = ZegoExpressEngine.createEngine(CommonConfig.instance.startTime, CommonConfig.instance.userId, false, ZegoScenario.GENERAL, activity?.application, null)
        }
        eventHandler = object : IZegoEventHandler() {
            override fun onIMRecvBroadcastMessage(roomID: String?, messageList: ArrayList<ZegoBroadcastMessageInfo>?) {
                super.onIMRecvBroadcastMessage(roomID, messageList)
                if (roomID == null || messageList == null)
                    return
                // If roomId is still null, every broadcast is dropped, because roomID is already
                // known to be non-null here.
                if (roomID != this@PKCallFragment.roomId)// ignore messages of other rooms
                    return
                for (item in messageList) {
                    logE(TAG, "onIMRecvBroadcastMessage roomID = $roomID" + ",item.message" + item.message)
                    // The try sits inside the loop, so a message that fails to parse or cast is
                    // skipped and the rest of the batch is still handled.
                    try {
                        val im: IMCommonModel? = AppContextHolder.gson?.fromJson(item.message, object : TypeToken<IMCommonModel>() {}.type)
                        if (im != null) {
                            if (im.type == LiveMessageTypes.joinedThreesome) {
                                // The cast throws when data is not an IMLiveRoomData, or is null,
                                // and the catch then skips this message.
                                if ((im.data as IMLiveRoomData).roleInfo?.roleType != null) {
                                    if ((im.data as IMLiveRoomData).roleInfo?.roleType == "g1") {
                                        // A slot is replaced only when the incoming udid differs
                                        // from the current one, so a repeated join for the same
                                        // girl does not restart her stream.
                                        if ((im.data as IMLiveRoomData)?.roleInfo?.udid != null && threesomeJoinedResult != null && threesomeJoinedResult?.g1Info?.udid != (im.data as IMLiveRoomData)?.roleInfo?.udid) {
                                            val roleType = (im.data as IMLiveRoomData).roleInfo?.roleType!!
                                            //关播
                                            if (threesomeJoinedResult?.g1Info?.streamerId != null) {
                                                stopPullStream(threesomeJoinedResult!!.g1Info!!.streamerId!!)
                                            }
                                            if (threesomeJoinedResult != null){
                                                threesomeJoinedResult!!.g1Info = (im.data as IMLiveRoomData).roleInfo//更新g1
                                            }
                                            logE(TAG, "im joinedThreesome updateGirlData g1")
                                            updateGirlData((im.data as IMLiveRoomData).roleInfo, roleType)
                                        }
                                    } else if ((im.data as IMLiveRoomData).roleInfo?.roleType == "g2") {
                                        if ((im.data as IMLiveRoomData)?.roleInfo?.udid != null && threesomeJoinedResult != null && threesomeJoinedResult?.g2Info?.udid != (im.data as IMLiveRoomData)?.roleInfo?.udid) {
                                            val roleType = (im.data as IMLiveRoomData).roleInfo?.roleType!!
                                            //关播
                                            if (threesomeJoinedResult?.g2Info?.streamerId != null) {
                                                stopPullStream(threesomeJoinedResult!!.g2Info!!.streamerId!!)
                                            }
                                            if (threesomeJoinedResult != null){
                                                threesomeJoinedResult!!.g2Info = (im.data as IMLiveRoomData).roleInfo//更新g2
                                            }
                                            logE(TAG, "im joinedThreesome updateGirlData g2")
                                            updateGirlData((im.data as IMLiveRoomData).roleInfo, roleType)
                                        }
                                    }
                                }
                            } else if (im.type == LiveMessageTypes.quitThreesome) {
                                // A quit that matches neither slot, or arrives while
                                // threesomeJoinedResult is null, is ignored.
                                if ((im.data as IMLiveRoomData).roleInfo?.udid != null) {
                                    if ((im.data as IMLiveRoomData).roleInfo?.udid == threesomeJoinedResult?.g1Info?.udid) {
                                        removeGirlUpdate("g1")
                                    } else if ((im.data as IMLiveRoomData).roleInfo?.udid == threesomeJoinedResult?.g2Info?.udid) {
                                        removeGirlUpdate("g2")
                                    }
                                }
                            } else if (im.type == LiveMessageTypes.kickThreesome) {
                                // kick notices are not handled on this page
                            } else if (im.type == LiveMessageTypes.threesomeMessage) {
                                //insert msg
                                val liveMessage = LiveMessage()
                                liveMessage.messageType = (im.data as IMLiveRoomData).messageType
                                liveMessage.textMessage = (im.data as IMLiveRoomData).textMessage
                                liveMessage.giftMessage = (im.data as IMLiveRoomData).giftMessage
                                // Role tags come from the current slots; the non-null udid check
                                // keeps an empty slot from matching a sender without a udid.
                                // Senders only get g1 or g2, while mentions and receivers can also
                                // get user.
                                if ((im.data as IMLiveRoomData).senderInfo?.udid != null && (im.data as IMLiveRoomData).senderInfo?.udid == threesomeJoinedResult?.g1Info?.udid){
                                    (im.data as IMLiveRoomData).senderInfo?.roleType = "g1"
                                }else if ((im.data as IMLiveRoomData).senderInfo?.udid != null && (im.data as IMLiveRoomData).senderInfo?.udid == threesomeJoinedResult?.g2Info?.udid){
                                    (im.data as IMLiveRoomData).senderInfo?.roleType = "g2"
                                }
                                liveMessage.senderInfo = (im.data as IMLiveRoomData).senderInfo
                                if ((im.data as IMLiveRoomData).atUserInfo?.udid != null && (im.data as IMLiveRoomData).atUserInfo?.udid == threesomeJoinedResult?.g1Info?.udid){
                                    (im.data as IMLiveRoomData).atUserInfo?.roleType = "g1"
                                }else  if ((im.data as IMLiveRoomData).atUserInfo?.udid != null && (im.data as IMLiveRoomData).atUserInfo?.udid == threesomeJoinedResult?.g2Info?.udid){
                                    (im.data as IMLiveRoomData).atUserInfo?.roleType = "g2"
                                }else  if ((im.data as IMLiveRoomData).atUserInfo?.udid != null && (im.data as IMLiveRoomData).atUserInfo?.udid == threesomeJoinedResult?.userInfo?.udid){
                                    (im.data as IMLiveRoomData).atUserInfo?.roleType = "user"
                                }
                                liveMessage.atUserInfo = (im.data as IMLiveRoomData).atUserInfo
                                liveMessage.actionUdid = (im.data as IMLiveRoomData).actionUdid
                                liveMessage.actionNickname = (im.data as IMLiveRoomData).actionNickname
                                liveMessage.followUdid = (im.data as IMLiveRoomData).followUdid
                                liveMessage.followNickname = (im.data as IMLiveRoomData).followNickname
                                // Only gift messages start an animation, but every
                                // threesomeMessage is still inserted into the list below.
                                if (liveMessage.messageType == MessageType.gift){
                                    //sendgift
                                    if ((im.data as IMLiveRoomData).receiverInfo?.udid != null && (im.data as IMLiveRoomData).receiverInfo?.udid == threesomeJoinedResult?.g1Info?.udid){
                                        (im.data as IMLiveRoomData).receiverInfo?.roleType = "g1"
                                    }else  if ((im.data as IMLiveRoomData).receiverInfo?.udid != null && (im.data as IMLiveRoomData).receiverInfo?.udid == threesomeJoinedResult?.g2Info?.udid){
                                        (im.data as IMLiveRoomData).receiverInfo?.roleType = "g2"
                                    }else  if ((im.data as IMLiveRoomData).receiverInfo?.udid != null && (im.data as IMLiveRoomData).receiverInfo?.udid == threesomeJoinedResult?.userInfo?.udid){
                                        (im.data as IMLiveRoomData).receiverInfo?.roleType = "user"
                                    }
                                    liveMessage.receiverInfo = (im.data as IMLiveRoomData).receiverInfo
                                    // A lucky gift with a missing name, or a name copyGiftByName
                                    // does not return, shows no animation and is only inserted as
                                    // a message.
                                    if (liveMessage.giftMessage?.giftTypePack == GiftCategoryKeys.luckyGift) {
                                        //luckygift
                                        val giftModel = liveMessage.giftMessage?.giftName?.let { GiftImageLoader.copyGiftByName(it) }
                                        giftModel?.realLuckyGiftIds = liveMessage.giftMessage?.realLuckyGiftIds
                                        giftModel?.giftSource = liveMessage.giftMessage?.giftSource
                                        giftModel?.let { showBigLuckyAnimation(liveMessage, it) }
                                    } else {
                                        showGiftAnimation(liveMessage)
                                    }
                                }
                                insertMsg(liveMessage, false)
                            } else if (im.type == LiveMessageTypes.askForGift) {
                                val liveMessage = LiveMessage()
                                liveMessage.messageType = MessageType.askForGift
                                // When girlId matches neither slot, senderInfo stays null.
                                if (threesomeJoinedResult?.g1Info?.udid == (im.data as IMLiveRoomData)?.girlId) {
                                    liveMessage.senderInfo = threesomeJoinedResult?.g1Info
                                } else if ((threesomeJoinedResult?.g2Info?.udid == (im.data as IMLiveRoomData)?.girlId)) {
                                    liveMessage.senderInfo = threesomeJoinedResult?.g2Info
                                }
                                liveMessage.giftMessage = GiftMessage()
                                // A missing giftId is stored as 0.
                                liveMessage.giftMessage?.giftId = (im.data as IMLiveRoomData)?.giftId ?: 0
                                insertMsg(liveMessage, false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                logD(TAG, "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command")
                if (command == null)
                    return

                try {
                    val commandModel: CommandModel? = AppContextHolder.gson?.fromJson(command, CommandModel::class.java)
                    // these command types are not passed on to the shared handler
                    if (commandModel?.type != CommandTypes.pkStart && commandModel?.type != CommandTypes.pkEnd && commandModel?.type != CommandTypes.pkScore && commandModel?.type != CommandTypes.threesomeInvite && commandModel?.type != CommandTypes.threesomeAccept && commandModel?.type != CommandTypes.threesomeCancel && commandModel?.type != CommandTypes.threesomeJoin && commandModel?.type != CommandTypes.threesomeQuit && commandModel?.type != CommandTypes.callHangUp && commandModel?.type != CommandTypes.callTimeout && commandModel?.type != CommandTypes.coinInsufficient && commandModel?.type != CommandTypes.giftReceived && commandModel?.type != CommandTypes.girlOffline) {
                        CommonConfig.instance.handleCustomCommand(command)
                    }
                    commandModel?.let {
                        if (it.type == CommandTypes.threesomeRejected) {
                            // A rejection counts only for the current tCallId, and then only for
                            // the invitee whose udid it names.
                            if (tCallId == it.data.tcallId) {
                                if (invitingGirl1?.udid == it.data.inviteGirlUdid) {
                                    threesomeRejectedShow1()
                                } else if (invitingGirl2?.udid == it.data.inviteGirlUdid) {
                                    threesomeRejectedShow2()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                logE(TAG, "streamID:$streamID")
                // The first rendered frame of a slot's stream shows that slot's video and hides
                // its connecting text.
                if (streamID != null && streamID == threesomeJoinedResult?.g1Info?.streamerId) {
                    requireView().findViewById<TextureView>(R.id.texture_girl1)?.isVisible = true
                    requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.isVisible = false
                }
                if (streamID != null && streamID == threesomeJoinedResult?.g2Info?.streamerId) {
                    requireView().findViewById<TextureView>(R.id.texture_girl2)?.isVisible = true
                    requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.isVisible = false
                }
                // consumeCoin runs on any first frame while consumeTimer is still null, even for a
                // stream that matches neither slot.
                if (consumeTimer == null) {
                    consumeCoin()
                }
            }
        }
        CommonConfig.instance.setZegoEventHandler(eventHandler)
    }
}
