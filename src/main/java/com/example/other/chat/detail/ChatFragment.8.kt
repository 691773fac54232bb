package com.example.other.chat.detail

import analytics.SensorsLogReporter
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AppContextHolder
import com.example.config.BitmapUtils
import com.example.config.CommonConfig
import com.example.config.DeviceIdentity
import com.example.config.FilePathUtils
import com.example.config.MediaFileManager
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.GiftWall
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import compress.ChatEventHandler
import keyboard.KeyboardHeightListener
import app.notify.control.NoticeBanner
import spannable.SpannableHelper
import app.screencapture.UploadManager
import java.io.File

/**
 * Chat screen fragment that sends text, image and video messages through the presenter and toggles
 * the say-hello and strategy reply panels.
 */
class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {



    private var girlDatas: Girl? = null
    private var momentsImageList:ArrayList<Video>? = null
    private var authorId: String = "0"
    /**
     * The say-hello panel is shown only while this holds null.
     */
    private var callLimitInfo = mutableStateOf<CallLimitInfo?>(null)
    private var launcher: ActivityResultLauncher<*>? = null
    private var girl: Girl? = null
    private var presenter: ChatPresenter? = null
    private var allStationNotifyController: NoticeBanner? = null
    private var replyMsgId: String? = null
    private var replyMsgStr: String? = null

    private var svga_iv_hand: SVGAImageView?=null

    lateinit var PAGE_URL:String

    lateinit var adapter:ChatTipAdapter


    /**
     * 上传到阿里云
     */
    private fun uploadToAliYun(localPath: String, localContentUri:String) {
        // Marks this path false in the shared switches map before the upload starts.
        CommonConfig.getInstance().switches.put(localPath, false)
        var msg: ChatItem = ChatItem()
        // A cached item under the same content URI means this image was prepared before, so it is
        // resent without uploading again.
        var msgOld: ChatItem? =
            CommonConfig.getInstance().allCardsCache.get(localContentUri) as ChatItem?
        if (msgOld != null) {
            copyMsg(msg, msgOld!!)
            // A resend gets a fresh send time rather than keeping the cached one.
            msg.sendTime = System.currentTimeMillis()
            presenter?.sendChatItem(msg)
            hideLoading()

        } else {
            msg.msgType = "image"
            // New local image messages carry fromId "-1", and imageUrl holds the local content URI
            // until the upload callback takes over.
            msg.fromId = "-1"
            msg.localContentUri = localContentUri
            msg.localPath = localPath
            var item: ChatContentModel = ChatContentModel()
            item.imageUrl = localContentUri
            item.type = "image"
            msg.content = CommonConfig.getInstance().gson!!.toJson(item)
            UploadManager.getInstance().upload("", localPath, ChatFragmentUploadCallback(
                msg,this,localContentUri,localPath)
            )
        }

    }

