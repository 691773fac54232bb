package com.example.other.chat.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.RecyclerView
import app.constants.GiftCategoryKeys
import app.constants.GiftMenuKeys
import app.constants.LuckyGiftNames
import app.constants.RewardKeys
import app.constants.VipFeatureKeys
import spannable.SpannableHelper
import analytics.EventReporter
import analytics.GiftEntranceType
import analytics.LogKeys
import com.example.cache.AvatarCache
import com.example.config.CommonConfig
import com.example.config.GiftTracker
import com.example.config.GiftImageLoader
import com.example.config.PayUtils
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.FeedbackNode
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.tencent.bugly.crashreport.CrashReport
import od.b_2
import org.json.JSONObject
import keyboard.KeyboardHeightListener

/*
 * Fragment for the chat screen. This file holds one section of the class: the
 * companion factory, gift sending and gift animations, feedback nodes, and the
 * resend and purchase popups. Members declared in other sections that this code uses:
 *
 * companion val ARG_PARAM1, ARG_PARAM2, ARG_PARAM3, ARG_PARAM7, ARG_PARAM8, ARG_PARAM10, ARG_PARAM12: String
 * companion smsSendTimeMap: HashMap<String, Long>
 * private var entranceType: String?
 * constructor()
 * fun showVipBuyPop(String, String? = null, String? = null, String? = null, String? = null)
 * fun showBuyVipAndCoins(...)
 * private fun uploadVideo(String, String, Int)
 * fun deleteMsg(ChatItem)
 * fun getPresenter(): ChatPresenterApi?
 * fun getSendPopup(): b_2?
 * fun insertMsg(ChatItem, Boolean)
 */
