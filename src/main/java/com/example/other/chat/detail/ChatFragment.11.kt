package com.example.other.chat.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import app.constants.ActivityKeys
import app.constants.VipFeatureKeys
import com.example.config.AccountUtils
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.PayUtils
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import keyboard.KeyboardHeightListener
import org.json.JSONObject

// This section of ChatFragment holds its constants, its fields, the handlers for
// incoming chat messages, gifts and the image picker, and the argument reading in onCreate.
// Members used here that are declared in other sections of the class:
// private var smsSendTimeMap: HashMap<String, Long> (companion)
// constructor ChatFragment()
// private fun decodeAndUploadImg(uri: Uri)
// private fun insertLatestMsgAdapterTask(data: List<ChatItem>, adapter: RecyclerView.Adapter<*>, fragment: ChatFragment)
// private fun insertLatestMsg2Task(data: List<ChatItem>, fragment: ChatFragment)
// private fun insertListTimerTask(fragment: ChatFragment)
// private fun insertListAdapterTask(adapter: RecyclerView.Adapter<*>, historyList: ArrayList<ChatItem>, fragment: ChatFragment)
// private fun insertMsgTask(fragment: ChatFragment, z2: Boolean, msg: ChatItem)
// fun showBigGiftMp4Animation(model: GiftModel): Boolean
// fun checkLastMsgSendTime(msgList: List<ChatItem>): Boolean
// fun finish()
// fun getAuthorId(): String
// fun getAuthorType(): String
// fun getGirl(): Girl?
// fun getPresenter(): ChatPresenterApi?
// fun initView()
// fun showGiftAnimation()
// fun showLoading(s: String)
// fun updataImageList(girlDatas: Girl?, momentsImageList: ArrayList<Video>?)
class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    lateinit var adapter: ChatTipAdapter
    private var authorAge = 0
    private var chatId = 0
    private var entranceType: String? = null
    private var girl: Girl? = null
    private var girlDatas: Girl? = null

    var isDiscountVip: Boolean = false
        private set
    var isSendTips = false
        private set
    var isShowGiftHint = false
        private set
    var isVAccount = false
        private set

    private lateinit var launcher: ActivityResultLauncher<*>
    private var momentsImageList: ArrayList<Video>? = null
    private var presenter: ChatPresenterApi? = null
    private var sendedMsgTip = false
    private var showGiftHintRb: Runnable? = null
    private val TAG = ChatFragment::class.java.simpleName
    private var authorId: String = "0"
    private var authorNickName: String = ""
    private var authorAvator: String = ""
    private var authorDesc: String = ""
    private var authorType: String = "mock"
    private var authorGender: String = "female"
    private var authorUdid: String = ""
    private var authorlocale: String = ""
    private var hello: String = ""
    private var from: String = ""

    @JvmField
    val PAGE_URL: String
    private var consumptionSecondPreviousPageBak: String? = null
    private var consumptionPreviousPageBak: String? = null
    private var consumptionTriggerPageBak: String? = null
    private var playRequestCode = 0
    private val videoCallRequestCode: Int

    private val isKeyboardShowState: MutableState<Boolean>
    /**
     * Reads Compose state, so a read during composition triggers recomposition when it changes.
     */
    val isKeyboardShow: Boolean
        get() {
            return isKeyboardShowState.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.logDebug(TAG, "onCreate")
        launcher = SystemUtil.registerFragmentPhotoPicker(this, 1, object : (List<Uri>) -> Unit {
            override fun invoke(uris: List<Uri>) {
                // Only the first picked uri is used, and the list is indexed without a size check.
                val uri = uris[0]
                // The type is matched on either the "image/" or "images/" prefix. Any other type,
                // video included, sends nothing.
                val isImage =
                    activity?.contentResolver?.getType(uri)?.startsWith("image/") == true || activity?.contentResolver?.getType(
                        uri
                    )?.startsWith("images/") == true
                if (isImage) {
                    val config = CommonConfig.instance
                    // Sending goes straight to a background task only when the author is neither
                    // configured id and the user lacks the photo privilege. Otherwise a loading
                    // view is shown and the image goes through decodeAndUploadImg.
                    if (getAuthorId() != config.officialUdid2 && getAuthorId() != config.badgeCounts
                        && !PayUtils.hasVipPrivilege(VipFeatureKeys.sendPhotoInMsg)
                    ) {
                        ThreadUtils.runAsync { sendImageMessage(uri) }
                    } else {
                        showLoading("")
                        decodeAndUploadImg(uri)
                    }
                } else if (activity?.contentResolver?.getType(uri)?.startsWith("video/") == true) {
                }
            }

            private fun sendImageMessage(selectedImage: Uri) {
                val msg = ChatItem()
                msg.msgType = "image"
                msg.fromId = "-1"
                val chatContentModel = ChatContentModel()
                // The return inside this let leaves sendImageMessage itself, so an unresolvable
                // path sends nothing. With no context attached, the let is skipped and the message
                // is still sent without an image url.
                context?.let { context ->
                    val path = MediaFileManager.resolvePath(context, selectedImage)
                    // If the path is null, the image is not accessible.
                    if (path == null) {
                        return
                    }
                    chatContentModel.setImageUrl(path)
                }
                chatContentModel.setType("image")
                val mGson = CommonConfig.instance.gson
                val jsonStr = mGson?.toJson(chatContentModel)
                msg.setContentModel(chatContentModel)
                msg.content = jsonStr
                getPresenter()?.isBlocked()
                if ("real" == getAuthorType()) {
                } else if ("chatGirl" == getAuthorType()) {
                }
                getPresenter()?.sendChatItem(msg)
                // Runs after sendChatItem, so a failure while building or reporting the event is
                // only printed and never blocks the send.
                try {
                    val json = JSONObject()
                    json.put("author_id_str", getAuthorId())
                    json.put("page_url", PAGE_URL)
                    json.put(LogKeys.localeKey(), getGirl()?.locale)
                    EventReporter.instance.reportEvent(SensorsLogConst.Tasks.CHAT, json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        CommonConfig.instance.ensureLoaded()
        // The page-tracking values are captured once at creation, before later screens can change
        // them.
        consumptionSecondPreviousPageBak = SensorsLogReporter.getSpecialPreviousPage()
        consumptionPreviousPageBak = SensorsLogReporter.getDefaultPreviousPage()
        consumptionTriggerPageBak = SensorsLogReporter.getDefaultTriggerPage()
        // A missing id becomes "0". That closes the screen unless entranceType, set by
        // newInstance5 before onCreate, is the live-room entrance; then setup continues with id
        // "0".
        authorId = arguments?.getString(ARG_PARAM1) ?: "0"
        if (authorId == "0") {
            ToastUtils.show2("wrong id")
            if (entranceType != ActivityKeys.roomLive) {
                finish()
                return
            }
        }
        // Each field keeps its declared default unless its key is present, so an absent key and a
        // missing value behave the same.
        arguments?.let { args ->
            if (!args.containsKey(ARG_PARAM5)) {

            } else {
                girl = args.getSerializable(ARG_PARAM5) as Girl?
            }
            if (!args.containsKey(ARG_PARAM6)) {

            } else {
                authorAge = args.getInt(ARG_PARAM6, 0)
            }
            if (!args.containsKey(ARG_PARAM7)) {

            } else {
                authorlocale = args.getString(ARG_PARAM7, "")
            }
            if (!args.containsKey(ARG_PARAM8)) {

            } else {
                authorDesc = args.getString(ARG_PARAM8, "")
            }

            if (!args.containsKey(ARG_PARAM2)) {

            } else {
                authorNickName = args.getString(ARG_PARAM2, "")
            }
            if (!args.containsKey(ARG_PARAM3)) {

            } else {
                authorAvator = args.getString(ARG_PARAM3, "")
            }
            if (!args.containsKey(ARG_PARAM10)) {

            } else {
                chatId = args.getInt(ARG_PARAM10, 0)
            }
            if (!args.containsKey(ARG_PARAM11)) {

            } else {
                authorType = args.getString(ARG_PARAM11, "mock")
            }
            if (!args.containsKey(ARG_PARAM12)) {

            } else {
                authorGender = args.getString(ARG_PARAM12, "")
            }
            if (!args.containsKey(ARG_PARAM13)) {

            } else {
                authorUdid = args.getString(ARG_PARAM13, "")
            }
            if (!args.containsKey(ARG_VACCOUNT_PARAM)) {

            } else {
                isVAccount = args.getBoolean(ARG_VACCOUNT_PARAM, false)
            }
        }
        // Built after the first argument block because it needs the nickname, avatar and chatId
        // read there. from and hello are read afterwards and are not passed in.
        presenter = ChatPresenterImpl(ChatInstanceHolder.instance, this, authorId.toString(), authorNickName, authorAvator, chatId)
        arguments?.let { args ->
            if (!args.containsKey(ARG_PARAM4)) {

            } else {
                from = args.getString(ARG_PARAM4, "default")
            }
            if (!args.containsKey(HELLO)) {

            } else {
                // Only a non-null, non-blank value replaces hello, so it stays "" otherwise.
                val value = args.getString(HELLO)
                if (value != null) {
                    if (!value.isBlank()) {
                        hello = value
                    }
                }
            }
        }
        // When no serialized Girl was passed, one is assembled from the individual arguments. This
        // guarantees girl is non-null for the !! below.
        if (girl == null) {
            girl = Girl(authorId, authorAvator, authorNickName, authorAge, authorlocale, authorDesc)
            girl?.gender = authorGender
            girl?.type = authorType
        }
        presenter?.bindGirl(girl!!)
    }

    override fun insertLatestMsg(data: List<ChatItem>, above: Boolean) {
        // When above is true, nothing is inserted; a system message for this author type is
        // requested instead.
        if (above) {
            ToastUtils.showIfEnabled("need arrange again")
            presenter?.sendSystemMsg(authorType)
        } else {
            if (data.size > 0) {
                if (checkLastMsgSendTime(data)) {
                    showGiftAnimation()
                }
                // requireView throws if the fragment has no view, so this must only be called
                // while the view exists.
                requireView().findViewById<RecyclerView>(R.id.list)?.let { Container ->
                    Container.adapter?.let { adapter ->
                        (adapter as ChatAdapter).apply {
                            ThreadUtils.post { insertLatestMsgAdapterTask(data, adapter, this@ChatFragment) }
                        }
                    }

                    // Walks from the last item back to the first and plays at most one big gift
                    // animation, for the first gift found that way. The window accepts gifts up to
                    // 20 s old and up to 10 s ahead of the local clock. For example, with now =
                    // 100000 ms, sendTime must be above 80000 and at most 110000.
                    for (i in data.size - 1 downTo 0) {
                        val msg = data[i]
                        if ("gift" == msg.msgType && msg.sendTime <= System.currentTimeMillis() + 10000 && msg.sendTime > System.currentTimeMillis() - 20000) {
                            var gift = GiftModel()
                            // Empty content, or content that fails to parse, falls back to a
                            // default GiftModel, so the animation is still triggered.
                            if (msg.content.isNotEmpty()) {
                                try {
                                    gift = CommonConfig.instance.gson!!.fromJson(msg.content, GiftModel::class.java)
                                } catch (e: Exception) {
                                    Logger.logError("msg_error", msg.content, e)
                                }
                            }
                            showBigGiftMp4Animation(gift)
                            break
                        }
                    }
                }
            }
        }
        Logger.log("11", "insertLatestMsg")
    }

    override fun insertLatestMsg2(data: List<ChatItem>, above: Boolean) {
        if (above) {
            ToastUtils.showIfEnabled("need arrange again")
            presenter?.sendSystemMsg(authorType)
        } else {
            ThreadUtils.post { insertLatestMsg2Task(data, this) }
        }
        Logger.log("11", "insertLatestMsg")
    }

    override fun insertList(historyList: ArrayList<ChatItem>) {
        // The gift hint runs 1000 ms later; the runnable is kept in showGiftHintRb.
        if (checkLastMsgSendTime(historyList)) {
            // Runs the gift hint task after a 1s delay
            showGiftHintRb = Runnable { insertListTimerTask(this) }
            ThreadUtils.postDelayed(showGiftHintRb!!, 1000L)
        }

        // isSendTips becomes true if any of the user's own messages in the history is text. It is
        // never reset here.
        for (item in historyList) {
            if (item.fromId == AccountUtils.mineId) {
                if ("text" == item.msgType) {
                    isSendTips = true
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list)?.let { Container ->
            Container.adapter?.let { adapter ->
                (adapter as ChatAdapter).apply {
                    ThreadUtils.post { insertListAdapterTask(adapter, historyList, this@ChatFragment) }
                }
            }
        }
    }

    /**
     * The insert is deferred through ThreadUtils.post rather than done on the calling thread.
     */
    override fun insertMsg(msg: ChatItem, msgRePay: Boolean) {
        ThreadUtils.post { insertMsgTask(this, msgRePay, msg) }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [
        Tag("LIKE_GIRL")
    ])
    fun likeSuccess(expireTime: String) {
        girl?.apply {
            isLiked = true
        }
        ToastUtils.show2("Like her success")
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [
        Tag("LOAD_LATEST_MSG")
    ])
    fun loadMsg(content: String) {
        presenter?.reconnect()
    }

    /**
     * The tip is visible only when luckyNotice is non-empty, this is not a V account and the
     * author is none of the three configured ids. It stays hidden if sendedMsgTip is already set,
     * and when hidden, it is always set to GONE.
     */
    fun msgTipShow() {
        val config: CommonConfig = CommonConfig.instance
        var show = false
        if (!config.luckyNotice.isNullOrEmpty()) {
            show = true
        }
        if (isVAccount) {
            show = false
        }
        if (authorId == config.officialUdid2 || authorId == config.lastMsg || authorId == config.badgeCounts) {
            show = false
        }

        if (show) {
            if (!sendedMsgTip) {
                requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
        }
    }

    override fun notifyLastItemChange(msg: ChatItem) {
        requireView().findViewById<RecyclerView>(R.id.list)?.let { Container ->
            Container.adapter?.let {
                (it as ChatAdapter).let { adapter ->
                    adapter.notifyLastItemChange(msg)
                    // Scrolls to the last index, data.size - 1, after the last item is refreshed.
                    requireView().findViewById<RecyclerView>(R.id.list)?.smoothScrollToPosition((adapter as ChatAdapter).data.size - 1)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The play screen returns the unlocked ChatItem under "result"; it is retried, unlocked in
        // the adapter, then the image list is refreshed.
        if (requestCode == playRequestCode && data != null) {
            val item = data.getSerializableExtra("result") as ChatItem?
            if (item != null) {
                presenter?.retryMessage(item)
                requireView().findViewById<RecyclerView>(R.id.list)?.let { Container ->
                    Container.adapter?.let { adapter ->
                        (adapter as ChatAdapter).unlockMsg(item)
                        updataImageList(girlDatas, momentsImageList)
                    }
                }
            }
        } else if (requestCode == videoCallRequestCode) {
            // -1 is Activity.RESULT_OK; other results from the video call leave the chat
            // unchanged.
            if (resultCode == -1) {
                presenter?.run {
                    initView()
                    setBlocked(true)
                    refreshChat()
                    sendSystemMsg(authorType)
                }
            }
        }
    }

    fun onBackPressed(): Boolean {
        // 重置ChatId
        CommonConfig.instance.setChatId(-1)
        // Returning false leaves the back press unconsumed, so normal back handling still runs.
        return false
    }

    companion object {
        /**
         * These public accessors expose the private keys so callers can build the argument Bundle
         * that onCreate reads.
         */
        val argParam2: String
            get() = ARG_PARAM2
        val argParam1: String
            get() = ARG_PARAM1
        val argParam3: String
            get() = ARG_PARAM3
        val argParam8: String
            get() = ARG_PARAM8
        val argParam10: String
            get() = ARG_PARAM10
        val argParam7: String
            get() = ARG_PARAM7
        val argParam12: String
            get() = ARG_PARAM12
        /**
         * Returns the shared companion map itself, so changes made through it are seen by every
         * caller.
         */
        fun getSmsSendTimeMap(): HashMap<String, Long> {
            return ChatFragment.smsSendTimeMap
        }

        /**
         * entranceType is set on the instance, not in the Bundle. onCreate reads it to decide
         * whether an id of "0" closes the screen.
         */
        fun newInstance5(arguments: Bundle?, entranceType: String?): ChatFragment {
            return ChatFragment().apply {
                this.arguments = arguments
                this.entranceType = entranceType
            }
        }

        private val ARG_PARAM2: String
        private val ARG_PARAM1: String
        private val ARG_PARAM3: String
        private val ARG_PARAM10: String
        private val ARG_PARAM6: String
        private val ARG_PARAM7: String
        private val ARG_PARAM8: String
        private val ARG_PARAM5: String
        private val HELLO: String
        private val ARG_PARAM4: String
        private val ARG_PARAM13: String
        private val ARG_PARAM11: String
        private val ARG_PARAM12: String
        private val ARG_VACCOUNT_PARAM: String
    }
}
