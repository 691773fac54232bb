package com.example.other.chat.detail

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.ContentTypeKeys
import app.constants.GiftCategoryKeys
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.AssistGirlInfo
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.example.other.author.AuthorAdapter
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import popup.PopupDialog as PopupBuilder
import keyboard.KeyboardHeightListener

/**
 * 聊天
 */
class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    private var momentsImageList: ArrayList<Video>? = null
    lateinit var adapter: ChatTipAdapter
    private var giftPanDialog: GiftPanDialog2? = null
    private var girlDatas: Girl? = null
    var presenter: ChatPresenter? = null
        private set
    /**
     * Incoming bus messages are sent only when their id equals this value.
     */
    private var authorId = "0"

    companion object {
        val ARG_PARAM1 = "ARG_PARAM1"
        val ARG_PARAM2 = "ARG_PARAM2"
        val ARG_PARAM3 = "ARG_PARAM3"
        val ARG_PARAM7 = "ARG_PARAM7"
        val ARG_PARAM8 = "ARG_PARAM8"
        val ARG_PARAM10 = "ARG_PARAM10"
        val ARG_PARAM12 = "ARG_PARAM12"
        /**
         * The map lives in the companion object, so every ChatFragment shares it. Only this class
         * can replace it.
         */
        var smsSendTimeMap = HashMap<String, Long>()
            private set


        /**
         * The bundle becomes the arguments as given. entranceType is set on the instance, not put
         * into the bundle.
         */
        fun newInstance5(bundle: Bundle?, entranceType1: String?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            fragment.entranceType = entranceType1
            return fragment
        }
    }

    override fun showSendGiftSuccess(gift: GiftModel) {
        // 更新礼物
        giftPanDialog?.decreaseStoreItem(gift)
        // A new-lucky gift also posts the combo event. It still falls through to the mp4 animation
        // below, because only the lucky type takes the other branch.
        if (gift.giftType.equals(GiftCategoryKeys.getNewLucky())) {
            RxBus.get().post("LUCKY_GIFT_SHOW_COMBO", gift)
        }
        if (gift.giftType.equals(GiftCategoryKeys.getLucky())) {
            showBigLuckyAnimation(gift)
        } else {
            showBigGiftMp4Animation(gift)
        }
    }

    override fun showSendFailed(msg: ChatItem) {
            // The popup is built once and shared by the send, video, photo and success prompts.
            // The cancel action is bound only when it is built.
            if (sendPopup == null) {
                sendPopup = PopupBuilder.create().setContentView(activity, R.layout.popu_send_failed)
                    .setFocusAndOutsideEnable(false).build();
                sendTip = sendPopup!!.findViewById(R.id.text) as TextView?;
                resendBtn = sendPopup!!.findViewById(R.id.resend) as Button?;
                cancelBtn = sendPopup!!.findViewById(R.id.canel) as Button?;
                cancelBtn?.let {
                    ViewClickUtils.setOnSingleClick(it) {
                        sendPopup?.dismiss();
                    }
                }
            }
            sendTip?.text = resources.getString(R.string.popu_send_failed_tv1);
            // The resend action is rebound on every show, so it acts on the latest failed message,
            // not the first one.
            resendBtn?.let {
                ViewClickUtils.setOnSingleClick(it) {
                    presenter?.saveMessage(msg);
                    sendPopup?.dismiss();
                }
            }
            // The popup is anchored to the send view and shown centered.
            sendPopup?.showAtLocation(
                requireView().findViewById<TextView>(R.id.send),
                Gravity.CENTER,
                0,
                0
            );
        }

    override fun showVideoFailed() {
        if (sendPopup == null) {
            sendPopup = PopupBuilder.create().setContentView(activity, R.layout.popu_send_failed)
                .setFocusAndOutsideEnable(false).build();
            sendTip = sendPopup!!.findViewById(R.id.text) as TextView?;
            resendBtn = sendPopup!!.findViewById(R.id.resend) as Button?;
            cancelBtn = sendPopup!!.findViewById(R.id.canel) as Button?;
            cancelBtn?.let {
                ViewClickUtils.setOnSingleClick(it) {
                    sendPopup?.dismiss();
                }
            }
        }
        sendTip?.text = resources.getString(R.string.popu_send_failed_tv5);
        resendBtn?.let {
            ViewClickUtils.setOnSingleClick(it) {
                // For a failed video, the resend button clears the chat history instead of
                // resending.
                presenter?.clearChatHistory2()
                sendPopup?.dismiss();
            }
        }
        sendPopup?.showAtLocation(requireView().findViewById<TextView>(R.id.send), Gravity.CENTER, 0, 0);
    }

    override fun showPhotoFailed() {
        if (sendPopup == null) {
            sendPopup = PopupBuilder.create().setContentView(activity, R.layout.popu_send_failed)
                .setFocusAndOutsideEnable(false).build();
            sendTip = sendPopup!!.findViewById(R.id.text) as TextView?;
            resendBtn = sendPopup!!.findViewById(R.id.resend) as Button?;
            cancelBtn = sendPopup!!.findViewById(R.id.canel) as Button?;
            cancelBtn?.let {
                ViewClickUtils.setOnSingleClick(it) {
                    sendPopup?.dismiss();
                }
            }
        }
        sendTip?.text = resources.getString(R.string.popu_send_failed_tv4);
        resendBtn?.let {
            ViewClickUtils.setOnSingleClick(it) {
                // For a failed photo, resend only closes the popup.
                sendPopup?.dismiss();
            }
        }
        sendPopup?.showAtLocation(requireView().findViewById<TextView>(R.id.send), Gravity.CENTER, 0, 0);
    }

    fun showSuccessPopu(content: String) {
        // This posts to the UI thread, so callers may invoke it from any thread.
        ThreadUtils.runOnUiThread(Runnable {
            showSuccessPopuLambda2(
                content
            )
        })

    }

    override fun updataImageList(girlContentModelDatas: Girl?, momentsImageList2: ArrayList<Video>?) {
        momentsImageList = momentsImageList2
        girlDatas = girlContentModelDatas
        if (!momentsImageList2.isNullOrEmpty() && girlContentModelDatas != null) {
            requireView().findViewById<RecyclerView>(R.id.list)?.let {
                // The strip is only set up once the chat list already has an adapter. Without one,
                // the call stores the data and shows nothing.
                if (it.adapter != null) {
                    // At a love level of 200 or more the moments strip stays hidden, and this
                    // returns before the strip's adapter is bound.
                    if (girlDatas?.loveInfo != null && girlDatas!!.loveInfo!!.loveLevel >= 200) {
                        requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.let {
                            it.visibility = View.GONE
                        }
                        return
                    }
                    requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.let {
                        it.visibility = View.VISIBLE
                    }
                    requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.let {
                        ViewClickUtils.setOnSingleClick(it) {
                            toAuthor()
                        }
                    }
                    val list = momentsImageList2;
                    // 长度为3或4时，用第三个补足5个
                    if (list.size in 3..4) {
                        val item = list[2]
                        for (i in list.size until 5) {
                            list.add(item)
                        }
                    }
                    requireView().findViewById<RecyclerView>(R.id.moments_list)?.let {
                        it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        it.setNestedScrollingEnabled(false)
                        it.setFocusable(false)
                        it.setAdapter(
                            AuthorAdapter(list, girlContentModelDatas, object : AuthorAdapter.AuthorCallback {
                                override fun onVideoClick(video: Video, position: Int) {
                                    toAuthor()
                                }

                                override fun onPictureClick(video: Video, position: Int) {
                                    toAuthor()
                                }

                                override fun onUserClick(authorId: String) {
                                    toAuthor()
                                }
                            }, ContentTypeKeys.getChat())
                        )
                    }
                }
            }

        } else {
            requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.let {
                it.visibility = View.GONE
            }
        }
    }

    override fun showSwitchOff() {
        requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.let {
            it.setImageResource(R.drawable.translateoff)
        }
        if (requireView().findViewById<RecyclerView>(R.id.list)?.adapter != null) {
            // This assumes the chat list adapter is always a ChatAdapter.
            val adapter = requireView().findViewById<RecyclerView>(R.id.list)!!.adapter as ChatAdapter
            adapter.setTranslateSwitch(false)
        }
    }

    override fun showSwitchOn() {
        ToastUtils.instance.show2("translation feature enabled")
        requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.let {
            it.setImageResource(R.drawable.translateon)
        }
        if (requireView().findViewById<RecyclerView>(R.id.list)?.adapter != null) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.list)!!.adapter as ChatAdapter
            adapter.setTranslateSwitch(true)
        }
    }

    override fun updataChatHistory() {
        requireView().findViewById<RecyclerView>(R.id.list)?.let {
            it.adapter?.let { adapter ->
                (adapter as ChatAdapter).clearChatHistory()
            }
        }
    }

    /**
     * 当前的副女信息
     */
    private var assistGirlInfo: AssistGirlInfo? = null

    /**
     * 副女倒计时
     */
    private var assistCountDownTimer: CountDownTimer? = null
    override fun updateAssistInfo(info: AssistGirlInfo?) {
        // An info equal to the current one returns early, so it neither redraws the layout nor
        // restarts the countdown.
        if (info == assistGirlInfo) {
            return
        }
        assistGirlInfo = info
        if (info == null) {
            requireView().findViewById<ConstraintLayout>(R.id.assist_layout)?.let {
                it.visibility = View.GONE
            }
            return
        }
        requireView().findViewById<ConstraintLayout>(R.id.assist_layout)?.let {
            it.visibility = View.VISIBLE
        }
        // This is milliseconds left, e.g. an expiry 90000 ms after now gives 90000. Zero or less
        // counts as expired.
        val remainTime = info.assistExpireTime - System.currentTimeMillis()
        if (remainTime <= 0) {
            requireView().findViewById<ImageView>(R.id.iv_assist_girl)?.let {
                it.setImageResource(R.drawable.icon_assistgirl)
            }
            requireView().findViewById<TextView>(R.id.assist_income_tv)?.let {
                it.visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.count_down_tv)?.let {
                it.visibility = View.GONE
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_assist_girl)?.let {
                it.setImageResource(R.drawable.icon_assisted_girl)
            }
            requireView().findViewById<TextView>(R.id.assist_income_tv)?.let {
                it.visibility = View.VISIBLE
                // The ratio is shown as a whole percent, truncated: 0.15 shows "+15%" and 0.159
                // also shows "+15%".
                it.text = "+${(info.assistRatio * 100).toInt()}%"
            }
            requireView().findViewById<TextView>(R.id.count_down_tv)?.let {
                it.visibility = View.VISIBLE
            }
            // The running ticker is cancelled before it is replaced, so that two tickers don't
            // both update the countdown.
            assistCountDownTimer?.cancel()
            assistCountDownTimer = CountDownTicker(remainTime, this).apply {
                start()
            }
        }
    }

    /**
     * 当前的对话次数限制信息
     */
    private var callLimitInfo = mutableStateOf<CallLimitInfo?>(value = null)
    override fun upDateCallLimitInfo(info: CallLimitInfo?) {
        // This is Compose state, so anything reading it recomposes on change. Only a non-null info
        // hides the strategy message layout.
        callLimitInfo.value = info
        info?.apply {
            hideStrategyMsgLayout()
        }
    }

    @Subscribe(tags = [Tag("NEW_MESSAGE_AUTHOR_ID")], thread = EventThread.MAIN_THREAD)
    fun update(content: String) {
        // The trim drops every char up to the space char, so payloads of only spaces or control
        // characters are ignored.
        if (content.trim { it <= ' ' }.isNotEmpty()) {
            try {
                // The payload is "<girlId>_<message>", e.g. "42_hello" sends "hello" when authorId
                // is "42". A message that contains "_" splits into more than 2 parts and is
                // dropped.
                val split: List<String> = content.split("_")
                if (split.isNotEmpty() && split.size == 2) {
                    var girlId: String = split[0]
                    val message: String = split[1]
                    if (girlId.isNotBlank()) {
                        if (girlId.equals(authorId)) {
                            presenter?.sendMessageText(message)
                        }
                    }
                }

            } catch (e: Throwable) {

            }
        }
    }

    private var resendBtn: Button? = null
    private var cancelBtn: Button? = null
    private var sendTip: TextView? = null
    var sendPopup: PopupBuilder? = null
        private set

    private fun showSuccessPopuLambda2(content: String) {
        if(sendPopup == null) {
            sendPopup = PopupBuilder.create().setContentView(activity, R.layout.popu_send_failed)
                .setFocusAndOutsideEnable(false).build()
            sendTip = sendPopup!!.findViewById(R.id.text) as TextView?
            resendBtn = sendPopup!!.findViewById(R.id.resend) as Button?
            cancelBtn = sendPopup!!.findViewById(R.id.canel) as Button?
            cancelBtn?.let {
                ViewClickUtils.setOnSingleClick(it){
                    sendPopup?.dismiss()
                }
            }
        }
        sendTip?.setText(content)

        resendBtn?.let {
            ViewClickUtils.setOnSingleClick(it) {
                sendPopup?.dismiss()
            }
        }
        sendPopup?.showAtLocation(requireView().findViewById<TextView>(R.id.send), Gravity.CENTER, 0, 0)
    }
}