    /**
     * 上传视频
     */
    private fun uploadVideo(path: String, contentUri: String, type: Int) {
        // When the file is missing, loading is hidden and nothing is queued or cached.
        var file = File(path)
        if (!file.exists()) {
            hideLoading()
            ToastUtils.show2("File doesn't exit")
        } else {
            CommonConfig.getInstance().switches.put(path, false)
            val cacheChatUri =
                CommonConfig.getInstance().allCardsCache.get(contentUri) as ChatItem?

            ThreadUtils.execute {
                var msg = ChatItem()
                // Resend path: what still needs uploading is worked out from the cached content
                // JSON.
                if (cacheChatUri != null) { // 发送过了
                    var chatContentModel =
                        AppContextHolder.gson!!.fromJson(
                            cacheChatUri.content,
                            ChatContentModel::class.java
                        )
                    var content = chatContentModel
                    // A playUrl that still starts with "content" is a local content URI, so the
                    // video is not uploaded yet. A null playUrl counts as uploaded. The match is
                    // case-sensitive.
                    var isVideoUploadSuccess: Boolean =
                        !(content.playUrl != null && content.playUrl!!.startsWith(
                            "content",
                            false
                        ))
                    var isCoverUploadSuccess: Boolean =
                        !(content.cover != null && content.cover!!.startsWith(
                            "content",
                            false
                        ))
                    copyMsg(msg, cacheChatUri!!)

                    // When both the video and the cover are already remote, the message is only
                    // resent with a new send time.
                    if (isVideoUploadSuccess && isCoverUploadSuccess) { // 发视频
                        msg.sendTime = System.currentTimeMillis()
                        presenter?.sendChatItem(msg)
                    } else {
                        if (isVideoUploadSuccess) {
                            // Without a cached cover path, the cover is rebuilt from a frame of
                            // the video before it is compressed and uploaded.
                            if (cacheChatUri.localCoverPath.isNullOrEmpty()) {
                                // 当重新上传时封面为空的话要重新走一遍流程
                                var cover = ""
                                val mMMR =
                                    MediaMetadataRetriever()
                                mMMR.setDataSource(path)
                                val bitmap = mMMR.getFrameAtTime()

                                // Null or empty paths return false, the same as a ".gif" path.
                                fun isNotGif(s: String?): Boolean {
                                    return if (!TextUtils.isEmpty(s)) {
                                        !s!!.toLowerCase().endsWith(
                                            ".gif",
                                            false
                                        )
                                    } else {
                                        false
                                    }
                                }
                                bitmap?.let {
                                    BitmapUtils.extractCover(
                                        it,
                                        { thumb, time ->
                                            cover = thumb
                                            // Only for type 1 is the message stamped with this
                                            // device and handed to uploadMsg, before compression
                                            // starts.
                                            if (type == 1) {
                                                msg.fromId = DeviceIdentity.deviceId
                                                msg.localCoverPath = cover
                                                msg.localCoverContentUri =
                                                    MediaFileManager
                                                        .getMediaUri(
                                                            activity!!,
                                                            File(cover)
                                                        )?.toString()
                                                presenter?.uploadMsg(msg)
                                            }

                                            var s: String =
                                                FilePathUtils.getCacheDirPath(
                                                    AppContextHolder.appContext
                                                ) + File.separator
                                            ChatEventHandler.with(
                                                activity
                                            )
                                                .load(cover) // 封面图片
                                                .ignoreBy(100)
                                                .setTargetDir(
                                                    s
                                                ) // 输出目录
                                                .filter { isNotGif(it) }
                                                .setCompressListener(
                                                    ChatFragmentTranscodeCallback(
                                                        this,
                                                        cover,
                                                        contentUri,
                                                        msg
                                                    )
                                                )
                                                .launch()

                                        }, { }
                                    )
                                }
                            } else {
                                // The cover path comes from the copied cached message.
                                uploadVideoCover(
                                    msg.localCoverPath,
                                    contentUri,
                                    path,
                                    msg = msg
                                )
                            }
                        } else if (isCoverUploadSuccess) {  // 上传视频
                            if (type == 1) {
                                msg.fromId = DeviceIdentity.deviceId
                                msg.localContentUri = contentUri
                                presenter?.uploadMsg(msg)
                            }
                            // The video is uploaded with an empty cover path, and only when a
                            // local video path was cached.
                            if (!cacheChatUri.localPath.isNullOrEmpty()) {
                                uploadVideoCover(
                                    "", contentUri, msg.localPath,
                                    msg = msg
                                )
                            }
                        }
                    }

                } else { // 发送未过了
                    // 视频预处理
                    var cover = ""
                    // First send: a frame from the video becomes the cover.
                    var mMMR = MediaMetadataRetriever()
                    mMMR.setDataSource(path)
                    var bitmap = mMMR.getFrameAtTime()


                    msg.sendTime = System.currentTimeMillis()
                    msg.msgType = "video"
                    msg.fromId = DeviceIdentity.deviceId
                    msg.localContentUri = contentUri
                    msg.localPath = path
                    var item = ChatContentModel()
                    item.playUrl = contentUri
                    item.type = "video"
                    msg.content = CommonConfig.getInstance().gson!!.toJson(item)
                    // The message is cached under its content URI before the cover is ready, so a
                    // later call with the same URI takes the resend path above.
                    CommonConfig.getInstance().allCardsCache.put(contentUri, msg)
                    // If no frame can be read, no cover is made and nothing is uploaded, but the
                    // message stays cached.
                    bitmap?.let {
                        fun isNotGif(s: String?): Boolean {
                            return if (!TextUtils.isEmpty(s)) {
                                !s!!.toLowerCase().endsWith(
                                    ".gif",
                                    false
                                )
                            } else {
                                false
                            }
                        }

                        BitmapUtils.extractCover(
                            it,
                            { thumb, time ->
                                cover = thumb
                                msg.localCoverPath = cover
                                msg.localCoverContentUri =
                                    MediaFileManager
                                        .getMediaUri(
                                            activity!!,
                                            File(cover)
                                        )?.toString()
                                // Only for type 1 is the message passed to uploadMsg here, before
                                // cover compression.
                                if (type == 1) {
                                    msg.fromId = DeviceIdentity.deviceId
                                    msg.localContentUri = contentUri
                                    presenter?.uploadMsg(msg)
                                }


                                var s: String =
                                    FilePathUtils.getOutputDirPath(
                                        activity
                                    ) + File.separator + System.currentTimeMillis().toString(
                                        )
                                s = FilePathUtils.getCacheDirPath(
                                    AppContextHolder.appContext
                                ) + File.separator

                                ChatEventHandler.with(
                                    activity
                                )
                                    .load(cover) // 封面图片
                                    .ignoreBy(100)
                                    .setTargetDir(
                                        s
                                    ) // 输出目录
                                    .filter { isNotGif(it) }
                                    .setCompressListener(TranscodeCallback())
                                    .launch()
                            }, { }
                        )

                    }

                }


            }

        }
    }

