package com.example.other.pkcall

import analytics.SensorsLogReporter
import api.ApiManager
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.PKCallListener
import app.constants.LiveFeatureKeys
import app.constants.LuckyGiftNames
import app.constants.MessageType
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.GiftImageLoader
import com.example.config.DeviceIdentity
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CommonResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.TextMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.threesome.ThreesomeJoinedResult
import com.example.config.view.CustomEditText
import com.example.other.R
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PKCallFragment : BaseViewPagerFragment(), PKCallListener {

    private var threesomeJoinedResult: ThreesomeJoinedResult? = null
    private var tCallId: String? = null
    private var roomId: String? = null
    private var selectedGirl: UserInfo? = null
    private var currentToGiftUserInfo: UserInfo? = null

    /**
     * These keys expose the ARG_ constants so callers can build the argument Bundle for
     * newInstance.
     */
    companion object {
        val userUdidKey: String
            get() = ARG_USERUDID

        val roomIdKey: String
            get() = ARG_ROOMID

        val tCallIdKey: String
            get() = ARG_TCALLID

        val avatar1Key: String
            get() = ARG_AVATAR1

        val avatar2Key: String
            get() = ARG_AVATAR2

        val streamIdKey: String
            get() = ARG_STREAMID

        val arg1v1RemainTime: String
            get() = ARG_1V1_REMAIN_TIME

        /**
         * bundle may be null, leaving the fragment without arguments.
         */
        fun newInstance(bundle: Bundle?): PKCallFragment {
            val fragment = PKCallFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val TAG: String

    // Frees the seat of the girl with role "g1" or "g2" and stops pulling her stream.
    private fun removeGirlUpdate(roleType : String) {
        Logger.e(TAG, "removeGirlUpdate roleType:" + roleType)
        if (roleType == "g1") {
            requireView().findViewById<TextureView>(R.id.texture_girl1)?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_join_girl1
            )?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(
                R.id.tv_invite_girl1
            )?.visibility = View.VISIBLE
            // The go-back button on seat 2 is shown only while a girl still sits there, so with
            // both seats empty neither go-back button remains.
            if (threesomeJoinedResult?.g2Info != null) {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl2
                )?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl2
                )?.visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(
                R.id.tv_connect_status_girl1
            )?.visibility = View.GONE
            requireView().findViewById<TextView>(
                R.id.tv_nickname_girl1
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_follow_girl1
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_top_more_girl1
            )?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.first_gift_layout)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_girl_first)?.text = ""
            // Drop the @-selection only when the selected girl is the one leaving; a selection of
            // the other seat is kept.
            if (selectedGirl != null) {
                if (threesomeJoinedResult?.g1Info?.udid == selectedGirl?.udid) {
                    selectedGirl = null
                    requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.GONE
                }
            }
            threesomeJoinedResult?.g1Info?.streamerId?.let {
                stopPullStream(it)
            }
            // Clear the seat only after the udid check and stopPullStream above, because both read
            // g1Info and would be skipped once it is null.
            threesomeJoinedResult?.g1Info = null
        } else if (roleType == "g2") {
            requireView().findViewById<TextureView>(R.id.texture_girl2)?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_join_girl2
            )?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(
                R.id.tv_invite_girl2
            )?.visibility = View.VISIBLE
            if (threesomeJoinedResult?.g1Info != null) {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl1
                )?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(
                    R.id.tv_go_back_girl1
                )?.visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(
                R.id.tv_connect_status_girl2
            )?.visibility = View.GONE
            requireView().findViewById<TextView>(
                R.id.tv_nickname_girl2
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_follow_girl2
            )?.visibility = View.GONE
            requireView().findViewById<ImageView>(
                R.id.iv_top_more_girl2
            )?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.second_gift_layout)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.tv_girl_second)?.text = ""
            if (selectedGirl != null) {
                if (threesomeJoinedResult?.g2Info?.udid == selectedGirl?.udid) {
                    selectedGirl = null
                    requireView().findViewById<TextView>(R.id.tv_girl_select)?.visibility = View.GONE
                }
            }
            threesomeJoinedResult?.g2Info?.streamerId?.let {
                stopPullStream(it)
            }
            // Clear the seat only after the udid check and stopPullStream above, because both read
            // g2Info and would be skipped once it is null.
            threesomeJoinedResult?.g2Info = null
        }
    }

    private fun sendFollowMsg(info: UserInfo?) {
        info?.apply {
            // text is null when the followed user has no nickname.
            val text = nickname?.run {
                TextMessage(0, this)
            }
            val message = LiveMessage().apply {
                messageType = MessageType.follow
                senderInfo = threesomeJoinedResult?.userInfo
                // The sender's nickname is overwritten with the current one from CommonConfig.
                senderInfo?.nickname = CommonConfig.instance.nickname
                followUdid = info.udid
                followNickname = info.nickname
                textMessage = text
            }
            roomId?.let { roomId ->
                tCallId?.let { tCallId ->
                    ApiManager.api.threesomeSendMsg(
                        tCallId,
                        roomId,
                        CommonConfig.instance.nickname,
                        info.udid.orEmpty(),
                        MessageType.follow,
                        message.followNickname.orEmpty()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: CommonResponse ->
                            if (t.code == 0) {
                                // The follow is added to the local chat only after the server
                                // returns code 0; any other code shows the server's msg instead.
                                insertMsg(message, true)
                            } else t.msg?.let { ToastUtils.show(it) }
                        }, ::onSendFollowMsgError)
                }

            }
        }
    }


    private fun sendGift(model: GiftModel, giftSource: String) {
        val gift = GiftMessage().apply {
            giftId = model.id.toInt()
            giftName = model.name
            coins = model.coins
            giftNum = 1
            costType = model.costType
            // One gift per send, so totalCoins equals coins; for example 50 coins gives totalCoins
            // 50.
            totalCoins = coins * giftNum
        }
        val giftJson = CommonConfig.instance.gson?.toJson(gift)
        val message = LiveMessage().apply {
            messageType = MessageType.gift
            // If no joined-room user is known, the sender is built locally from the device id and
            // the current nickname.
            senderInfo = threesomeJoinedResult?.userInfo ?: UserInfo().apply {
                udid = DeviceIdentity.getDeviceId()
                nickname = CommonConfig.instance.nickname
                avatar = CommonConfig.instance.deviceId
            }
            giftMessage = gift
            receiverInfo = currentToGiftUserInfo
        }

        // Nothing is sent unless roomId, tCallId and the serialized gift are all present.
        roomId?.let { roomId ->
            tCallId?.let { tCallId ->
                if (giftJson != null)
                    ApiManager.api.threesomeSendMsg(
                        tCallId,
                        roomId,
                        CommonConfig.instance.nickname,
                        currentToGiftUserInfo?.udid.orEmpty(),
                        MessageType.gift,
                        giftJson
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: CommonResponse ->
                            if (t.code == 0) {
                                getConsumeLogModel().apply {
                                    source_channel = LiveFeatureKeys.threesomeChannel
                                    // Logs model.coins as the spend, which matches totalCoins
                                    // because giftNum is always 1 here.
                                    num = model.coins
                                }.let {
                                    SensorsLogReporter.reportConsumeLog(it)
                                }
                                showGiftAnimation(message)
                                insertMsg(message, true)
                            } else t.msg?.let { ToastUtils.show(it) }
                        }, ::onSendGiftError)
            }
        }

        // This report runs even when no request was sent because roomId, tCallId or giftJson was
        // null, and it runs before the server answers.
        SensorsLogReporter.reportSendGiftDuringThreesome(
            currentToGiftUserInfo?.udid.orEmpty(),
            currentToGiftUserInfo?.country.orEmpty(),
            model.name.orEmpty(),
            giftSource
        )
        // The target is cleared right after the request is subscribed, not in the callback. The
        // request already took its udid, and message holds receiverInfo, so the success path still
        // has the receiver.
        currentToGiftUserInfo = null
    }

    private fun sendMsg() {
        val editText = requireView().findViewById<CustomEditText>(R.id.input_msg)
        val content = editText?.text?.toString()
        val text = if (editText?.text != null && content != null)
            TextMessage(0, content.trim())
        else null

        val msg = CommonConfig.instance.gson?.toJson(text)
        val message = LiveMessage().apply {
            messageType = MessageType.text
            senderInfo = threesomeJoinedResult?.userInfo ?: UserInfo().apply {
                udid = DeviceIdentity.getDeviceId()
                nickname = CommonConfig.instance.nickname
                avatar = CommonConfig.instance.deviceId
            }
            // The sender's nickname is overwritten with the current one from CommonConfig,
            // whichever UserInfo was used.
            senderInfo?.nickname = CommonConfig.instance.nickname
            atUserInfo = selectedGirl
            textMessage = text
        }

        // If serialization gives nothing, nothing is sent and only a toast is shown.
        if (msg != null) {
            roomId?.let { roomId ->
                tCallId?.let { tCallId ->
                    ApiManager.api.threesomeSendMsg(
                        tCallId,
                        roomId,
                        CommonConfig.instance.nickname,
                        selectedGirl?.udid.orEmpty(),
                        MessageType.text,
                        msg
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: CommonResponse ->
                            if (t.code == 0) {
                                insertMsg(message, true)
                            } else t.msg?.let { ToastUtils.show(it) }
                        }, ::onSendMsgError)
                }
            }
        } else ToastUtils.show("empty msg")
        // Input, @-label and selectedGirl are reset whether or not a request was made and before
        // any reply. message captured atUserInfo earlier, so the inserted message keeps the
        // mention.
        requireView().findViewById<CustomEditText>(R.id.input_msg).setText("")
        requireView().findViewById<TextView>(R.id.tv_girl_select).visibility = View.GONE
        selectedGirl = null
    }

    internal fun showBigGiftMp4Animation(model: GiftModel): Boolean {
        if (!model.name.isNullOrEmpty() && GiftImageLoader.isAnimatedGift(
                model.name.orEmpty()
            )
        ) {
            // A dialog is shown only while the hosting activity is alive. The method returns true
            // even if show throws, since that exception is only reported.
            if (activity != null && activity?.isFinishing == false && activity?.isDestroyed == false) {
                try {
                    GiftAnimDialog.create(model.name!!).show(childFragmentManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
                return true
            }
        }
        return false
    }

    private fun showBigLuckyAnimation(message: LiveMessage, model: GiftModel): Boolean {
        // Only the three lucky gift names take this path; every other gift returns false.
        if (!model.name.isNullOrEmpty() && ((model.name == LuckyGiftNames.luckyGiftName) || (model.name == LuckyGiftNames.superLuckyGiftName) || model.name == LuckyGiftNames.megaLuckyGiftName)) {
            if (activity != null && activity?.isFinishing == false && activity?.isDestroyed == false) {
                val dialog = GiftAnimDialog.create(model.name!!)
                // The callback is attached before show so it is in place while the animation runs.
                dialog.listener = GiftAnimCallback(model, message, this)
                try {
                    dialog.show(childFragmentManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
                return true
            }
        }
        return false
    }
}
