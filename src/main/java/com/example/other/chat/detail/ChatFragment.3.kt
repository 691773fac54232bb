package com.example.other.chat.detail

import analytics.EventReporter
import analytics.LogKeys
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCache
import com.example.config.ActivityViewManager
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader2
import com.example.config.ImageUrl
import com.example.config.KeyboardUtils
import com.example.config.Logger
import com.example.config.SpUtils
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.clickThrottled
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.view.CircleCropTransformation
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.bugly.crashreport.CrashReport
import app.constants.PrefKeys
import keyboard.KeyboardHeightListener
import org.json.JSONObject
import popup.PopupDialog as PopupBuilder

class ChatFragment : BaseViewPagerFragment(), ChatView,
        KeyboardHeightListener {
    private var iconPhoto: ImageView? = null
    private var iconTranslate: ImageView? = null
    private var iconGifg: ImageView? = null
    private var iconVideo: ImageView? = null

    private var chatId: Int = 0

    private var authorId: String? = "0"
    private var authorType: String? = "mock"
    private var authorNickName: String? = ""
    private var authorAvator: String? = ""

    var presenter: ChatPresenterApi? = null
    lateinit var adapter: ChatTipAdapter
    private var index: Int = 0
    private var mHits: LongArray = LongArray(10)
    private var replyMsgId: String? = null
    private lateinit var replyMsgStr: String
    private var showGiftHintRb: Runnable? = null

    private fun initViewWithOutNet() {
        // "real" authors with a null or blank avatar get the default icon. Both paths use a
        // crossfade and fall back to the default icon on error.
        if (authorType == "real") {
            if (authorAvator == null || authorAvator!!.isBlank()) {
                ImageLoader2.with(ActivityViewManager.appContext)
                        .load(R.drawable.default_icon).error(R.drawable.default_icon)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(
                                DrawableTransitionOptions
                                        .withCrossFade()
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(this.requireView().findViewById<ImageView>(R.id.icon))
            } else {
                ImageLoader2.with(ActivityViewManager.appContext)
                        .load(ImageUrl(authorAvator))
                        .error(R.drawable.default_icon).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(
                                DrawableTransitionOptions
                                        .withCrossFade()
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(this.requireView().findViewById<ImageView>(R.id.icon))
            }
        } else if (authorType == "chatGirl") {
            // For "chatGirl", the first avatar in the girl's list wins, with authorAvator as the
            // fallback. The whole list goes to AvatarCache along with authorId.
            AvatarCache.getInstance().loadAvatarList(
                    this.girl?.avatarList?.getOrNull(0)?.url ?: authorAvator,
                    authorId, this.girl?.avatarList, requireView().findViewById<ImageView>(R.id.icon),
                    RequestOptions().error(R.drawable.error)
                            .skipMemoryCache(false)
                            .transform(CircleCropTransformation(ActivityViewManager.appContext))
                            .diskCacheStrategy(DiskCacheStrategy.ALL),
                    DrawableTransitionOptions.withCrossFade()
            )
        } else {
            // Other author types get no crossfade and no error drawable. A null or blank avatar
            // also falls back to the default icon.
            if (authorAvator?.isNotBlank() == true) {
                ImageLoader2.with(ActivityViewManager.appContext)
                        .load(ImageUrl(authorAvator)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(this.requireView().findViewById<ImageView>(R.id.icon))
            } else {
                ImageLoader2.with(ActivityViewManager.appContext)
                        .load(R.drawable.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(this.requireView().findViewById<ImageView>(R.id.icon))
            }
        }
        // The title is nullable, so a layout without title_top just skips the nickname.
        val titleTxv = this.requireView().findViewById<TextView?>(R.id.title_top)
        titleTxv?.text = authorNickName
    }

    companion object {
        fun newInstance5(
                arg: Bundle?,
                chatGirlEnterType: String?
        ): ChatFragment {
            val fragment = ChatFragment()
            // The bundle is stored as given and may be null; entranceType is set on the instance
            // rather than carried in the bundle.
            fragment.arguments = arg
            fragment.entranceType = chatGirlEnterType
            return fragment
        }

        // Adds one message to the list, scrolls to the end and refreshes the image cache.
        private fun insertMsgAndScroll(fragment: ChatFragment, animated: Boolean, msg: ChatItem) {
            // Insert, scroll and image refresh happen only once the list has an adapter; the
            // animation below does not depend on it.
            if (fragment.requireView().findViewById<RecyclerView?>(R.id.list)?.adapter != null) {
                val chatAdapter = fragment.requireView().findViewById<RecyclerView>(R.id.list).adapter as ChatAdapter
                chatAdapter.insertMsg(msg, animated)
                // Scrolls to position itemCount - 1, the item just inserted.
                fragment.requireView().findViewById<RecyclerView?>(R.id.list)?.scrollToPosition(chatAdapter.itemCount - 1)
                // Keeps the image list in step with the message that was just inserted.
                fragment.updataImageList(fragment.girlDatas, fragment.momentsImageList)
            }
            if (animated)  fragment.showSMSAnim()
        }

        private fun insertLatestMsg2Impl(list: List<ChatItem>, fragment: ChatFragment) {
            // The gift animation needs a non-empty list and checkLastMsgSendTime to return true.
            if (list.isNotEmpty() && (fragment.checkLastMsgSendTime(list)) ) {
                fragment.showGiftAnimation()
            }
            if (list.isNotEmpty()) {
                fragment.requireView().findViewById<RecyclerView?>(R.id.list)?.adapter?.let { it1 ->
                    (it1 as ChatAdapter).insertLatestMsg(list)
                    val itemCount = it1.itemCount
                    fragment.requireView().findViewById<RecyclerView?>(R.id.list)?.scrollToPosition(itemCount - 1)
                }
            }
            // The welcome check runs even when the list is empty or the adapter is missing.
            fragment.checkCreateWelcome()
        }

        // Inserts the messages one per second, scrolling to the end after each one.
        private fun insertLatestMsgDelayed(list: List<ChatItem>, it: RecyclerView.Adapter<*>, fragment: ChatFragment) {
            // Every task is scheduled from now, not chained after the previous one; three items
            // land at 0, 1000 and 2000 ms.
            list.forEachIndexed { index, _ ->
                ThreadUtils.runDelayed({
                    val chatAdapter = it as ChatAdapter
                    chatAdapter.insertMsg(list[index], false)
                    val itemCount = chatAdapter.itemCount
                    fragment.requireView().findViewById<RecyclerView?>(R.id.list)?.scrollToPosition(itemCount - 1)
                }, index * 1000L)
            }
        }

        private fun clearGiftHintAndShow(it: ChatFragment) {
            it.showGiftAnimation()
            // Dropping the runnable once the animation is shown marks the hint as no longer
            // pending.
            it.showGiftHintRb = null
        }

        private fun resendCover(
                fragment: ChatFragment,
                chatItem: ChatItem,
                path: String,
                contentUri: String
        ) {
            // The popup and its views are built once and reused on later failures.
            if (fragment.sendPopup == null) {
                fragment.sendPopup = PopupBuilder.create()
                        .setContentView(fragment.activity, R.layout.popu_send_failed)
                        .setFocusAndOutsideEnable(false)
                        .build()
                fragment.sendTip = fragment.sendPopup!!.findViewById(R.id.text) as TextView?
                fragment.resendBtn = fragment.sendPopup!!.findViewById(R.id.resend) as Button?
                fragment.cancelBtn = fragment.sendPopup!!.findViewById(R.id.canel) as Button?
                fragment.cancelBtn?.let { button ->
                    button.clickThrottled {
                        fragment.sendPopup?.dismiss()
                        fragment.presenter?.deleteMsg(chatItem)
                    }
                }
            }
            fragment.sendTip?.text = fragment.resources.getString(R.string.popu_send_failed_tv4)
            // The resend handler is set again on every call, so it uploads this call's path and
            // contentUri.
            fragment.resendBtn?.let { button ->
                button.clickThrottled {
                    fragment.uploadToAliYun(path, contentUri)
                    fragment.sendPopup?.dismiss()
                }
            }

            // The popup is centred in the window that holds the send view.
            fragment.sendPopup?.showAtLocation(fragment.requireView().findViewById<TextView>(R.id.send), Gravity.CENTER, 0, 0)
        }

        private fun updateHistoryAndScroll(holder: RecyclerView.Adapter<*>, list: ArrayList<ChatItem>, it: ChatFragment) {
            val chatAdapter = holder as ChatAdapter
            chatAdapter.updateHistoryMsg(list)
            val itemCount = chatAdapter.itemCount
            // Guards against scrolling to -1 when the history is empty.
            if (itemCount > 0) {
                it.requireView().findViewById<RecyclerView>(R.id.list).scrollToPosition(itemCount - 1)
            }
        }

        private fun replaceMsgAndScroll(holder: RecyclerView.Adapter<*>, list: List<ChatItem>, it: ChatFragment) {
            val chatAdapter = holder as ChatAdapter
            chatAdapter.updateMsg(list)
            val itemCount = chatAdapter.itemCount
            // Same guard as for history: with no items there is nothing to scroll to.
            if (itemCount > 0) {
                it.requireView().findViewById<RecyclerView?>(R.id.list)?.scrollToPosition(itemCount - 1)
            }
        }

        fun getArgParam1() = ARG_PARAM1

        fun getArgParam2() = ARG_PARAM2

        fun getArgParam3() = ARG_PARAM3

        fun getArgParam7() = ARG_PARAM7

        fun getArgParam8() = ARG_PARAM8

        fun getArgParam10() = ARG_PARAM10

        fun getArgParam12() = ARG_PARAM12

        fun getSmsSendTimeMap() = smsSendTimeMap
    }

    private var girl: Girl? = null
    private var girlDatas: Girl? = null

    private var momentsImageList: ArrayList<Video>? = null

    private fun initializeListPopupMenu(anchorView: View, item: ChatItem) {
        context?.also { context ->
            val listPopupWindow = ListPopupWindow(
                    context,
                    null,
                    R.attr.listPopupWindowStyle
            )

            // Initialize the data to be displayed in the ListView.
            val items = listOf<String>("Reply")

            // Initialize a new instance of ArrayAdapter
            val arrayAdapter = ArrayAdapter(
                    context,
                    R.layout.layout_repley_text,
                    items
            )

            // Adds 6 dp to the popup's current vertical offset, pushing it further below the
            // anchor.
            listPopupWindow.verticalOffset = listPopupWindow.verticalOffset + DensityUtils.dpToPx(6F)
            // 角标
            if (anchorView.width <= DensityUtils.dpToPx(90F)) {
                listPopupWindow.setBackgroundDrawable(
                        context.let {
                            ContextCompat.getDrawable(
                                    it,
                                    R.drawable.list_popup_window_chat_end
                            )
                        })
            } else {
                listPopupWindow.setBackgroundDrawable(
                        context.let {
                            ContextCompat.getDrawable(
                                    it,
                                    R.drawable.list_popup_window_chat
                            )
                        })
            }
            // Set an adapter for the list popup window
            listPopupWindow.setAdapter(arrayAdapter)

            // Set the anchor view for the list popup window.
            listPopupWindow.setAnchorView(anchorView)

            // Set the item click listener for the ListPopupWindow

            listPopupWindow.setOnItemClickListener { parent, view, position, id ->
                var model = ChatContentModel()
                // The message content is parsed as JSON. If parsing fails, the reply hint stays
                // hidden, the error is logged and reported, and the popup still closes.
                try {
                    model = CommonConfig.instance.gson!!.fromJson(
                            item.content,
                            ChatContentModel::class.java
                    )
                    // replyMsgId and replyMsgStr are set together, only after a successful parse;
                    // replyMsgStr is lateinit and is assigned only here.
                    replyMsgId = item.chatId.toString()
                    replyMsgStr = model.text
                    requireView().findViewById<ConstraintLayout?>(R.id.reply_hint_cl)?.visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView?>(R.id.reply_hint_tv)?.text =
                            model.text
                } catch (e: Exception) {
                    Logger.logError("msg_error", item.content, e)
                    CrashReport.postCatchedException(
                            Throwable(
                                    "chat msg:${item.content}"
                            )
                    )
                }
                // Dismiss the popup window
                listPopupWindow.dismiss()
            }

            // Finally, show the list popup window
            listPopupWindow.show()
        }
    }

    var sendPopup: PopupBuilder? = null
    private var sendTip: TextView? = null
    private var resendBtn: Button? = null
    private var cancelBtn: Button? = null
    private var giftPanDialog: GiftPanDialog2? = null

    // Ten taps, each within 500 ms of the previous one, turn on the debug flag and copy device info.
    private fun onDisplaySettingButton() {
        val mCurrentTime: Long = System.currentTimeMillis()
        //获取mHits[0] 如果为初始状态，则会为存0，否则则会向前覆盖
        if (mHits[0] == 0L) {
            mHits[0] = mCurrentTime
            index = 1
        } else if (mCurrentTime - mHits[index - 1] > 500L) {
            mHits = LongArray(10)
            mHits[0] = mCurrentTime
            index = 1
        } else {
            // Index is at most 9 here: when it reaches 10 the array is zeroed, so the next tap
            // takes the first branch and resets index to 1.
            mHits[index] = mCurrentTime
            index++
            if (index == 10) {
                ToastUtils.show2("success")
                mHits = LongArray(10)
                // The debug flag is only ever set to true here; nothing in this method clears it.
                SpUtils.getDefault()
                        .putBoolean(
                                PrefKeys.EnvFlag.debugModeKey(),
                                true
                        )
                activity?.also { it ->
                    SystemUtil.copyToClipboard(
                            DeviceIdentity.deviceId + "\n" +
                                    SpUtils.getDefault().getString(
                                            PrefKeys.Config.debugInfoKey()
                                    ), it
                    )
                }
            }
        }
    }

    private fun openGiftPan() {
        // Reporting is wrapped so that a JSON failure cannot stop the gift panel from opening.
        try {
            JSONObject().apply {
                put(LogKeys.getTypeKey(), "BUTTON")
                put(LogKeys.getNameKey(), "gift")
                put(LogKeys.getActionKey(), "REDIRECT")
                put("page_url", "Dialogue")
                put("author_id_str", authorId)
            }.let {
                EventReporter.getInstance().report(it)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        activity?.also {
            // The keyboard is hidden before the dialog is shown.
            KeyboardUtils.hideKeyboard(it)
        }
        // The coin display is updated with an empty string before each show.
        giftPanDialog?.updateCoins("")
        activity?.also {
            // The dialog is shown only while the fragment has an activity and giftPanDialog is
            // set.
            giftPanDialog?.show(it.supportFragmentManager)
        }
    }

    private fun openMorePopup() {
        showEmojiPopu()
    }

    private var svga_iv_hand: SVGAImageView? = null

    private fun pauseSayHiHandAnim() {
        svga_iv_hand?.x()
    }

    private fun reScaleEmoji() {
        // The same two holders drive all four animators, each scaling from full size to 0.
        val scaleXto0: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleYto0: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val animator1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconTranslate, scaleXto0, scaleYto0)
        val animator2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconPhoto, scaleXto0, scaleYto0)
        val animator3: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconVideo, scaleXto0, scaleYto0)
        val animator4: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconGifg, scaleXto0, scaleYto0)

        AnimatorSet().apply {
            // All four icons shrink together over 300 ms.
            duration = 300
            //set播放动画，with同时播放动画
            play(animator3).with(animator2).with(animator4).with(animator1)
            start()
        }
    }
}