    fun uploadVideoCover(
        coverLocalPath: String,
        contentUri: String,
        videlocalPath: String,
        msg: ChatItem
    ) {
        // The upload call takes the video path first and the cover path second, the reverse of
        // this method's parameter order.
        UploadManager.getInstance().upload(videlocalPath, coverLocalPath, VideoUploadCallback(
            msg, contentUri, this
        ))
    }






    /**
         * 视频通话
         */
        private fun videoCallButtonClick() {
            val im =girl;
            if (im == null) {
                return
            }
            // Goes straight to the call when the milliseconds since lastReadTime are below
            // unreadCount. For example, 10,000 ms elapsed with unreadCount 5,000 shows the popup
            // instead.
            val levelLimit = (System.currentTimeMillis() - CommonConfig.getInstance().lastReadTime) < CommonConfig.getInstance().unreadCount
            if (levelLimit) {
                toVideoCall(im)
            } else {

                // The popup offers the buy flow or the call. It is shown only when both the
                // context and the root view exist.
                val dialogter = context?.let { PopuWindowsHint.createVideoCallPop(it,im,
                    {showBuyPop("", 0, true)},{toVideoCall(im)
                    })}

                val view = rootView
                if (view != null) {
                    if (dialogter != null) {
                        dialogter.show(view)
                    }
                }
            }


        }




    /**
     * Delivered on the main thread by RxBus under this tag. A null wall is ignored.
     */
    @Subscribe(tags = [Tag("BIG_GIFT_NOTIFY")], thread = EventThread.MAIN_THREAD)
    fun bigGiftNotifyUpdate(wall: GiftWall?) {
        wall?.run {
            allStationNotifyController?.showGiftWall(this)
        }
    }

    fun checkLastMsgSendTime(msgList: List<ChatItem>): Boolean {
        if (msgList.size == 0) {
            return false
        }
        var lastMsg: ChatItem? = null
        // Scans from the newest message and stops at the first text message. Other message types
        // are skipped.
        for (i in msgList.size - 1 downTo 0) {
            val msg = msgList[i]
            if (msg.msgType == "text") {
                lastMsg = msg
                break
            }
        }
        if (lastMsg != null) {
            // True only when the latest text is from this device and is more than 30 s old. With
            // sendTime 1,000,000, the result is false at 1,030,000 and true at 1,031,000. An empty
            // list, or a list with no text message, gives false.
            if (lastMsg.fromId == DeviceIdentity.deviceId) {
                // 上次发言时间
                val interval: Long = 30 * 1000L
                return (lastMsg.sendTime + interval) < System.currentTimeMillis()
            } else {
                return false
            }
        } else {
            return false
        }
    }

    override fun deleteMsg(msg: ChatItem) {
        val listView = getView()?.findViewById<RecyclerView>(R.id.list)
        listView?.let {
            // Does nothing when the view or the adapter is missing. Otherwise the image list is
            // refreshed after the removal.
            val adapter = it.adapter as ChatAdapter?
            if (adapter != null) {
                adapter.removeMsg(msg)
                updataImageList(girlDatas, momentsImageList)
            }
        }
    }


    fun fetchMsg(text: String?, type: Int?, isPay: Boolean?) {
        presenter?.sendTextMessage(text, type, isPay)
    }

    override fun fetchPhoto() {
        // For the officialUdid2 author while the account is inactive, a built message is inserted
        // instead of opening the picker.
        if (authorId.equals(CommonConfig.getInstance().officialUdid2) && !CommonConfig.getInstance().isAccountActive) {
            insertMsg(
                SpannableHelper
                    .buildMessage(null, replyMsgId, replyMsgStr), false
            )
        } else {
            // A null launcher makes this a no-op.
            launcher?.let {
                SystemUtil.launchMediaPicker(it, "PICK_IMAGE")
            }
        }
    }