class ChatFragment() : BaseViewPagerFragment(), ChatView,
    KeyboardHeightListener {

    private var iconTranslate: ImageView? = null
    private var iconPhoto: ImageView? = null
    private var iconVideo: ImageView? = null
    private var iconGifg: ImageView? = null
    private var presenter: ChatPresenterApi? = null
    private var girl: Girl? = null
    private var authorId: String = "0"
    private var from: String = ""
    private var replyMsgId: String? = null
    private var replyMsgStr: String? = null

    lateinit var adapter: ChatTipAdapter
    private var callLimitInfo: MutableState<com.example.config.model.CallLimitInfo?> = mutableStateOf(null)


    /**
     * The same scale holders are shared by all four animators. The four icons grow from 0 to full
     * size together over 300 ms.
     */
    private fun scaleEmoji() {
        val sx = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val sy = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        val objectAnimator0: ObjectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                iconTranslate,
                sx,
                sy
            )
        val objectAnimator1: ObjectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                iconPhoto,
                sx,
                sy
            )
        val objectAnimator2: ObjectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                iconVideo,
                sx,
                sy
            )
        val objectAnimator3: ObjectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                iconGifg,
                sx,
                sy
            )
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(300)
        animatorSet.play(objectAnimator2).
            with(objectAnimator1).
            with(objectAnimator3).with(objectAnimator0)
        animatorSet.start()
    }



    /**
     * sendGift writes the same "Dialogue" literal instead of reading this value.
     */
    val PAGE_URL = "Dialogue"


    /**
     * Scrolls to the last item. The count is 0, and nothing scrolls, when the adapter is not a
     * ChatAdapter. requireView throws before the view is created.
     */
    fun scrollList(){
        if (null != requireView().findViewById<RecyclerView>(R.id.list)
            && requireView().findViewById<RecyclerView>(R.id.list).getAdapter() != null
        ) {
            var c: Int = 0
            c = (
                    requireView().findViewById<RecyclerView>(R.id.list ).getAdapter()as? ChatAdapter
                    )?.itemCount ?: 0
            if (c > 0) {
                requireView().findViewById<RecyclerView>(R.id.list)?.smoothScrollToPosition(c - 1)
            }
        }
    }



    /**
     * A null ifSendServer counts as false. The server path sets the refresh flag even when
     * nodeShowTitle is null, in which case nothing is sent. The local path inserts the item with
     * id 0 and fromId "-1" without contacting the server.
     */
    private fun selectFeedBackNode(feedbackNode: FeedbackNode){
        if(feedbackNode.ifSendServer == true){
            CommonConfig.getInstance().setRefreshNeeded(true)
            feedbackNode.nodeShowTitle?.let {
                sendMsg(it,feedbackNode)
            }

        }else{
            val dbAuthorId = authorId
            val chatItem = ChatItem().apply {
                this.id = 0
                this.dbAuthorId = dbAuthorId
                this.msgType = "text"
                this.fromId = "-1"
            }
            val chatContentModel = ChatContentModel().apply { 
                setType("text")
                setText(feedbackNode.nodeShowTitle)
            }
            val contentStr = CommonConfig.getInstance().getGson()?.toJson(chatContentModel)
            chatItem.setContentModel(chatContentModel)
            chatItem.content = contentStr
            chatItem.feedbackNode = feedbackNode
            insertMsg(chatItem,true)

        }

        // Runs on both paths. One second later it inserts the follow-up message built from the
        // node id and the current reply fields, read at that moment.
        ThreadUtils.postDelayed({
            val builder = SpannableHelper
                .buildFeedbackMessage(feedbackNode.id, replyMsgId, replyMsgStr)
            insertMsg(builder, false)
        }, 1000L)

    }



        /**
         * Returns true only when the gift is handed to the presenter. A VIP gift without the VIP
         * privilege opens the VIP purchase popup and returns false before any analytics event is
         * logged. The coin-shortage path logs the event with "fail" and also returns false.
         */
        private fun sendGift(model: GiftModel):Boolean {
            var sendType = "fail"

            //vip礼物检查会员权限
            if (model.giftType == GiftCategoryKeys.getVip()) {
                if (!PayUtils.hasVipPrivilege(VipFeatureKeys.getVipGift())) {
                    showVipBuyPop(VipFeatureKeys.getVipGift())
                    return  false
                }
            }
            var needCoins = model.coins
            // 新版幸运礼物，数量大于0,金币=单个礼物金币*数量
            if (model.giftType == GiftCategoryKeys.getNewLucky() && model.getGiftNum() > 0) {
                needCoins = model.coins * model.getGiftNum()
            }

            // Free gifts skip this check and are always sent. For other gifts, a getPageSize()
            // value below needCoins opens the VIP/coins purchase flow instead of sending.
            if (CommonConfig.getInstance().getPageSize() < needCoins
                && model.costType != RewardKeys.getFreeGift()
            ) {
                val avatarUrl = AvatarCache.getInstance().checkUrl(
                    authorId,
                    girl?.avatarList?.firstOrNull()?.url ?: ""
                )

                showBuyVipAndCoins(
                    1,
                    0,
                    "",
                    "",
                    "",
                    "send_gift",
                    authorId,
                    avatarUrl,
                    "",
                    "",
                    "chatGift",
                    SendGiftBuyCallback(),
                    SendGiftCancelCallback(),
                    girl?.locale ?: ""
                )

                //未达到目标金币值

            } else {

                // callLimitGiftCoins is null when no CallLimitInfo has been set.
                presenter?.sendGiftMessage(model, callLimitInfo.value?.callLimitGiftCoins)
                GiftTracker.logGiftSent(model)
                sendType = "sucess"
            }
            // The event is logged for both outcomes, and the "library" field records which one
            // happened. Any JSON or logging exception is swallowed, so it never changes the return
            // value.
            JSONObject().apply {
                try {
                    val giftName = model.name
                    val giftType = "CARD"
                    val action = "OPEN"
                    put(LogKeys.getNameKey(), giftName)
                    put(LogKeys.getTypeKey(), giftType)
                    put(LogKeys.getActionKey(), action)
                    put(LogKeys.getLocaleKey(), girl?.locale ?: "")
                    put("author_id_str", girl?.authorId)
                    put("page_url", "Dialogue")
                    put("library", sendType)
                    put("page_url_parameter", authorId)
                    put("project_type", model.id)
                    // This is 1 only for coin-priced gifts. Every other cost type, including free
                    // gifts, logs 0.
                    put(
                        "if_charge",
                        if (model.costType == RewardKeys.getCoins()) 1 else 0
                    )
                    // 礼物入口：如果是礼物菜单发出的则为聊天页礼物按钮；否则为直接发出
                    put(
                        LogKeys.getEntranceTypeKey(),
                        if (model.giftSource == GiftMenuKeys.getGiftMenu())
                            GiftEntranceType.getChatEntrance()
                        else
                            GiftEntranceType.getNormalEntrance()
                    )
                    EventReporter.AnalyticsManagerHolder.getInstance().logEvent(this)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // This must match the literal assigned on success above, or successful sends would
            // report false.
            return if (sendType == "sucess") true else false
        }

    /**
     * Sends at most one gift: the cheapest one whose coins are at least pageSize, skipping VIP and
     * old lucky types. For example, with prices 5, 20 and 50 and a pageSize of 15, the 20-coin
     * gift is sent. A null list, or no qualifying gift, sends nothing.
     */
    fun sendGiftsWorthCoins(pageSize: Int) {
        val gifts: java.util.ArrayList<GiftModel>? =
            CommonConfig.getInstance().getCommandData()
        val filteredGifts: java.util.ArrayList<GiftModel>? =
            gifts?.sortedBy { it.coins }?.toCollection(java.util.ArrayList())
        if (filteredGifts != null) {
            for (index in filteredGifts) {
                if (index.coins >= pageSize && index.giftType != GiftCategoryKeys.getVip() && index.giftType != GiftCategoryKeys.getLucky()) {
                    sendGift(index)
                    break
                }
            }
        }
    }






    /**
     * The item has fromId "-1" and no id of its own. The chat task event is logged after the
     * hand-off to the presenter, whatever the send result.
     */
    private fun sendMsg(str: String, feedbackNode: FeedbackNode? = null) {
        val chatContentModel = ChatContentModel().apply { setType("text"); setText(str) }
        val chatItem = ChatItem().apply {
            this.msgType = "text"
            this.fromId = "-1"
            this.feedbackNode = feedbackNode
        }
        val serializedContent = CommonConfig.getInstance().getGson()?.toJson(chatContentModel)
        chatItem.setContentModel(chatContentModel)
        chatItem.content = serializedContent
        presenter?.sendChatItem(chatItem)

        val eventJson = JSONObject()
        try {
            eventJson.put("author_id_str", authorId)
            eventJson.put("page_url", PAGE_URL)
            eventJson.put(LogKeys.getLocaleKey(), girl?.locale)
            val manager = EventReporter.AnalyticsManagerHolder.getInstance()
            val event = SensorsLogConst.Tasks.CHAT
            manager.logTaskEvent(event, eventJson)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Returns true once showing is attempted, even if show throws. Returns false for an empty
     * name, a gift that is not animated, or an activity that is missing, finishing or destroyed.
     */
    fun showBigGiftMp4Animation(model: GiftModel): Boolean {
        if( model.name.isNullOrEmpty()){
            return false
        }
        val giftName = model.name ?: ""
        if(GiftImageLoader.isAnimatedGift(giftName)){
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                try {
                    val dialog = GiftAnimDialog.create(model.name!!)
                    val fragmentManager = activity.supportFragmentManager
                    dialog.show(fragmentManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
                return true
            }
        }
        return false
    }







    /**
     * Only the three lucky names play here. The completion listener is attached before show, so it
     * is in place before the dialog appears. The return rules match showBigGiftMp4Animation.
     */
    private fun showBigLuckyAnimation(model: GiftModel): Boolean {
        if (model.name.isNullOrEmpty()) {
            return false
        }

        if (model.name == LuckyGiftNames.getLuckyNameOne() ||
            model.name == LuckyGiftNames.getLuckyNameTwo() ||
            model.name == LuckyGiftNames.getLuckyNameThree()
        ) {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val dialog = GiftAnimDialog.create(model.name!!)
                dialog.setListener(LuckyGiftCompleteCallback(model, this))
                try {
                    val fragmentManager = activity.supportFragmentManager
                    dialog.show(fragmentManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
                return true
            }
        }
        return false
    }









    companion object {

        /**
         * Only the bundle is stored as fragment arguments. entranceType is assigned to the field
         * directly.
         */
        fun newInstance(bundle: Bundle?, entranceType: String?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            fragment.entranceType = entranceType
            return fragment
        }

        // Shows the "send failed" popup for a video message, offering resend or delete.
        private fun showResendPopup(
            chatFrag: ChatFragment,
            chatItem: ChatItem,
            videoPath: String,
            contentUri: String
        ) {
            // The popup and its views are built once and cached on the fragment. The cancel
            // handler is bound only at that time, so it keeps the chatItem from the first call.
            // The resend handler is re-bound on every call with the current paths.
            if (chatFrag.sendPopup == null) {
                val popup = b_2.c0().R(chatFrag.activity, R.layout.popu_send_failed).W(false).p()
                chatFrag.sendPopup = popup
                chatFrag.sendTip = popup!!.z(R.id.text) as TextView?
                chatFrag.resendBtn = chatFrag.sendPopup!!.z(R.id.resend) as Button?
                val button = chatFrag.sendPopup!!.z(R.id.canel) as Button?
                chatFrag.cancelBtn = button
                if (button != null) {
                    ViewClickUtils.setDebouncedClick(button) {
                        chatFrag.getSendPopup()?.y()
                        chatFrag.getPresenter()?.deleteMsg(chatItem)
                    }
                }
            }
            chatFrag.sendTip?.setText(chatFrag.resources.getString(R.string.popu_send_failed_tv5))
            val resendBtn = chatFrag.resendBtn
            if (resendBtn != null) {
                ViewClickUtils.setDebouncedClick(resendBtn) {
                    chatFrag.uploadVideo(videoPath, contentUri, 2)
                    chatFrag.getSendPopup()?.y()
                }
            }
            // requireNotNull throws if the fragment's view is gone.
            chatFrag.sendPopup?.a0(requireNotNull(chatFrag.view).findViewById<TextView>(R.id.send), 17, 0, 0)
        }

        /**
         * Any Throwable is swallowed, so a failure here shows nothing. When the activity is null,
         * no dialog is created.
         */
        private fun showBuyFailedDialog(chatFrag: ChatFragment, string: String) {
            try {
                val dialog: Dialog? = chatFrag.activity?.let {
                    Dialog(it)
                }
                val view = LayoutInflater.from(chatFrag.activity)
                    .inflate(R.layout.popu_success, null).also { dialog?.setContentView(it) }
                dialog?.show()
                // Not cancelable, so back and outside taps do not close it; only the ok button
                // does.
                dialog?.setCancelable(false)
                //购买数量
                view.findViewById<TextView>(R.id.buy_number_et).setText(string)
                ViewClickUtils.setDebouncedClick(
                    view.findViewById<TextView>(R.id.ok)
                ) {
                    dialog?.dismiss()
                }
            } catch (t: Throwable) {
            }
        }
    }

    private var sendPopup: b_2? = null
    private var cancelBtn: Button? = null
    private var sendTip: TextView? = null
    private var resendBtn: Button? = null
}
