package com.example.other.chat.detail

import android.animation.AnimatorSet
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.constants.LevelTiers
import app.notify.control.NoticeBanner
import app.screencapture.DirectoryUtil
import spannable.SpannableHelper
import com.airbnb.lottie.LottieAnimationView
import com.example.config.ActivityViewManager
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.dialog.AssistGirlDialog
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.AssistGirlInfo
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.other.R
import com.example.other.author.AuthorLiveController
import com.example.other.chat.ChatTipAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.opensource.svgaplayer.SVGAImageView
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import popup.PopupDialog as PopupBuilder
import popup.PopupDialog
import compress.ChatEventDispatcher
import compress.ChatEventHandler
import java.io.File
import java.util.Locale
import java.util.TimeZone

class ChatFragment: BaseViewPagerFragment(), ChatView, KeyboardHeightListener {

    companion object {
        /**
         * Companion members are shared by every ChatFragment instance, not reset per chat.
         */
        private var giftMenuAdatper: GiftMenuAdapter? = null
        private var lastShowGiftTime: Long = 0
        val ARG_PARAM1 = "param1"
        val ARG_PARAM2 = "param2"
        val ARG_PARAM3 = "param3"
        val ARG_PARAM10 = "param10"
        private val ARG_PARAM4 = "from"
        private val ARG_PARAM5 = "data"
        private val ARG_PARAM6 = "age"
        val ARG_PARAM7 = "locale"
        val ARG_PARAM8 = "desc"
        private val ARG_PARAM11 = "type"
        val ARG_PARAM12 = "gender"
        private val ARG_PARAM13 = "udid"
        private val ARG_VACCOUNT_PARAM = "vaccount"
        private val HELLO = "like"
        private val WHATSAPP = "unLockWhatsappNum"
        private val SYSMSG = "SYSMSG"
        /**
         * This is in milliseconds, so 60000 is one minute.
         */
        private val minShowGiftHintInterval = 60000
        /**
         * Other classes can read this map but cannot replace it.
         */
        var smsSendTimeMap = HashMap<String, Long>()
            private set

        /**
         * The bundle becomes the arguments as given. entranceType lives only in a field, so it is
         * not part of the saved arguments.
         */
        fun newInstance(bundle: Bundle?, entranceType: String?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            fragment.entranceType = entranceType
            return fragment
        }
    }

    private var index = 0
    private var xHeight = 0
    private var tipTv: TextView? = null
    private var menuPop: BottomSheetDialog? = null
    private var sendPopup: PopupBuilder? = null
    private var moveConfirmPop: PopupBuilder? = null
    private var iconPhoto: ImageView? = null
    private var iconVideo: ImageView? = null
    private var iconGifg: ImageView? = null
    private var iconTranslate: ImageView? = null
    private var emojiPopup: PopupDialog? = null
    private var animator: AnimatorSet? = null
    val TAG: String = ChatFragment::class.java.simpleName
    private var authorId: String? = "0"
    private var authorNickName = ""
    private var authorAvator = ""
    private var authorDesc = ""
    private var authorType = "mock"
    private var authorAge = 0
    private var authorGender = "female"
    private var authorUdid: String? = ""//依旧以authorId为判断标准
    private var authorlocale = ""
    private var hello = ""
    private var from = ""
    private var freeTime = -1
    private var callLimitInfo:MutableState<CallLimitInfo?> = mutableStateOf(null)

    private var buyTip: AppCompatTextView? = null
    private var mGiftPopup: PopupWindow? = null

    init {
        PAGE = "Dialogue"
    }

    private val PAGE_URL = "Dialogue"
    private var entranceType: String? = null
    private var isUpdateChatList = true
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var launcher: ActivityResultLauncher<out Any>? = null
    private var chatId = 0
    private var momentsImageList: ArrayList<Video>? = null
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    private var replyMsgId = ""
    private var replyMsgStr = ""
    private var assistGirlInfo: AssistGirlInfo? = null

    private fun assistGirl(msgId: String, coinPreselection: Double, alwaysFree: Int) {
        // The dialog uses childFragmentManager, so the fragment must still be added and its
        // activity alive.
        activity?.takeIf { !it.isFinishing && !it.isDestroyed && isAdded }?.let {
            val dialog = AssistGirlDialog.newInstance(coinPreselection,  alwaysFree)
            dialog.setListener(AssistGirlCallback(msgId, this, coinPreselection))
            dialog.show(childFragmentManager)
        }
    }