    companion object Companion {

        /**
         * Sets entranceType directly on the new fragment, alongside the arguments bundle.
         */
        fun newInstance5(
            bundle: Bundle?, entranceType: String?
        ): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            fragment.entranceType = entranceType
            return fragment
        }

        private fun updateSayHelloMsgShowLambda(
            show: Boolean?,
            a: ChatFragment
        ) {
            // Shown only when show is true, the author is neither officialUdid2 nor systemUdid,
            // and there is no call limit info. Every other case hides the strategy layout.
            // requireView throws if the view is gone.
            if (show == true && a.authorId != CommonConfig.getInstance().officialUdid2 && a.authorId != CommonConfig.getInstance().systemUdid && a.callLimitInfo.value == null) {
                a.requireView()
                    .findViewById<View>(R.id.say_hello_reply_inc)?.visibility = View.VISIBLE
                // The strategy panel is made INVISIBLE, so it keeps its layout space, while the
                // other views are GONE.
                a.requireView()
                    .findViewById<View>(R.id.strategy_reply_inc)?.visibility = View.INVISIBLE
                a.requireView()
                    .findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
                a.requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility =
                    View.GONE
                a.setChatLayoutVisibility(
                    View.GONE
                )
                a.svga_iv_hand = a.requireView()
                    .findViewById<View>(R.id.say_hello_reply_inc)?.findViewById(R.id.svga_iv_hand)

                a.requireView().findViewById<View>(R.id.say_hello_reply_inc)?.let {
                    ViewClickUtils.singleClick(it) {
                        a?.run {
                            // PAGE_URL is lateinit, so it must be set before this click runs.
                            presenter?.markTranslated(PAGE_URL)
                            hideStrategyMsgLayout()
                            SensorsLogReporter.reportSayHi(authorId,girl?.locale?:"")

                        }

                    }
                }

                a.initAnim()
            } else {
                a.hideStrategyMsgLayout()
            }
        }

        private fun updateStrategyMsgShowLambda(
            msgModel: ChatContentModel,
            a: ChatFragment,
            show: Boolean?
        ) {
            // A null or empty option list falls back to the say-hello panel.
            if (msgModel?.optionList.isNullOrEmpty()) {
                a.updateSayHelloMsgShow(show)
            } else {
                val title: TextView? =
                    a.requireView()
                        .findViewById<View>(R.id.strategy_reply_inc)?.findViewById(R.id.title_msg)
                val option1: TextView? =
                    a.requireView()
                        .findViewById<View>(R.id.strategy_reply_inc)?.findViewById(R.id.options1_tv)
                val option2: TextView? =
                    a.requireView()
                        .findViewById<View>(R.id.strategy_reply_inc)?.findViewById(R.id.options2_tv)
                option1?.let {
                    ViewClickUtils.singleClick(it) {
                        a?.run{
                            // Sends the button's text as it reads at click time, which comes from
                            // the option list below.
                            var curOption = option1?.text.toString()
                        sendMsg(curOption)
                        hideStrategyMsgLayout()
                        }
                    }
                }
                option2?.let {
                    ViewClickUtils.singleClick(it) {
                        a?.run{var curOption = option2?.text.toString()
                        sendMsg(curOption)
                        hideStrategyMsgLayout()}
                    }
                }
                a.requireView()
                    .findViewById<View>(R.id.strategy_reply_inc)?.visibility =
                    View.VISIBLE
                a.requireView()
                    .findViewById<View>(R.id.say_hello_reply_inc)?.visibility = View.GONE
                a.pauseSayHiHandAnim()
                a.requireView()
                    .findViewById<View>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
                a.requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility =
                    View.GONE
                a.setChatLayoutVisibility(
                    View.GONE
                )
                // A null or empty text clears any previous title.
                if (msgModel?.text.isNullOrEmpty()) {
                    title?.text = ""
                } else {
                    title?.text = msgModel?.text
                }
                // At most two options are shown. Extra entries are ignored, and with one option
                // the second button keeps its old text.
                if (msgModel.optionList.size > 0) {
                    option1?.text = msgModel.optionList.get(0)
                }
                if (msgModel.optionList.size > 1) {
                    option2?.text = msgModel.optionList.get(1)
                }
            }
        }
    }


}
