package com.example.other.chat.detail

import analytics.SensorsLogReporter
import analytics.UserSession
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.ActivityKeys
import app.constants.GreetingKeys
import app.constants.PrefKeys
import app.notify.control.NoticeBanner
import app.screencapture.UploadManager
import com.example.config.AdManager
import com.example.config.CommonConfig
import com.example.config.SpUtils
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.Logger
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.other.R
import com.example.other.author.AuthorLiveController
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import popup.PopupDialog
import kotlin.math.abs
import java.util.ArrayList
import java.util.HashMap

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    private var isUpdateChatList = false
    private var xHeight : Int = 0
    private var assistCountDownTimer: CountDownTimer? = null

    // Define a state for the keyboard visibility
    var isKeyboardShow by mutableStateOf(false)
    private val TAG = ChatFragment::class.java.simpleName
    var authorId = "0"
    var authorNickName = ""
    var authorAvator = ""
    var authorDesc = ""
    var authorType = "mock"
    var blocked: Boolean = false
    var authorGender = "female"
    var authorUdid = ""
    var authorlocale = ""
    var hello = ""
    var from = ""
    var launcher: ActivityResultLauncher<*>? = null
    var freeTime = -1
    var mGiftPopup: PopupWindow? = null
    var giftPopu: PopupDialog? = null
    var emojiPopup: PopupDialog? = null
    var emojiPopupDimiss = false
    private var presenter: ChatPresenterApi? = null

    var liveController: AuthorLiveController? = null

    var hasAddGiftView = false
    var cancelBtn: Button? = null
    var giftHintRightEdge = 0
    private var showGiftHintRb: Runnable? = null
    private var entranceType: String? = null
    lateinit var adapter : ChatTipAdapter

    var adChoicesContainer: LinearLayout? = null
    var adView: View? = null
    var allStationNotifyController: NoticeBanner? = null
    var assistGirlInfo: AssistGirlInfo? = null
    var authorAge = 0
    var chatId = 0
    var giftPanDialog: GiftPanDialog2? = null
    var giftView: ImageView? = null
    var girl: Girl? = null
    var girlDatas: Girl? = null
    var iconGifg: ImageView? = null
    var iconPhoto: ImageView? = null
    var iconTranslate: ImageView? = null
    var iconVideo: ImageView? = null
    var lastInputingShowTime = 0L
    var lastTimeSmsAnim = 0L
    var loadingDialog: Dialog? = null
    var momentsImageList: ArrayList<Video>? = null
    lateinit var hideInputingRunnable: Runnable
    private lateinit var onBannerAdListener: AdManager.OnAdListener

    lateinit var consumptionSecondPreviousPageBak: String

    lateinit var consumptionPreviousPageBak: String

    lateinit var consumptionTriggerPageBak: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and returned on later calls, so a recreated view keeps its
        // earlier state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat, container, false)
        }

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // ARG_PARAM5 must be initialised before state is saved.
        outState.putSerializable(ARG_PARAM5, girl)
        Logger.e(TAG, "onSaveInstanceState-1")
    }

    override fun onStop() {
        // The presenter is paused only while isUpdateChatList is set. reportAuthor clears the flag
        // when this author is reported.
        if (isUpdateChatList) {
            presenter?.onPause()
        }
        // Pending loads are cancelled on every stop, whatever the flag.
        presenter?.cancelLoad()
        super.onStop()
        Logger.e(TAG, "onStop")
    }

    var animator: AnimatorSet? = null

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onDestroy() {
        assistCountDownTimer?.cancel()
        assistCountDownTimer = null

        hideSMSAnim()
        // When isAdBlocked is true, onBannerAdListener must already be assigned, since reading an
        // unset lateinit throws.
        if(AdManager.isAdBlocked) AdManager.removeOnAdListener(onBannerAdListener)
        super.onDestroy()
        keyboardHeightProvider?.stop()
        // Cancels the pending gift-hint runnable so it cannot fire after destroy.
        showGiftHintRb?.let {
            ThreadUtils.cancel(it)
            showGiftHintRb = null
        }
        UploadManager.getInstance().cancelAll()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onDestroyView() {
        // Restores the page trackers saved in the *Bak fields. All three lateinit fields must be
        // set before the view is destroyed, or reading them throws.
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setSpecialTriggerPage(consumptionTriggerPageBak)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getSessionId())
        SensorsLogReporter.setFallbackFunction(UserSession.getSessionId())

        // 递归往上
        SensorsLogReporter.setSpecialTriggerPage(SensorsLogReporter.getDefaultPreviousPage())
        // The order matters: the trigger page above reads the default previous page before this
        // line overwrites it. If the restore left special=A and default=B, the result is
        // trigger=B, default=A and special=the session id, so every level moves up one.
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getSpecialPreviousPage())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getSessionId())
        // end 递归往上

        super.onDestroyView()

        // Runs 10 seconds after the view is torn down. hideInputingRunnable must be assigned by
        // then.
        ThreadUtils.postDelayed(
            hideInputingRunnable,
            10_000
        )
    }


    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        Logger.e(TAG,"onKeyboardHeightChanged height:$height")
        // The gift popup is dismissed only while the host activity is neither finishing nor
        // destroyed.
        activity?.let { if (!it.isFinishing){
            activity?.let { if (!it.isDestroyed){
                mGiftPopup?.dismiss()
            } }
        } }
        // This is Compose state, so any composable reading it recomposes when it changes.
        isKeyboardShow = (height > 0)
        // Only the live-room entrance moves the chat layout. requireView throws if this runs after
        // the view is gone.
        if(entranceType == ActivityKeys.ROOM_LIVE){
            val relativeLayout: ConstraintLayout = requireView().findViewById(R.id.chat_layout)

            if(height > 0){
                // Duration 0 applies the shift at once. With height 800 and xHeight 0,
                // translationY becomes -800.
                relativeLayout.animate().translationY(-(height + xHeight).toFloat()).setDuration(0).start();
            }else{
                // A non-positive height stores its magnitude in xHeight, and the next shift adds
                // it. For example, height -120 gives xHeight 120, and a later height 800 moves the
                // layout to -920.
                xHeight = abs(height)
                Logger.e(TAG, "xHeight:$xHeight")
                relativeLayout.animate().translationY(0f).setDuration(0).start();
            }
        }
    }

    var keyboardHeightProvider: KeyboardHeightProvider? = null

    override fun onPause() {
        liveController?.release()
        super.onPause()
        Logger.e(TAG, "onPause")
        // The listener is detached while paused, and onResume attaches it again.
        keyboardHeightProvider?.setListener(null)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        if (keyboardHeightProvider == null){
            // The provider is created once, on the first resume, and stopped in onDestroy. Later
            // resumes only reattach the listener.
            keyboardHeightProvider = KeyboardHeightProvider(activity).apply { start() }
        }
        keyboardHeightProvider?.setListener(this)
        Logger.e(TAG, "onResume")
        presenter?.refreshChat()
    }

    var isDiscountVip = false

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("PRIVILEGE_UPGRADE")])
    fun privilegeUpgrade(arg: String) {
        presenter?.onDestroy()
        presenter?.showWhatsapp(authorType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter?.sendSystemMsg(authorType)
        presenter?.showWhatsapp(authorType)
        SpUtils.getInstances().getInt(PrefKeys.authorKey, 0)
        CommonConfig.getInstance().pageNumber

        initGiftPan()
        // The SYSMSG argument is sent only when it is present and not blank.
        if (arguments?.containsKey(SYSMSG) == true){
            if (!arguments?.getString(SYSMSG).isNullOrBlank()){
                arguments?.getString(SYSMSG)?.let { sendSysMsg(it) }
            }
        }

    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    override fun refreshTranslatedMsg() {
        val recyclerView: RecyclerView? = requireView().findViewById(R.id.list)
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "NewApi")
    override fun replaceMsg(itemList: List<ChatItem>, reArrange: Boolean, withWelcome: Boolean) {
        // When reArrange is true, the list is not replaced. The system message is requested again
        // instead.
        if (reArrange) {
            ToastUtils.showIfEnabled("need arrange again")
            presenter?.sendSystemMsg(authorType)
        } else {
            // An empty list leaves the adapter contents unchanged.
            if (itemList.size > 0) {
                if (checkLastMsgSendTime(itemList)){
                    showGiftAnimation()
                }

                val recyclerView: RecyclerView? = requireView().findViewById(R.id.list)
                recyclerView?.let {
                    it.adapter?.let { adapter ->
                        adapter as ChatAdapter
                        // The data is replaced later through ThreadUtils.post, not during this
                        // call.
                        ThreadUtils.post {
                            adapter.replaceData(itemList)
                        }
                    }
                }
            }

            if(withWelcome) {
                checkCreateWelcome()
            }
        }
        Logger.d(TAG, "replaceMsg")
    }

    @Subscribe(thread = EventThread.MAIN_THREAD,tags = [Tag("REPORT_AUTHOR")])
    fun reportAuthor(reporterId: String?){
        reporterId?.let {
            // A report matches on either authorId or authorUdid.
            if (reporterId == authorId || reporterId == authorUdid){
                isUpdateChatList = false
            }
        }

    }

    fun resendCover(contentUri: String, path: String, chatItem: ChatItem) {
        ThreadUtils.post {
            presenter?.resendCover(chatItem, path, contentUri)
        }
    }

    fun resendVideoAndImage(videoPath: String, contentUri: String, chatItem: ChatItem) {
        ThreadUtils.post {
            presenter?.resendVideoAndImage(chatItem, videoPath, contentUri)
        }
    }

    override fun sendLike() {

        if (hello.isNotEmpty()) {
            presenter?.sendLike()
            val item = ChatItem()
            item.fromId = "-1"

            val chatContentModel = ChatContentModel()
            chatContentModel.type = "like"

            // Only "like" and "hello" set a text and msgType. Any other non-empty value sends the
            // item without them.
            if (hello == "like") {
                item.msgType = "icon"
                chatContentModel.text = "Hi" + "," + authorNickName + "! I liked you! Could u be my girl?"
                chatContentModel.name = GreetingKeys.LIKE
            } else if (hello == "hello") {
                item.msgType = ("icon")
                chatContentModel.text = "Hi" + "," + authorNickName + "! Nice to meet u!"
                chatContentModel.name = GreetingKeys.HELLO
            }
            // chatContent is null when gson is null.
            val chatContent = CommonConfig.getInstance().gson?.toJson(chatContentModel)

            item.contentModel = chatContentModel
            item.content = chatContent
            presenter?.sendChatItem(item)
            presenter?.closeChat()
        }

    }

    fun sendSysMsg(sysMsg: String) {
        if (sysMsg.isNotEmpty()) {
            val item = ChatItem()
            item.fromId = "-1"

            val chatContentModel = ChatContentModel()
            item.msgType = ("text")
            chatContentModel.type = "text"
            chatContentModel.text = sysMsg
            val chatContent = CommonConfig.getInstance().gson?.toJson(chatContentModel)

            item.contentModel = chatContentModel
            item.content = (chatContent)

            presenter?.sendChatItem(item)
        }
    }

    fun setChatLayoutVisibility(isVisibility: Int) {

        // A VISIBLE request is ignored when this author matches lastMsg. Hiding is always applied.
        if (isVisibility == View.VISIBLE && authorId == CommonConfig.getInstance().lastMsg) {
            return
        }

        val layout: ViewGroup? = requireView().findViewById(R.id.chat_layout)
        layout?.visibility = isVisibility

    }

    companion object {
        /**
         * private set only blocks reassignment. The map is shared by all instances and its entries
         * can still change from outside.
         */
        var smsSendTimeMap = HashMap<String, Long>()
            private set
        lateinit var ARG_PARAM1: String
        lateinit var ARG_PARAM2: String
        lateinit var ARG_PARAM3: String
        private lateinit var ARG_PARAM5: String
        lateinit var ARG_PARAM7: String
        lateinit var ARG_PARAM8: String
        lateinit var ARG_PARAM10: String
        lateinit var ARG_PARAM12: String
        private lateinit var SYSMSG: String
        /**
         * entranceType is kept only in the field, not in the arguments, so a fragment rebuilt from
         * saved state sees null here.
         */
        fun newInstance5(bundle: Bundle?, entranceType: String?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            fragment.entranceType = entranceType
            return fragment
        }
    }

}