    private fun checkCreateWelcome() {
        // when takes only the first matching branch, so at most one kind of welcome is inserted
        // per call.
        when {
            authorId == CommonConfig.instance.badgeCounts -> {
                val chat = ChatItem()
                // An id of 0 marks this locally built message.
                chat.id = 0
                chat.dbAuthorId = authorId
                chat.msgType ="text"
                chat.fromId = authorId
                val model = ChatContentModel()
                model.type = "text"
                model.text = activity?.getString(R.string.fragment_chat_assistant_welcome) ?: ""
                val json = CommonConfig.instance.gson?.toJson(model)
                chat.contentModel = model
                chat.content = json
                insertMsg(chat, false)
            }
            authorId == CommonConfig.instance.officialUdid2 && !CommonConfig.instance.isAccountActive -> {
                val curConfig = CommonConfig.instance.configData
                curConfig?.feedbackDefaultMsg?.let {
                    val chat = ChatItem()
                    chat.id = 0
                    chat.dbAuthorId = authorId
                    chat.msgType ="text"
                    chat.fromId = authorId
                    val model = ChatContentModel()
                    model.type = "text"
                    model.text = it
                    val json = CommonConfig.instance.gson?.toJson(model)
                    chat.contentModel = model
                    chat.content = json
                    insertMsg(chat, false)
                }
                // Work hours are fixed at 10:00–20:00 in a zone nine hours ahead of UTC, and
                // utcOffset is how many hours that zone is ahead of the device zone. At UTC+0,
                // utcOffset is 9 and the message reads 01:00-11:00. At UTC+8 it reads 09:00-19:00.
                // The raw offset ignores daylight saving, and integer division drops half hours,
                // so UTC+5:30 counts as +5.
                val timeZoneRawOffset = TimeZone.getDefault().rawOffset
                // 获取偏移量，并将毫秒转换为小时
                val utcOffset = 9 - timeZoneRawOffset / TimeFormatter.hourMillis()

                // 计算本地时间
                var startTime = 10 - utcOffset
                var endTime = 20 - utcOffset
                // Raw offsets run from -12 to +14, so startTime stays within -11..15 and endTime
                // within -1..25. One wrap by 24 is enough. At UTC-5 the hours come out as 20 and
                // 6, giving 20:00-06:00.
                if (startTime < 0) startTime += 24 else if (startTime >= 24) startTime -= 24
                if (endTime < 0) endTime += 24 else if (endTime >= 24) endTime -= 24
                val chat = ChatItem()
                chat.id = 0
                chat.msgType ="systemType"
                // The hours are zero-padded to two digits, for example 9 becomes "09".
                chat.content = "Work time: ${String.format("%02d", startTime)}:00-${String.format("%02d", endTime)}:00 \nAverage response time:2h"
                insertMsg(chat, false)
            }
        }
    }

    /**
     * Only these fields are copied. id, dbAuthorId and contentModel keep the target's values.
     */
    private fun copyMsg(t: ChatItem, s: ChatItem) {
        t.msgType = s.msgType
        t.fromId = s.fromId
        t.localContentUri = s.localContentUri
        t.localPath = s.localPath
        t.localCoverPath = s.localCoverPath
        t.localCoverContentUri = s.localCoverContentUri
        t.content = s.content
        t.sendTime = s.sendTime
    }

    private fun decodeAndUploadImg(uri: Uri) {
        val dir =
            DirectoryUtil.cachePath(
                ActivityViewManager.appContext
            ) + File.separator
        try {
            ChatEventHandler.with(context)
                .load(uri)
                .size(0)
                .output(dir)
                .filter { path: String -> !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault()).endsWith(".gif") }
                .callback(object : ChatEventDispatcher {
                    override fun onSuccess(file: File?) {
                        Logger.log(TAG, "" + file?.absolutePath)
                        // A null result file is passed on as an empty path.
                        uploadToAliYun(
                            file?.path ?: "",
                            uri.toString()
                        )
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        Logger.log(TAG, "onError :$e")
                        ToastUtils.show2("transcode img failed")
                        hideLoading()
                    }

                    override fun onStart() {
                        ToastUtils.showIfEnabled("start transcode")
                    }
                }).start()
        } catch (e: Throwable) {
            hideLoading()
            ToastUtils.show2("transcode img failed:${e.localizedMessage}")
            Logger.log(TAG, "transcode img failed:${e.localizedMessage}")
        }
    }

    /**
     * The flag and rescale take effect at once, but the popup call is held back 200 ms.
     */
    private fun dismissEmojiPopu() {
        emojiPopupDimiss = true
        reScaleEmoji()
        ThreadUtils.post({
            emojiPopup?.c()
        },200L)
    }

    private var hideInputingRunnable = Runnable { hideInputing() }
    /**
     * 反馈模式下自动回复
     */
    private fun feedbackReply(t: ChatItem):Boolean {
        // This uses the same condition as the feedback branch in checkCreateWelcome. A true result
        // means the message was stored locally and the canned reply follows one second later.
        if (authorId == CommonConfig.instance.officialUdid2 && !CommonConfig.instance.isAccountActive) {
            t.dbAuthorId = authorId
            insertMsg(t, true)
            ThreadUtils.post( {
                val msg = SpannableHelper.buildReplyMsg(null, replyMsgId, replyMsgStr)
                insertMsg(msg, false)
            }, 1000L)
            return true
        }
        return false
    }

    private var blocked = false
    private var giftPopu: PopupDialog? = null
    private var isShowGiftHint = false
    lateinit var adapter: ChatTipAdapter
    private var allStationNotifyController: NoticeBanner? = null
    private var presenter: ChatPresenterApi? = null
    private var girl: Girl? = null
    private var girlDatas: Girl? = null
    private var notifyRootView: View? = null
    private var liveController: AuthorLiveController? = null
    private var isDiscountVip = false
    private var giftHintRightEdge = 0
    private var giftView: ImageView? = null
    private var isVAccount = false
    private var buyEasyVipPopup: BuyEasyVipPopup? = null
    private var buyVipAndCoinEasyPopupNew: BuyEasyCoinsPopupNew? = null

    private var giftPanDialog: GiftPanDialog2? = null


    private var loadingDialog: Dialog? = null

    private var sendTip: TextView? =null

    private var cancelBtn: Button? = null

    private var resendBtn: Button? = null

    private var adView: View? = null

    private var hasAddGiftView: Boolean = false

    private var adChoicesContainer: LinearLayout? = null

    private var showGiftHintRb: Runnable? = null

    private var isSendTips: Boolean = false

    private var lastInputingShowTime: Long = 0

    private var lastTimeSmsAnim: Long = 0

    private var assistCountDownTimer: CountDownTimer? = null


    private fun hideGiftPan() {
        // dismiss is only called while the dialog still has a fragment manager, that is while it
        // is attached.
        if (giftPanDialog?.fragmentManager != null) {
            giftPanDialog?.dismiss()
        }
    }

    private fun hideInputing() {
        val titleTv = requireView().findViewById<TextView>(R.id.title_top)
        // findViewById returns null when the layout has no title view, so the title is only reset
        // when it is present.
        if (titleTv != null) {
            titleTv.text = girl?.nickname
        }
        requireView().findViewById<LottieAnimationView>(R.id.lav_inputing)?.pauseAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.lav_inputing)?.visibility = View.GONE
    }

    private var svga_iv_hand: SVGAImageView? = null

    private fun hideSMSAnim() {
        if (requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility == View.VISIBLE) {
            if (requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.k() == true) {
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.x()
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.h()
            }
            requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility = View.GONE
        }
    }

    private fun hideStrategyMsgLayout() {
        val strategyRc = requireView().findViewById<View>(R.id.strategy_reply_inc)
        // INVISIBLE keeps the strategy layout's space, while the say-hello layout is removed with
        // GONE.
        strategyRc?.visibility = View.INVISIBLE

        val seyHiRc = requireView().findViewById<View>(R.id.say_hello_reply_inc)
        seyHiRc?.visibility = View.GONE
        setChatLayoutVisibility(View.VISIBLE)
        msgTipShow()
        pauseSayHiHandAnim()
    }


    private var sendedMsgTip = false

    private var mHits = LongArray(10)
    /**
     * A ViewStub keeps a parent only until it is inflated, so this inflates the banner container
     * just once. The cast that follows requires the inflated layout to be a RelativeLayout.
     */
    private var onBannerAdListener = object : AdManager.OnAdReadyListener {
        override fun onReady() {
            if (requireView().findViewById<ViewStub>(R.id.banner_ad_container)?.parent != null) {
                requireView().findViewById<ViewStub>(R.id.banner_ad_container)?.inflate()
            }
            AdManager.showBanner(rootView?.findViewById<View>(R.id.banner_ad_container) as RelativeLayout)
        }
    }
    private var emojiPopupDimiss:Boolean = true
    /**
     * Ranks tiers so they can be compared: bronze < silver < golden.
     */
    private val levelMap = mapOf(
        LevelTiers.bronze to 1,
        LevelTiers.silver to 2,
        LevelTiers.golden to 3
    )
    private var playRequestCode = 2322
    private val RESULT_PICK_IMAGE = 232
    private val RESULT_PICK_VIDEO = 233
    private val videoCallRequestCode = 666
    private var isKeyboardShow by mutableStateOf(false)

    /**
     * authorId wins whenever it is non-empty, and authorUdid is only a fallback. The result is
     * never null. It is empty when both are null or empty.
     */
    private fun getAuthorUdidValue():String {
        val defaultValue = authorId ?: ""
        if (!authorId.isNullOrEmpty()) {
            return authorId ?: ""
        }
        if (!authorUdid.isNullOrEmpty()) {
            return authorUdid ?: ""
        }
        return defaultValue
    }
}
