/*
 * Runs the chat screen for one author. onCreate reads the author's fields from the arguments, then
 * builds a ChatPresenterImpl and a Girl for that author. The presenter then drives the screen
 * through the ChatView callbacks (insertMsg, replaceMsg, insertList, updateAuthor and others),
 * most of which post their work to the main thread. onViewCreated calls initView to wire the list,
 * input bar, gift panel, buy popups, SMS reminder and WhatsApp entry before it asks the presenter
 * for system messages. RxBus @Subscribe methods bring in outside events. The companion object
 * holds state that every instance shares.
 */
package com.example.other.chat.detail

import android.animation.AnimatorSet
import android.app.Activity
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
import com.example.config.dialog.gift.GiftPanTabDialog
import com.example.config.model.AssistGirlInfo
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.other.R
import com.example.other.author.AuthorLiveController
import com.example.other.chat.ChatTipAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.opensource.svgaplayer.SVGAImageView
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import popup.PopupDialog
import compress.ChatEventDispatcher
import compress.ChatEventHandler
import java.io.File
import java.util.Locale
import java.util.TimeZone
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.cache.AvatarCache
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.KeyboardUtils
import com.example.config.coin.AddActivity
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.FeedbackNode
import com.example.config.model.gift.GiftModel
import com.example.config.view.CircleCropTransformation
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import org.json.JSONObject
import app.constants.GiftCategoryKeys
import app.constants.LiveStatusKeys
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.Gravity
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.clickWithTrigger
import com.example.other.chat.ChatAdapter
import com.tencent.bugly.crashreport.CrashReport
import app.constants.PrefKeys
import android.view.LayoutInflater
import app.constants.GiftMenuKeys
import app.constants.LuckyGiftNames
import app.constants.RewardKeys
import app.constants.VipFeatureKeys
import analytics.GiftEntranceType
import com.example.config.GiftImageLoader
import com.example.config.PayUtils
import com.example.config.ViewClickUtils
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.luckygift.dialog.GiftAnimDialog
import app.constants.ActivityKeys
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ViewUtils
import com.example.other.ChatImageActivity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.Log
import android.widget.EditText
import android.widget.RadioGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.runTask
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import constants.BlockSource
import constants.PageSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.Calendar
import androidx.recyclerview.widget.LinearLayoutManager
import app.constants.EntranceKeys
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import com.example.config.CountryMapper
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.author.AuthorTagAdapter
import com.example.other.play.PlayVideoNewActivity
import android.media.MediaMetadataRetriever
import com.example.config.BitmapUtils
import com.example.config.FilePathUtils
import com.example.config.MediaFileManager
import com.example.config.model.GiftWall
import com.hwangjr.rxbus.thread.EventThread
import app.screencapture.UploadManager
import com.example.config.model.ConsumeLogModel
import com.example.other.chat.ChatViewHolder
import io.reactivex.disposables.CompositeDisposable
import analytics.AnalyticsKeys
import analytics.EventReporter.AnalyticsManagerHolder
import analytics.EventNames
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import api.ApiManager
import com.example.config.AnalyticsTracker
import com.example.config.LinkClickUtils
import com.example.config.TextHelper
import com.example.config.TimeConstants
import com.example.config.base.BasePayActivity
import com.example.config.model.CommonResponse
import com.example.config.view.CircleTransform
import com.example.other.chat.FAQListAdapter
import com.example.other.chat.list.ChatListFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.opensource.svgaplayer.SVGACallback
import constants.BuyVipSources
import constants.SmsRemindConfig
import constants.SpKeys
import constants.VipPrivileges
import feedback.FeedbackTreeCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.jvm.internal.Ref
import com.example.config.AccountUtils
import android.annotation.SuppressLint
import app.constants.GreetingKeys
import kotlin.math.abs
import java.util.ArrayList
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.example.config.BillingRepository
import com.example.config.base.PayClickCallback
import com.example.config.ChatConfig
import com.example.config.ViewAnimator
import com.example.config.dialog.gift.lucky.ResultLauncher
import app.constants.ContentTypeKeys
import com.example.other.author.AuthorAdapter
import android.view.TextureView
import app.constants.CancelKeys
import com.example.config.model.CommandModel
import com.example.config.model.gift.GiftMenuModel
import com.example.config.model.gift.WishGiftBean
import com.example.config.view.DragLayout
import com.example.config.view.SpaceItemDecoration
import com.example.config.model.HistoryListModel
import com.example.config.model.WhatsAppResponse

/**
 * The fragment is both the presenter's view (ChatView) and the keyboard listener that
 * KeyboardHeightProvider calls back in onKeyboardHeightChanged. Most views are looked up again on
 * each use through requireView().findViewById. Any method that does this must run while the
 * fragment's view exists, because requireView throws IllegalStateException once the view is gone.
 */
class ChatFragment: BaseViewPagerFragment(), ChatView, KeyboardHeightListener {

    /**
     * Members here are static to the class, so their values outlive any one fragment and are seen
     * by every ChatFragment in the process. The private helpers take the fragment as a parameter
     * and work on its fields and views. The instance methods reach them through insertMsg,
     * insertMoreMsg, insertLatestMsg and insertList.
     */
    companion object {
        /**
         * Stored at class level. Each updateGiftMenu call replaces it with an adapter for the
         * newest wish list, whichever chat made that call.
         */
        private var giftMenuAdatper: GiftMenuAdapter? = null
        /**
         * Time in milliseconds of the last gift hint shown in any chat. showGiftAnimation compares
         * it with minShowGiftHintInterval, so opening a second chat within that window does not
         * show the hint again.
         */
        private var lastShowGiftTime: Long = 0
        /**
         * Argument keys read in onCreate. ARG_PARAM1 holds the author id, and a missing value
         * becomes "0", which onCreate rejects with a "wrong id" toast. ARG_PARAM2 is the nickname
         * and ARG_PARAM3 the avatar URL. ARG_PARAM10 is an Int chat id passed to the presenter.
         */
        val ARG_PARAM1 = "param1"
        val ARG_PARAM2 = "param2"
        val ARG_PARAM3 = "param3"
        val ARG_PARAM10 = "param10"
        /**
         * ARG_PARAM4 fills from, and a non-empty from makes the back button set the TO_MSG_DETAIL
         * result. ARG_PARAM5 carries a serialized Girl, ARG_PARAM6 the Int age, ARG_PARAM11 the
         * author type (default "mock"), ARG_PARAM13 the udid and the vaccount key the isVAccount
         * flag.
         */
        private val ARG_PARAM4 = "from"
        private val ARG_PARAM5 = "data"
        private val ARG_PARAM6 = "age"
        val ARG_PARAM7 = "locale"
        val ARG_PARAM8 = "desc"
        private val ARG_PARAM11 = "type"
        val ARG_PARAM12 = "gender"
        private val ARG_PARAM13 = "udid"
        private val ARG_VACCOUNT_PARAM = "vaccount"
        /**
         * Key whose value onCreate copies into hello, and only when that value is not blank.
         */
        private val HELLO = "like"
        private val WHATSAPP = "unLockWhatsappNum"
        /**
         * If the arguments hold a non-blank string under this key, onViewCreated sends it through
         * sendSysMsg as a text from the user.
         */
        private val SYSMSG = "SYSMSG"
        /**
         * Milliseconds that must pass since lastShowGiftTime before the next gift hint. The check
         * uses "<=" to return early, so a hint exactly 60000 ms after the last one is still
         * suppressed.
         */
        private val minShowGiftHintInterval = 60000
        /**
         * Maps getAuthorUdidValue() to the time in milliseconds of the last successful SMS
         * reminder to that author. Only the tv_sms_send success handler writes it.
         * smsSendBtnUpdateStatus and the same click handler read it to enforce the gap between
         * sends. Because it lives in the companion, the gap still holds when the chat is closed
         * and reopened in the same process.
         */
        var smsSendTimeMap = HashMap<String, Long>()
            private set

        /**
         * The bundle becomes the fragment's arguments unchanged. entranceType is set as a field on
         * the new instance, not put in the bundle, so only code holding this instance sees it.
         */
        fun newInstance(bundle: Bundle?, entranceType: String?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            fragment.entranceType = entranceType
            return fragment
        }

        /**
         * Builds the fragment exactly as newInstance does.
         */
        fun newInstance5(params: Bundle?, entranceType: String?): ChatFragment {
            val fragment = ChatFragment();
            fragment.arguments = params;
            fragment.entranceType = entranceType;
            return fragment;
        }

        /**
         * Key getters for callers that build the argument bundle, so those callers use the same
         * names onCreate reads.
         */
        fun getArgParam1(): String = ARG_PARAM1

        fun getArgParam2(): String = ARG_PARAM2

        fun getArgParam3(): String = ARG_PARAM3

        fun getArgParam7(): String = ARG_PARAM7

        fun getArgParam8(): String = ARG_PARAM8

        fun getArgParam10(): String = ARG_PARAM10

        fun getArgParam12(): String = ARG_PARAM12

        /**
         * Called from insertMsg inside a main-thread post. It appends one item through
         * ChatAdapter.insertMsg and jumps to the last index. It then re-runs updataImageList with
         * the cached girlDatas and momentsImageList, so the moments strip follows the list's new
         * length.
         */
        private fun insertMsgAndScroll(fragment: ChatFragment, animated: Boolean, msg: ChatItem) {
            if (fragment.requireView().findViewById<RecyclerView?>(R.id.list)?.adapter != null) {
                val chatAdapter = fragment.requireView().findViewById<RecyclerView>(R.id.list).adapter as ChatAdapter
                chatAdapter.insertMsg(msg, animated)
                fragment.requireView().findViewById<RecyclerView?>(R.id.list)?.scrollToPosition(chatAdapter.itemCount - 1)
                // Passes the fragment's own cached values back in, so a null cache hides the
                // moments stub again.
                fragment.updataImageList(fragment.girlDatas, fragment.momentsImageList)
            }
            // Runs even when the list has no adapter yet. showSMSAnim applies its own visibility
            // checks and its five-minute limit.
            if (animated)  fragment.showSMSAnim()
        }

        /**
         * Posted by insertMoreMsg. The gift hint runs first when the newest text in the batch is
         * the user's own and is more than 30 s old. The batch is appended in one call, and
         * checkCreateWelcome runs last whether or not the list was empty.
         */
        private fun insertMoreMsgImpl(list: List<ChatItem>, fragment: ChatFragment) {
            // An empty list skips the hint here, and checkLastMsgSendTime would also return false
            // for it.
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
            // For the assistant and the inactive official account this adds the local welcome
            // lines after every batch, because checkCreateWelcome does not check whether they are
            // already shown.
            fragment.checkCreateWelcome()
        }

        // Inserts the messages one per second, scrolling to the end after each one.

        private fun insertLatestMsgDelayed(list: List<ChatItem>, it: RecyclerView.Adapter<*>, fragment: ChatFragment) {
            // Schedules item i at i * 1000 ms, so a batch of three lands at 0, 1000 and 2000 ms.
            // Each runnable inserts without animation and scrolls to the end. It reads
            // fragment.view, which may be null, so a late runnable does not scroll once the view
            // is gone.
            list.forEachIndexed { index, _ ->
                ThreadUtils.postDelayed({
                    val chatAdapter = it as ChatAdapter
                    chatAdapter.insertMsg(list[index], false)
                    val itemCount = chatAdapter.itemCount
                    fragment.view?.findViewById<RecyclerView?>(R.id.list)?.scrollToPosition(itemCount - 1)
                }, index * 1000L)
            }
        }

        /**
         * Runnable body that insertList posts one second after history loads. It shows the hint
         * and then clears showGiftHintRb, so the field only holds a runnable while that runnable
         * is pending.
         */
        private fun clearGiftHintAndShow(it: ChatFragment) {
            it.showGiftAnimation()
            it.showGiftHintRb = null
        }

        /**
         * Shows the send-failed popup for a cover resend. sendPopup, sendTip, resendBtn and
         * cancelBtn are shared with showResendPopup, showSendFailed and showSuccessPopuLambda2,
         * and the first of them to run builds the popup.
         */
        private fun resendCover(
                fragment: ChatFragment,
                chatItem: ChatItem,
                path: String,
                contentUri: String
        ) {
            // The cancel action is bound only while the popup is being built, so it deletes the
            // chatItem given to that first call. Later calls only replace the text and the resend
            // action.
            if (fragment.sendPopup == null) {
                fragment.sendPopup = PopupDialog.create()
                        .setContentView(fragment.activity, R.layout.popu_send_failed)
                        .setFocusAndOutsideEnable(false)
                        .apply()
                fragment.sendTip = fragment.sendPopup!!.findViewById(R.id.text) as TextView?
                fragment.resendBtn = fragment.sendPopup!!.findViewById(R.id.resend) as Button?
                fragment.cancelBtn = fragment.sendPopup!!.findViewById(R.id.canel) as Button?
                fragment.cancelBtn?.let { button ->
                    button.clickWithTrigger {
                        fragment.sendPopup?.dismiss()
                        fragment.presenter?.deleteMsg(chatItem)
                    }
                }
            }
            // The text is set on every call, because another caller may have left its own message
            // in the shared popup.
            fragment.sendTip?.text = fragment.resources.getString(R.string.popu_send_failed_tv4)
            // Rebound on every call so that the resend uploads the path and content URI of the
            // current failure. uploadToAliYun then finds any cached ChatItem by that URI and
            // resends it rather than building a new one.
            fragment.resendBtn?.let { button ->
                button.clickWithTrigger {
                    fragment.uploadToAliYun(path, contentUri)
                    fragment.sendPopup?.dismiss()
                }
            }

            // The popup is centred on the window, with the send button only supplying the window
            // token.
            fragment.sendPopup?.showAtLocation(fragment.requireView().findViewById<TextView>(R.id.send), Gravity.CENTER, 0, 0)
        }

        private fun updateHistoryAndScroll(holder: RecyclerView.Adapter<*>, list: ArrayList<ChatItem>, it: ChatFragment) {
            val chatAdapter = holder as ChatAdapter
            chatAdapter.updateHistoryMsg(list)
            val itemCount = chatAdapter.itemCount
            if (itemCount > 0) {
                it.requireView().findViewById<RecyclerView>(R.id.list).scrollToPosition(itemCount - 1)
            }
        }

        private fun replaceMsgAndScroll(holder: RecyclerView.Adapter<*>, list: List<ChatItem>, it: ChatFragment) {
            val chatAdapter = holder as ChatAdapter
            chatAdapter.updateMsg(list)
            val itemCount = chatAdapter.itemCount
            if (itemCount > 0) {
                it.requireView().findViewById<RecyclerView?>(R.id.list)?.scrollToPosition(itemCount - 1)
            }
        }

        /**
         * Video counterpart of resendCover, using the same shared popup. Resend calls uploadVideo
         * with type 2, so the branches there that run only for type 1 (presenter.uploadMsg) are
         * skipped on this path.
         */
        private fun showResendPopup(
            chatFrag: ChatFragment,
            chatItem: ChatItem,
            videoPath: String,
            contentUri: String
        ) {
            if (chatFrag.sendPopup == null) {
                val popup = PopupDialog.create().setContentView(chatFrag.activity, R.layout.popu_send_failed).setFocusAndOutsideEnable(false).apply()
                chatFrag.sendPopup = popup
                chatFrag.sendTip = popup!!.findViewById(R.id.text) as TextView?
                chatFrag.resendBtn = chatFrag.sendPopup!!.findViewById(R.id.resend) as Button?
                val button = chatFrag.sendPopup!!.findViewById(R.id.canel) as Button?
                chatFrag.cancelBtn = button
                if (button != null) {
                    ViewClickUtils.setDebouncedClick(button) {
                        chatFrag.sendPopup?.dismiss()
                        chatFrag.presenter?.deleteMsg(chatItem)
                    }
                }
            }
            // String tv5 replaces whatever text an earlier caller left in the shared popup.
            chatFrag.sendTip?.setText(chatFrag.resources.getString(R.string.popu_send_failed_tv5))
            val resendBtn = chatFrag.resendBtn
            if (resendBtn != null) {
                ViewClickUtils.setDebouncedClick(resendBtn) {
                    // The stored local video path and content URI are used again. uploadVideo
                    // first checks that the file still exists.
                    chatFrag.uploadVideo(videoPath, contentUri, 2)
                    chatFrag.sendPopup?.dismiss()
                }
            }
            chatFrag.sendPopup?.showAtLocation(requireNotNull(chatFrag.view).findViewById<TextView>(R.id.send), 17, 0, 0)
        }


        /**
         * Shows a modal Dialog with the popu_success layout, the given text and an ok button that
         * closes it. The dialog is not cancelable, so ok is the only way out.
         */
        private fun showBuyFailedDialog(chatFrag: ChatFragment, string: String) {
            try {
                val dialog: Dialog? = chatFrag.activity?.let {
                    Dialog(it)
                }
                // When the fragment has no activity, the dialog is null and inflating with a null
                // context throws. The catch below swallows that, and nothing is shown.
                val view = LayoutInflater.from(chatFrag.activity)
                    .inflate(R.layout.popu_success, null).also { dialog?.setContentView(it) }
                dialog?.show()
                // Applied after show(), and it still stops back presses and outside touches from
                // closing the dialog.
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

        /**
         * Decides between the say-hello panel and the normal input. The panel is shown only when
         * show is true, the author is neither officialUdid2 nor systemUdid, and no call limit is
         * active. Any other case goes to hideStrategyMsgLayout, which restores the input bar.
         */
        private fun updateSayHelloMsgShowLambda(
            show: Boolean?,
            a: ChatFragment
        ) {
            // A non-null callLimitInfo means the call-limit tips own that space, so the greeting
            // panel stays hidden.
            if (show == true && a.authorId != CommonConfig.getInstance().officialUdid2 && a.authorId != CommonConfig.getInstance().systemUdid && a.callLimitInfo.value == null) {
                a.requireView()
                    .findViewById<View>(R.id.say_hello_reply_inc)?.visibility = View.VISIBLE
                a.requireView()
                    .findViewById<View>(R.id.strategy_reply_inc)?.visibility = View.INVISIBLE
                a.requireView()
                    .findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
                a.requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility =
                    View.GONE
                a.setChatLayoutVisibility(
                    View.GONE
                )
                // Keeps the SVGA view inside the included layout, so initAnim can load
                // "say_hi.svga" into it and pauseSayHiHandAnim can stop it later.
                a.svga_iv_hand = a.requireView()
                    .findViewById<View>(R.id.say_hello_reply_inc)?.findViewById(R.id.svga_iv_hand)

                a.requireView().findViewById<View>(R.id.say_hello_reply_inc)?.let {
                    // A new listener is set on each call. A tap asks the presenter to mark
                    // messages with PAGE_URL, hides the panel and reports a say-hi event with the
                    // author's locale.
                    ViewClickUtils.singleClick(it) {
                        a?.run {
                            presenter?.markTranslated(PAGE_URL)
                            hideStrategyMsgLayout()
                            SensorsLogReporter.reportSayHi(authorId,girl?.locale?:"")

                        }

                    }
                }

                // Decoding is asynchronous, and the hand animation starts from frame 0 once it
                // completes. A decode error leaves the view empty.
                a.initAnim()
            } else {
                // Also restores chat_layout and msg_tip, and stops the hand animation.
                a.hideStrategyMsgLayout()
            }
        }

        /**
         * Shows the strategy reply panel when the parsed message offers options. A null or empty
         * optionList hands the case to updateSayHelloMsgShow, which in this class only scrolls the
         * list.
         */
        private fun updateStrategyMsgShowLambda(
            msgModel: ChatContentModel,
            a: ChatFragment,
            show: Boolean?
        ) {
            // optionList may be null in the model, so the null-or-empty test guards the size
            // checks further down.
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
                // Each tap sends the option's current text as an ordinary text message through
                // sendMsg and then hides the panel.
                option1?.let {
                    ViewClickUtils.singleClick(it) {
                        a?.run{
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
                // The strategy panel replaces the greeting panel, the tip list, msg_tip and the
                // input bar while it is shown. hideStrategyMsgLayout undoes all of these.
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
                // A null or empty prompt clears the title, so text from an earlier message does
                // not remain.
                if (msgModel?.text.isNullOrEmpty()) {
                    title?.text = ""
                } else {
                    title?.text = msgModel?.text
                }
                // Only the first two options are shown. With a single option, option2 keeps
                // whatever text it had before, and a third option or more is ignored.
                if (msgModel.optionList.size > 0) {
                    option1?.text = msgModel.optionList.get(0)
                }
                if (msgModel.optionList.size > 1) {
                    option2?.text = msgModel.optionList.get(1)
                }
            }
        }

        /**
         * Read-only alias for smsSendTimeMap, returning the same map.
         */
        val sendTimeMap: HashMap<String, Long> get() = smsSendTimeMap
    }

    /**
     * Count of title taps recorded in mHits during the current gesture in onDisplaySettingButton.
     */
    private var index = 0
    /**
     * Keyboard height saved when onKeyboardHeightChanged reports a closed keyboard in a ROOM_LIVE
     * entrance. It is added to the next positive height when the input is lifted.
     */
    private var xHeight = 0
    private var tipTv: TextView? = null
    private var menuPop: BottomSheetDialog? = null
    private var sendPopup: PopupDialog? = null
    private var moveConfirmPop: PopupDialog? = null
    private var iconPhoto: ImageView? = null
    private var iconVideo: ImageView? = null
    private var iconGifg: ImageView? = null
    private var iconTranslate: ImageView? = null
    private var emojiPopup: PopupDialog? = null
    private var animator: AnimatorSet? = null
    val TAG: String = ChatFragment::class.java.simpleName
    /**
     * Identifies the chat. "0" is the value for a missing argument, and onCreate treats it as
     * invalid except in a roomLive entrance.
     */
    var authorId: String = "0"
    private var authorNickName = ""
    private var authorAvator = ""
    private var authorDesc = ""
    /**
     * Compared against "real" and "chatGirl" to choose avatars, buttons and call extras, and
     * anything else takes the default branch. updateAuthor overwrites it with the server's type.
     */
    var authorType = "mock"
    private var authorAge = 0
    private var authorGender = "female"
    /**
     * getAuthorUdidValue uses this only when authorId is empty. toAuthor and toVideoCall fall back
     * from it to girl.udid or authorId.
     */
    private var authorUdid: String? = ""//依旧以authorId为判断标准
    private var authorlocale = ""
    private var hello = ""
    private var from = ""
    /**
     * Remaining free message count from REMAIN_MSG_TIME, with -1 meaning no count is known.
     * updateMsgTimes only accepts a lower count once one is set.
     */
    private var freeTime = -1
    /**
     * A Compose state, so the chat_call_tips_comp content recomposes whenever upDateCallLimitInfo
     * or updateCoin changes it. A non-null value also keeps the say-hello panel hidden and feeds
     * the call-limit popups.
     */
    var callLimitInfo:MutableState<CallLimitInfo?> = mutableStateOf(null)

    private var buyTip: AppCompatTextView? = null
    private var mGiftPopup: PopupWindow? = null

    /**
     * Sets the base class's page name when the instance is created, before any lifecycle callback.
     */
    init {
        PAGE = "Dialogue"
    }

    /**
     * Page name put into analytics events and popups. Several events write the literal "Dialogue"
     * instead.
     */
    val PAGE_URL = "Dialogue"
    private var entranceType: String? = null
    /**
     * Cleared by reportAuthor when this author is reported, and onStop then skips
     * presenter.onPause.
     */
    private var isUpdateChatList = true
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Photo picker registered in onCreate. fetchPhoto and fetchVideo do nothing while it is null.
     */
    private var launcher: ActivityResultLauncher<out Any>? = null
    /**
     * Chat id from ARG_PARAM10, default 0, passed to the presenter's constructor.
     */
    private var chatId = 0
    /**
     * momentsImageList and girlDatas hold the last values given to updataImageList. Later
     * refreshes after inserts, deletes and unlocks pass them back in.
     */
    private var momentsImageList: ArrayList<Video>? = null
    /**
     * Copies of the SensorsLogReporter page fields taken in onCreate. toAuthor, toVideoCall and
     * onDestroyView write them back before they move the page chain on, so each starts from the
     * state in effect when this chat opened.
     */
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    /**
     * Reply target chosen with long-press "Reply". The send button attaches both values to the
     * next text and clears them after a direct send or a no-coins interception. The reply bar's
     * close button also clears them.
     */
    var replyMsgId = ""
    var replyMsgStr = ""
    /**
     * Latest assist info from updateAssistInfo. The assist button and onAssistClick read its
     * remaining count and expiry time.
     */
    private var assistGirlInfo: AssistGirlInfo? = null

    /**
     * Shows the assist dialog only while the activity is neither finishing nor destroyed and the
     * fragment is added. AssistGirlCallback receives the message id and the coin preselection.
     */
    private fun assistGirl(msgId: String, coinPreselection: Double, alwaysFree: Int) {
        // takeIf returns null when any check fails, so let is skipped and nothing is shown.
        activity?.takeIf { !it.isFinishing && !it.isDestroyed && isAdded }?.let {
            val dialog = AssistGirlDialog.newInstance(coinPreselection,  alwaysFree)
            dialog.setListener(AssistGirlCallback(msgId, this, coinPreselection))
            dialog.show(childFragmentManager)
        }
    }

    /**
     * Adds local welcome lines for two special accounts. The assistant (badgeCounts) gets a
     * welcome text. The official account, while the user's account is not active, gets the
     * configured feedback text followed by a working-hours line. For any other author nothing is
     * added.
     */
    private fun checkCreateWelcome() {
        when {
            // The item has id 0 and fromId set to the author, so the adapter renders it as an
            // incoming message. It is inserted locally and not sent through the presenter.
            authorId == CommonConfig.instance.badgeCounts -> {
                val chat = ChatItem()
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
            // The feedback text is added only when the config defines feedbackDefaultMsg. The
            // hours line is added either way.
            authorId == CommonConfig.instance.officialUdid2 && !CommonConfig.instance.isAccountActive -> {
                val curConfig = CommonConfig.instance.configData
                // The model is serialized to JSON into content, as for every text item, and is
                // also kept on contentModel.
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
                // Worked example: a device at UTC+1 gives 1 hour, so utcOffset is 8, which makes
                // startTime 2 and endTime 12, shown as "02:00-12:00". At UTC-5, utcOffset is 14,
                // so startTime is -4 and wraps to 20 while endTime is 6, shown as "20:00-06:00".
                // Integer division truncates, so UTC+5:30 counts as 5.
                val timeZoneRawOffset = TimeZone.getDefault().rawOffset
                // 获取偏移量，并将毫秒转换为小时
                val utcOffset = 9 - timeZoneRawOffset / TimeFormatter.hourMillis()

                // 计算本地时间
                var startTime = 10 - utcOffset
                var endTime = 20 - utcOffset
                // A single wrap is enough because the two values come out between -11 and 25 for
                // offsets from UTC-12 to UTC+14.
                if (startTime < 0) startTime += 24 else if (startTime >= 24) startTime -= 24
                if (endTime < 0) endTime += 24 else if (endTime >= 24) endTime -= 24
                // This item has no dbAuthorId or fromId and uses msgType "systemType". Its content
                // is plain text rather than JSON.
                val chat = ChatItem()
                chat.id = 0
                chat.msgType ="systemType"
                chat.content = "Work time: ${String.format("%02d", startTime)}:00-${String.format("%02d", endTime)}:00 \nAverage response time:2h"
                insertMsg(chat, false)
            }
        }
    }

    /**
     * Copies the type, sender, local file references, JSON content and send time from s into t.
     * The id and dbAuthorId are not copied, so a resend goes out as a fresh ChatItem built from
     * the cached one.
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

    /**
     * Compresses the picked image into the app's image directory through ChatEventHandler.
     * onSuccess uploads the result with uploadToAliYun, keyed by the original URI, and failures
     * hide the loading dialog and show a toast.
     */
    private fun decodeAndUploadImg(uri: Uri) {
        val dir =
            DirectoryUtil.getDirectory(
                ActivityViewManager.appContext, true
            ) + File.separator
        // ignoreBy(0) and a filter that rejects empty paths and ".gif" names are passed to the
        // handler. The filter compares a lowercased path, so ".GIF" is rejected too.
        try {
            ChatEventHandler.with(requireContext())
                .load(uri)
                .ignoreBy(0)
                .setTargetDir(dir)
                .filter { path: String -> !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault()).endsWith(".gif") }
                .setListener(object : ChatEventDispatcher {
                    // A null file becomes an empty path. The original URI string is kept as the
                    // cache key for resends.
                    override fun onSuccess(file: File?) {
                        Logger.d(TAG, "" + file?.absolutePath)
                        // uploadToAliYun is expected to hide the loading dialog on its resend
                        // path.
                        uploadToAliYun(
                            file?.path ?: "",
                            uri.toString()
                        )
                    }

                    // Hides the loading dialog that showLoading("") opened in onCreate's picker
                    // handler.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        Logger.d(TAG, "onError :$e")
                        ToastUtils.show("transcode img failed")
                        hideLoading()
                    }

                    override fun onStart() {
                        ToastUtils.showIfEnabled("start transcode")
                    }
                }).launch()
        } catch (e: Throwable) {
            hideLoading()
            ToastUtils.show("transcode img failed:${e.localizedMessage}")
            Logger.d(TAG, "transcode img failed:${e.localizedMessage}")
        }
    }

    /**
     * Sets the flag first, so a second tap during the close goes to the show path. The icons start
     * shrinking at once, and the popup is dismissed 200 ms later, before the 300 ms shrink has
     * finished.
     */
    private fun dismissEmojiPopu() {
        emojiPopupDimiss = true
        reScaleEmoji()
        // The dismiss listener set in showEmojiPopu sets the flag to true again and resets the
        // photo icon.
        ThreadUtils.postDelayed({
            emojiPopup?.dismiss()
        },200L)
    }

    /**
     * Posted 10 s after onDestroyView. hideInputing returns at once if the view no longer exists
     * by then.
     */
    private var hideInputingRunnable = Runnable { hideInputing() }
    /**
     * 反馈模式下自动回复
     */
    private fun feedbackReply(t: ChatItem):Boolean {
        // Applies only to officialUdid2 while the account is not active. The item is inserted
        // locally, as if sent, and is not passed to the presenter. One second later a built reply
        // follows that carries the current reply id and text. A true return tells the send button
        // to skip every coin check.
        if (authorId == CommonConfig.instance.officialUdid2 && !CommonConfig.instance.isAccountActive) {
            t.dbAuthorId = authorId
            insertMsg(t, true)
            ThreadUtils.postDelayed( {
                val msg = SpannableHelper.buildReplyMsg(null, replyMsgId, replyMsgStr)
                insertMsg(msg, false)
            }, 1000L)
            return true
        }
        return false
    }

    /**
     * Decides whether the menu offers "move to block" or "remove from block". updateAuthor,
     * setBlocked and the UPDATE_BLOCKED_STATE event keep it current.
     */
    private var blocked = false
    private var giftPopu: PopupDialog? = null
    /**
     * True while the gift hint popup is shown. The popup's dismiss listener clears it, and
     * showGiftAnimation returns early while it is set.
     */
    private var isShowGiftHint = false
    /**
     * Adapter of the quick-tip row, assigned in initView. The input's focus listener checks
     * isInitialized before touching it.
     */
    lateinit var adapter: ChatTipAdapter
    private var allStationNotifyController: NoticeBanner? = null
    /**
     * Created in onCreate after the arguments are read. Every call on it uses ?., so code that
     * runs before then does nothing.
     */
    internal var presenter: ChatPresenterApi? = null
    /**
     * Filled from ARG_PARAM5 or built from the other arguments in onCreate, and replaced by
     * updateAuthor when the server's profile arrives.
     */
    var girl: Girl? = null
    private var girlDatas: Girl? = null
    private var notifyRootView: View? = null
    private var liveController: AuthorLiveController? = null
    private var isDiscountVip = false
    private var giftHintRightEdge = 0
    private var giftView: ImageView? = null
    private var isVAccount = false
    private var buyEasyVipPopup: BuyEasyCoinsPopupNew? = null
    private var buyVipAndCoinEasyPopupNew: BuyEasyCoinsPopupNew? = null

    private var giftPanDialog: GiftPanTabDialog? = null


    private var loadingDialog: Dialog? = null

    private var sendTip: TextView? =null

    private var cancelBtn: Button? = null

    private var resendBtn: Button? = null

    private var adView: View? = null

    private var hasAddGiftView: Boolean = false

    private var adChoicesContainer: LinearLayout? = null

    /**
     * The hint runnable posted by insertList, held until it runs.
     */
    private var showGiftHintRb: Runnable? = null

    /**
     * Becomes true when the loaded history contains a text from the user or when the coin tips
     * popup has been shown. After that, the send button no longer intercepts a text to show the
     * tips popup again in this fragment.
     */
    private var isSendTips: Boolean = false

    private var lastInputingShowTime: Long = 0

    /**
     * Time of the last SMS icon animation. showSMSAnim sets it before decoding, so a failed decode
     * still counts toward the five-minute gap.
     */
    private var lastTimeSmsAnim: Long = 0

    /**
     * Countdown for an active assist, replaced in updateAssistInfo and cancelled in onDestroy.
     */
    private var assistCountDownTimer: CountDownTimer? = null


    /**
     * The dialog fragment is dismissed only while it has a FragmentManager, that is, while it is
     * added. A panel that was never shown is left alone.
     */
    private fun hideGiftPan() {
        if (giftPanDialog?.fragmentManager != null) {
            giftPanDialog?.dismiss()
        }
    }

    /**
     * The title goes back to the nickname and the typing animation stops. The early return exists
     * because the runnable can fire after the view is destroyed.
     */
    private fun hideInputing() {
        if (view == null) return
        val titleTv = requireView().findViewById<TextView>(R.id.title_top)
        if (titleTv != null) {
            titleTv.text = girl?.nickname
        }
        requireView().findViewById<LottieAnimationView>(R.id.lav_inputing)?.pauseAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.lav_inputing)?.visibility = View.GONE
    }

    private var svga_iv_hand: SVGAImageView? = null

    /**
     * Runs when the SVGA player reports that its loops are done. The animation is stopped and
     * cleared only if it is still running, and the view is hidden either way.
     */
    private fun hideSMSAnim() {
        if (requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility == View.VISIBLE) {
            if (requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.isAnimating == true) {
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.stopAnimation()
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.clear()
            }
            requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility = View.GONE
        }
    }

    /**
     * The strategy panel becomes INVISIBLE, so its space stays, while the say-hello panel becomes
     * GONE. The input bar and the tip entry come back, subject to the checks in
     * setChatLayoutVisibility and msgTipShow.
     */
    private fun hideStrategyMsgLayout() {
        val strategyRc = requireView().findViewById<View>(R.id.strategy_reply_inc)
        strategyRc?.visibility = View.INVISIBLE

        val seyHiRc = requireView().findViewById<View>(R.id.say_hello_reply_inc)
        seyHiRc?.visibility = View.GONE
        setChatLayoutVisibility(View.VISIBLE)
        msgTipShow()
        pauseSayHiHandAnim()
    }


    /**
     * Set after a quick message is sent, so msgTipShow stops showing the tip entry for the rest of
     * the fragment's life.
     */
    private var sendedMsgTip = false

    /**
     * Tap times for onDisplaySettingButton, with 10 slots for the 10 taps the gesture needs.
     */
    private var mHits = LongArray(10)
    /**
     * Called by AdManager when a banner is ready. A ViewStub that still has a parent has not been
     * inflated yet, so it is inflated once. The view then found under banner_ad_container is cast
     * to RelativeLayout and passed to showBanner.
     */
    private var onBannerAdListener = object : AdManager.OnAdReadyListener {
        override fun onReady() {
            if (requireView().findViewById<ViewStub>(R.id.banner_ad_container)?.parent != null) {
                requireView().findViewById<ViewStub>(R.id.banner_ad_container)?.inflate()
            }
            AdManager.showBanner(rootView?.findViewById<View>(R.id.banner_ad_container) as RelativeLayout)
        }
    }
    /**
     * True while the emoji popup is closed. showEmojiPopu reads it to toggle between opening and
     * closing.
     */
    private var emojiPopupDimiss:Boolean = true
    /**
     * Ranks the VIP tiers for updateCoin's check. A missing user level maps to -2 and a missing
     * required level to -1. So an unknown user level never meets a requirement, and a known level
     * meets an unknown one. For example, silver (2) meets a bronze requirement (1).
     */
    private val levelMap = mapOf(
        LevelTiers.bronze to 1,
        LevelTiers.silver to 2,
        LevelTiers.golden to 3
    )
    /**
     * Request code for ChatImageActivity. onActivityResult reads a "result" ChatItem from it and
     * unlocks that message.
     */
    private var playRequestCode = 2322
    private val RESULT_PICK_IMAGE = 232
    private val RESULT_PICK_VIDEO = 233
    /**
     * Request code for PlayVideoNewActivity. RESULT_OK from it refreshes the chat in
     * onActivityResult.
     */
    private val videoCallRequestCode = 666
    /**
     * Compose state, so the call-limit tips disappear while the keyboard is up.
     * onKeyboardHeightChanged sets it from height > 0, and showBuyVipAndCoins reads it before
     * showing a popup.
     */
    private var isKeyboardShow by mutableStateOf(false)

    /**
     * Returns authorId when it is non-empty, else a non-empty authorUdid, else authorId again,
     * which is then empty. The SMS reminder keys its calls and send times by this value.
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

    /**
     * Decodes the asset asynchronously. On success it plays on svga_iv_hand from frame 0. If the
     * view is still null then, nothing plays, and decode errors are ignored.
     */
    private fun initAnim() {
        SVGAParser(context).decodeFromAssets("say_hi.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svga_iv_hand?.setVideoItem(videoItem);
                showSayHiHandAnim();
            }

            override fun onError() {

            }
        });
    }

    /**
     * Builds the gift panel once per fragment. A gift tap sends the gift and closes the panel
     * unless the gift is newLucky, which keeps the panel open for repeated sends. A recharge tap
     * reports the click and opens AddActivity.
     */
    private fun initGiftPan() {
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanTabDialog.newInstance(LiveStatusKeys.chat);
            giftPanDialog?.giftClickListener = (object : GiftLiveAdapter.OnGiftClickListener {
                override fun onGiftClick(giftModel: GiftModel?) {
                    // A null model leaves the listener at once, so neither sendGift nor the
                    // dismiss runs.
                    sendGift(giftModel ?: return);
                    if (giftModel.giftType != GiftCategoryKeys.newLucky) {
                        giftPanDialog?.dismiss()
                    }
                }
            });
            giftPanDialog?.rechargeClickListener = (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //创建JSONObject对象
                    val obj = JSONObject()
                    try {
                        obj.put(LogKeys.elementName, "recharge")
                        obj.put(LogKeys.elementType, "BUTTON")
                        obj.put(LogKeys.action, "OPEN")
                        obj.put("author_id_str", girl?.authorId)
                        obj.put("page_url", "Dialogue")
                        obj.put("page_url_parameter", authorId)
                        EventReporter.instance.reportClick(obj)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The fallback function and source channel are set before AddActivity starts,
                    // so the purchase page reports where it came from.
                    SensorsLogReporter.setFallbackFunction(UserSession.currentFunction())
                    SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel())
                    startActivity(Intent(activity, AddActivity::class.java))
                }
            });
        }
    }

    /**
     * Picks the avatar for the menu sheet's icon. With no avatar list, the default icon is used. A
     * real author uses authorAvator or the default. Others use the first avatar URL through
     * AvatarCache, then authorAvator, then the assistant icon for badgeCounts, then the default.
     * Each branch returns right after starting its load.
     */
    private fun initIcon(view: ImageView) {
        if (girl != null && girl!!.avatarList != null && girl!!.avatarList!!.isNotEmpty()) {
            if (authorType == "real") {
                if (authorAvator.isNullOrBlank()) {
                    ImageLoader.with(ActivityViewManager.appContext).load(R.drawable.default_icon)
                        .error(R.drawable.default_icon).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
                    return;
                }
                ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(authorAvator))
                    .error(R.drawable.default_icon).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
                return;
            }
            // AvatarCache gets the author id and the whole list along with the first URL.
            if (!girl?.avatarList.isNullOrEmpty() && !girl?.avatarList?.get(0)?.url.isNullOrEmpty()) {
                AvatarCache.instance.loadAvatarList(
                    girl?.avatarList?.get(0)?.url ?: authorAvator,
                    authorId,
                    girl?.avatarList,
                    view,
                    RequestOptions().error(R.drawable.error).skipMemoryCache(false).transform(
                        CircleCropTransformation(ActivityViewManager.appContext)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL),
                    DrawableTransitionOptions.withCrossFade()
                );
                return;
            }
            if (!authorAvator.isNullOrBlank()) {
                ImageLoader.with(ActivityViewManager.appContext).load(ImageUrl(authorAvator))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
                return;
            }
            if (authorId == CommonConfig.instance.badgeCounts) {
                ImageLoader
                    .with(ActivityViewManager.appContext)
                    .load(R.drawable.icon_assistant_circle).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(CircleCropTransformation(ActivityViewManager.appContext))
                    .error(R.drawable.icon_assistant_circle)
                    .into(view);
                return;
            }
            ImageLoader.with(ActivityViewManager.appContext).load(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .transform(CircleCropTransformation(ActivityViewManager.appContext)).into(view);
            return;
        }
        ImageLoader
            .with(ActivityViewManager.appContext).load(R.drawable.default_icon).skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(CircleCropTransformation(ActivityViewManager.appContext))
            .error(R.drawable.default_icon)
            .into(view);
    }

    /**
     * The node comes from this node's own subNodeItemList by position, not from the adapter's
     * data. The list must match the adapter's order for the right node to be chosen.
     */
    private fun onFeedbackSubNodeClick(node: FeedbackNode, adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        if (!node.subNodeItemList.isNullOrEmpty()) {
            selectFeedBackNode(node.subNodeItemList!![position])
        }
    }

    /**
     * Only ACTION_UP of the back key is handled and reported as consumed. The matching ACTION_DOWN
     * is not handled here. A non-empty from sets the TO_MSG_DETAIL result before the activity's
     * back handling runs.
     */
    private fun onRootKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (from.isNotEmpty()) {
                activity?.setResult(ChatListFragment.TO_MSG_DETAIL)
            }
            activity?.onBackPressed()
            handled = true
        }
        return handled
    }


    /**
     * The input loses focusability and the keyboard and gift panel close. Returning false lets the
     * list still scroll with the same touch.
     */
    private fun onListTouch(v: View?, event: MotionEvent?): Boolean {
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusable = false
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        hideGiftPan()
        return false
    }

    // Scrolls to the last item when the list's bottom edge moves up.

    private fun onListLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // A smaller bottom means the list shrank, for example when the keyboard opened. It then
        // scrolls toward the end. Nothing happens while the list has no adapter.
        if (bottom < oldBottom) {
            val listAdapter = requireView().findViewById<RecyclerView>(R.id.list)?.adapter
            if (listAdapter != null) {
                requireView().findViewById<RecyclerView>(R.id.list).layoutManager?.smoothScrollToPosition(
                    requireView().findViewById(R.id.list), null, listAdapter.itemCount
                )
            }
        }
    }


    /**
     * Makes the input focusable again after onListTouch or showNoCoinPopu turned that off. The
     * list scrolls to the end 300 ms later. Returning false lets the EditText handle the touch
     * itself.
     */
    private fun onEditMsgTouch(v: View?, event: MotionEvent): Boolean {
        Logger.d("edit_msg", "Touch:" + event.action)
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusable = true
        hideGiftPan()
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusableInTouchMode = true
        ThreadUtils.postDelayed({ scrollList() }, 300L)
        return false
    }

    /**
     * Does nothing for the system, service and assistant accounts. The first focus of a non-VIP
     * user shows the discount banner and hides the tips, and isDiscountVip stops that from
     * happening again, so later focus hides the banner. VIP users get the free-text hint, and
     * losing focus sets the hint by VIP status.
     */
    private fun onEditMsgFocusChange(v: View?, hasFocus: Boolean) {
        if (authorId != CommonConfig.instance.systemAuthorId && authorId != CommonConfig.instance.serviceAuthorId
            && authorId != CommonConfig.instance.badgeCounts
        ) {
            if (hasFocus) {
                hideAnimation()
                if (!CommonConfig.instance.isVip) {
                    if (!isDiscountVip) {
                        requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.VISIBLE
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = ""
                        requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
                        isDiscountVip = true
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = ""
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = "Enjoy VIP free text now~"
                }
            } else if (!CommonConfig.instance.isVip) {
                requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = ""
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.discount_cl)?.visibility = View.GONE
                requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.hint = "Enjoy VIP free text now~"
            }
        }
    }


    /**
     * Puts the chosen quick message into the input and clicks send, so it passes through the same
     * checks and coin rules as a typed message. sendedMsgTip then keeps the tip entry hidden.
     */
    private fun onQuickMsgItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)
            .setText(CommonConfig.instance.quickMessages[position])
        requireView().findViewById<TextView>(R.id.send)?.performClick()
        requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
        sendedMsgTip = true
        val obj = JSONObject()
        try {
            EventReporter.instance.reportEvent(SensorsLogSender.Events.click_msg_detail_quickMsg, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the header from the arguments alone, without waiting for the server. A real author
     * uses authorAvator or the default icon. chatGirl goes through AvatarCache with the girl's
     * first avatar, and the rest use authorAvator or the default.
     */
    private fun initViewWithOutNet() {
        if (authorType == "real") {
            if (authorAvator == null || authorAvator!!.isBlank()) {
                ImageLoader.with(ActivityViewManager.appContext)
                        .load(R.drawable.default_icon).error(R.drawable.default_icon)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(
                                DrawableTransitionOptions
                                        .withCrossFade()
                        )
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(this.requireView().findViewById<ImageView>(R.id.icon))
            } else {
                ImageLoader.with(ActivityViewManager.appContext)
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
            if (authorAvator?.isNotBlank() == true) {
                ImageLoader.with(ActivityViewManager.appContext)
                        .load(ImageUrl(authorAvator)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(this.requireView().findViewById<ImageView>(R.id.icon))
            } else {
                ImageLoader.with(ActivityViewManager.appContext)
                        .load(R.drawable.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(this.requireView().findViewById<ImageView>(R.id.icon))
            }
        }
        val titleTxv = this.requireView().findViewById<TextView?>(R.id.title_top)
        titleTxv?.text = authorNickName
    }

    /**
     * Shows a one-item "Reply" menu anchored to a long-pressed message. Choosing it parses the
     * message JSON, stores its chat id and text as the reply target and shows the reply bar. The
     * menu is dismissed whether or not parsing succeeds.
     */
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

            // Moves the menu 6 dp lower than its default offset.
            listPopupWindow.verticalOffset = listPopupWindow.verticalOffset + DensityUtils.dp2px(6F)
            // 角标
            if (anchorView.width <= DensityUtils.dp2px(90F)) {
                // Anchors 90 dp wide or narrower get the background made for short messages. Wider
                // anchors get the other drawable.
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
                // On a parse failure the error is logged and reported, and replyMsgId and
                // replyMsgStr keep their earlier values.
                try {
                    model = CommonConfig.instance.gson!!.fromJson(
                            item.content,
                            ChatContentModel::class.java
                    )
                    replyMsgId = item.chatId.toString()
                    replyMsgStr = model.text
                    requireView().findViewById<ConstraintLayout?>(R.id.reply_hint_cl)?.visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView?>(R.id.reply_hint_tv)?.text =
                            model.text
                } catch (e: Exception) {
                    Logger.e("msg_error", item.content, e)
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

    /**
     * A ten-tap gesture on the title, with each tap within 500 ms of the one before. The first tap
     * fills slot 0 and sets index to 1. A slower tap starts the count again from that tap. Each
     * quick tap fills the next slot, so nine quick taps after the first bring index to 10. That
     * stores the debug flag and copies the device id and debug info to the clipboard.
     */
    private fun onDisplaySettingButton() {
        val mCurrentTime: Long = System.currentTimeMillis()
        //获取mHits[0] 如果为初始状态，则会为存0，否则则会向前覆盖
        if (mHits[0] == 0L) {
            // mHits[0] is 0 only before the first tap and after a reset, so this also restarts the
            // count after a completed gesture.
            mHits[0] = mCurrentTime
            index = 1
        } else if (mCurrentTime - mHits[index - 1] > 500L) {
            mHits = LongArray(10)
            mHits[0] = mCurrentTime
            index = 1
        } else {
            // Example: taps at 0, 300 and 600 ms fill slots 0 to 2. A fourth tap at 1200 ms is 600
            // ms after the last one, so it resets and becomes the new slot 0.
            mHits[index] = mCurrentTime
            index++
            if (index == 10) {
                ToastUtils.show("success")
                // The array is reset but index stays at 10. The next tap is caught by the mHits[0]
                // == 0 branch above.
                mHits = LongArray(10)
                PreferenceStore.getDefault()
                        .putBoolean(
                                PrefKeys.EnvFlag.debugModeKey(),
                                true
                        )
                activity?.also { it ->
                    SystemUtil.copyToClipboard(
                            DeviceIdentity.deviceId + "\n" +
                                    PreferenceStore.getDefault().getString(
                                            PrefKeys.Config.debugInfoKey()
                                    ), it
                    )
                }
            }
        }
    }

    /**
     * Reports the gift button click, closes the keyboard and shows the panel built in initGiftPan.
     * With no activity, or before initGiftPan has run, nothing is shown.
     */
    private fun openGiftPan() {
        try {
            JSONObject().apply {
                put(LogKeys.getTypeKey(), "BUTTON")
                put(LogKeys.getNameKey(), "gift")
                put(LogKeys.getActionKey(), "REDIRECT")
                put("page_url", "Dialogue")
                put("author_id_str", authorId)
            }.let {
                EventReporter.getInstance().reportEvent(it)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        activity?.also {
            KeyboardUtils.hideKeyboard(it)
        }
        // An empty string is passed to the panel's coin display before it is shown.
        giftPanDialog?.updateCoins("")
        activity?.also {
            giftPanDialog?.show(it.supportFragmentManager)
        }
    }

    /**
     * The "more" button opens the same emoji popup, which also toggles it closed.
     */
    private fun openMorePopup() {
        showEmojiPopu()
    }

    private fun pauseSayHiHandAnim() {
        svga_iv_hand?.stopAnimation()
    }

    /**
     * Shrinks all four popup icons from scale 1 to 0 together over 300 ms. play(...).with(...)
     * starts them at the same moment.
     */
    private fun reScaleEmoji() {
        val scaleXto0: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleYto0: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val animator1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconTranslate, scaleXto0, scaleYto0)
        val animator2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconPhoto, scaleXto0, scaleYto0)
        val animator3: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconVideo, scaleXto0, scaleYto0)
        val animator4: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(iconGifg, scaleXto0, scaleYto0)

        AnimatorSet().apply {
            duration = 300
            //set播放动画，with同时播放动画
            play(animator3).with(animator2).with(animator4).with(animator1)
            start()
        }
    }

    /**
     * The reverse of reScaleEmoji: the same four icons grow from 0 to 1 over 300 ms when the popup
     * opens.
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
     * Smooth-scrolls to the last message when the list's adapter is a ChatAdapter with at least
     * one item. Otherwise the count is 0 and nothing scrolls.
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
     * Handles a FAQ choice. Nodes marked ifSendServer are sent through sendMsg with the node
     * attached, and a config refresh is flagged. Other nodes are inserted locally as the user's
     * message. In both cases a built reply with the current reply target follows one second later.
     */
    private fun selectFeedBackNode(feedbackNode: FeedbackNode){
        if(feedbackNode.ifSendServer == true){
            CommonConfig.getInstance().setRefreshNeeded(true)
            // A node without a title sends nothing, but the delayed reply below is still inserted.
            feedbackNode.nodeShowTitle?.let {
                sendMsg(it,feedbackNode)
            }

        }else{
            val dbAuthorId = authorId
            val chatItem = ChatItem().apply {
                this.id = 0
                this.dbAuthorId = dbAuthorId
                this.msgType = "text"
                // fromId "-1" marks the item as the user's own, as sendMsg does.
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

        ThreadUtils.postDelayed({
            val builder = SpannableHelper
                .buildReplyMsg(null, replyMsgId, replyMsgStr)
            insertMsg(builder, false)
        }, 1000L)

    }




        /**
         * Sends a gift or opens a purchase flow. A VIP gift without the privilege opens the VIP
         * popup and returns false before any report. Otherwise the cost is compared with
         * CommonConfig.getPageSize(): too little and not free opens the coin popup, else the
         * presenter sends it. Either way a click event records "fail" or "sucess", and true is
         * returned only for the send.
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
            // Example: a newLucky gift of 10 coins with getGiftNum() 5 needs 50. A count of 0 or
            // less keeps the single price of 10.
            var needCoins = model.coins
            // 新版幸运礼物，数量大于0,金币=单个礼物金币*数量
            if (model.giftType == GiftCategoryKeys.getNewLucky() && model.getGiftNum() > 0) {
                needCoins = model.coins * model.getGiftNum()
            }

            if (CommonConfig.getInstance().getPageSize() < needCoins
                && model.costType != RewardKeys.getFreeGift()
            ) {
                // The avatar URL goes through AvatarCache.checkUrl before it is shown in the
                // popup.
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

                // The call-limit gift coins, which may be null, go along with the gift so the
                // presenter can relate it to the limit.
                presenter?.sendGiftMessage(model, callLimitInfo.value?.callLimitGiftCoins)
                AnalyticsTracker.logGiftSent(model)
                sendType = "sucess"
            }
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
                    EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(this)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // "sucess" is the literal the report also carries, so the two must stay equal for the
            // return value to hold.
            return if (sendType == "sucess") true else false
        }


    /**
     * Sends the cheapest configured gift that costs at least the given amount and is neither VIP
     * nor lucky. Example: for coins [5, 20, 50] and an amount of 15, the 20-coin gift is sent. If
     * none qualifies, nothing is sent. The call-limit popups pass callLimitGiftCoins as the
     * amount.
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
     * Sends a text through presenter.sendChatItem and reports a CHAT task. It skips the coin, tips
     * and guard checks of the send button, so strategy options and FAQ nodes send without them.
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
            manager.reportEvent(event, eventJson)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }




    /**
     * Plays the full-screen animation for gifts whose name GiftImageLoader marks as animated. It
     * returns true once the dialog was attempted in a live activity, even if show() threw. It
     * returns false for an empty name, a gift that isn't animated, or a finishing activity.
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
                    val dialog = GiftAnimDialog.newInstance(model.name!!)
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
     * Like showBigGiftMp4Animation but only for the three configured lucky gift names.
     * LuckyGiftCompleteCallback gets the model and the fragment, so it can act when the animation
     * ends.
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
                val dialog = GiftAnimDialog.newInstance(model.name!!)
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

    /**
     * Re-shows whichever buy popups exist, anchored at the bottom of the list. A finishing or
     * destroyed activity returns first.
     */
    private fun showBuyVipAndCoinsLater(chatFragment: ChatFragment) {
        if (activity != null && activity!!.isFinishing) {
            return
        }
        if (activity != null && activity!!.isDestroyed) {
            return
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
        if(recyclerView!=null){

            buyVipAndCoinEasyPopupNew?.showAtLocation(recyclerView, Gravity.BOTTOM,0,0)

            buyEasyVipPopup?.showAtLocation(recyclerView, Gravity.BOTTOM,0,0)
        }
    }

    /**
     * Toggles the emoji popup. If it is open, this closes it. Otherwise it builds it once,
     * refreshes the translate icon, shows it below the input and grows the icons. Every icon tap
     * closes the popup after its action.
     */
    private fun showEmojiPopu() {

        if(!emojiPopupDimiss){
            dismissEmojiPopu()
            return
        }
        if(emojiPopup==null){
            val view =
                LayoutInflater.from(activity).inflate(R.layout.popu_emoji_chat, null)
            iconTranslate = view.findViewById(R.id.emoji_1) as ImageView?
            iconPhoto = view.findViewById(R.id.emoji_3) as ImageView?
            iconVideo = view.findViewById(R.id.emoji_4) as ImageView?
            iconGifg = view.findViewById(R.id.emoji_5) as ImageView?
            val viewClick = View.OnClickListener { v ->
                val mAnalyticsGirl = JSONObject()
                when (v.id) {
                    // The translate icon asks the presenter to load more messages and reports OFF
                    // or ON depending on whether translation is active now.
                    R.id.emoji_1 -> {
                        presenter?.loadMoreMessages()
                        try {
                            mAnalyticsGirl.put(
                                LogKeys.elementName(),
                                "translate"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.elementType(),
                                "BUTTON"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.action(),
                                if (presenter?.isTranslating==true)"OFF" else "ON"
                            )
                            mAnalyticsGirl.put("author_id_str", authorId)
                            mAnalyticsGirl.put("page_url", "Dialogue");
                            mAnalyticsGirl.put("page_url_parameter", authorId);
                            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(mAnalyticsGirl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    R.id.emoji_3 -> {

                        fetchPhoto()
                    }
                    R.id.emoji_4 -> {
                        // showCallLimitPop returns true when a call limit applies and it showed
                        // its own popup. Then the video call is not started, and its actions send
                        // a qualifying gift or open the VIP popup for the required level. With no
                        // activity or no limit, the normal video call flow runs.
                        if (activity != null&&PopuWindowsHint.showCallLimitPop(activity!!,callLimitInfo.value,authorId,{
                            val coins = callLimitInfo.value!!.callLimitGiftCoins
                            if(coins != null)  sendGiftsWorthCoins(coins)
                        },{
                            callLimitInfo.value!!.callLimitVipLevel?.let { vipLevel ->
                                showVipBuyPop(
                                    VipFeatureKeys.getPrivateCall(), vipLevel = vipLevel)
                            }
                        })
                        ){

                        }else{
                            videoCallButtonClick()
                        }
                        try {
                            mAnalyticsGirl.put(
                                LogKeys.elementName(),
                                "video"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.elementType(),
                                "BUTTON"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.action(),
                                "REDIRECT"
                            )
                            mAnalyticsGirl.put("author_id_str", girl?.authorId)
                            mAnalyticsGirl.put("page_url", "Dialogue");
                            mAnalyticsGirl.put("page_url_parameter", authorId);

                            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(mAnalyticsGirl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The keyboard is hidden now and again after 300 ms, just before the panel
                    // opens, so the panel is not laid out against a keyboard that is still
                    // closing.
                    R.id.emoji_5 -> {
                        activity?.let { KeyboardUtils.hideKeyboard(it) }
                        ThreadUtils.postDelayed({
                            activity?.let { KeyboardUtils.hideKeyboard(it) }
                            openGiftPan()

                        }, 300)
                        try {
                            mAnalyticsGirl.put(
                                LogKeys.elementName(),
                                "gift"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.elementType(),
                                "BUTTON"
                            )
                            mAnalyticsGirl.put(
                                LogKeys.action(),
                                "OPEN"
                            )
                            mAnalyticsGirl.put("author_id_str", girl?.authorId)
                            mAnalyticsGirl.put("page_url", "Dialogue");
                            mAnalyticsGirl.put("page_url_parameter", authorId);

                            EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(mAnalyticsGirl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                    }
                }
                dismissEmojiPopu()
            }

            iconTranslate!!.setOnClickListener(viewClick)
            iconPhoto!!.setOnClickListener(viewClick)
            iconVideo!!.setOnClickListener(viewClick)
            iconGifg!!.setOnClickListener(viewClick)

            // Built once and reused. It is full width and wraps its height, offset by 10 and 5 dp,
            // with a 0.6 dim behind it. Outside touches do not close it.
            emojiPopup = PopupDialog.create(
                activity,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).setInputMethodMode(0).setContentView(view).offsetX(
                DensityUtils.dp2px(activity, 10)
            ).offsetY(DensityUtils.dp2px(activity, 5)).setBackgroundDimEnable(true).setDimAmount(0.6f).setFocusAndOutsideEnable(false).setSoftInputMode(4)
                .setOnDismissListener {
                    emojiPopupDimiss=true
                    val ivPhoto = requireView().findViewById<ImageView>(R.id.photo)
                    ivPhoto?.setImageResource(R.drawable.btn_open_more);
                }
        }
        // Checked on every show, since translation may have been switched on or off since the
        // popup was built.
        if(presenter?.isTranslating==true){
            iconTranslate?.setImageResource(R.drawable.translateon)
        }else{
            iconTranslate?.setImageResource(R.drawable.translateoff)
        }
        emojiPopupDimiss = false
        emojiPopup?.showAsDropDown(requireView().findViewById<AppCompatEditText>(R.id.edit_msg))
        scaleEmoji()
    }
    /**
     * vip 弹窗
     */

    fun showBuyPop(vipFormatText:String?,i: Int,isCoins:Boolean){
       // Opens the coin or VIP purchase popup for two reasons: isCoins true is the video-call case
       // and false is the WhatsApp unlock case. With i equal to 0, showBuyVipAndCoins builds the
       // VIP-only popup, which ignores the texts and the click callback passed here.
       // videoCallButtonClick calls it that way.
       if(isCoins){
           val vipAvailableText = String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv18), CommonConfig.getInstance().lastSyncTime.toString())

           val avatarCache = AvatarCache.getInstance()[authorId, girl?.avatarList?.getOrNull(0)?.url ?: ""]

           val tv17 = resources.getString(R.string.Buy_Vip_And_Coins_tv17)


           showBuyVipAndCoins(
               i,  0,
               vipAvailableText,
               "","","chat_video_call",
               authorId ?: "",
               avatarCache,
               "",
               tv17,
               vipFormatText ?: "",
               object : ViewUtils.ClickCallBack {
                   // Type 0 from the popup requests the girl's WhatsApp number from the presenter.
                   // A null girl skips the request.
                   override fun enoughClick(type: Int) {
                       if(type == 0){
                           if(girl!=null){
                               presenter?.getWhatsapp(girl!!.authorId)
                           }
                       }
                   }

               },
               BuyPopCallbackTwo(),
               girl?.locale ?: "",
               CommonConfig.getInstance().lastMessage4,
               resources.getString(R.string.Buy_Vip_And_Coins_tv59),

           )
       }else{
           val vipAvailableText = String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().expiryTime.toString())

           val avatarCache = AvatarCache.getInstance()[authorId, girl?.avatarList?.getOrNull(0)?.url ?: ""]

           val tv16 = resources.getString(R.string.Buy_Vip_And_Coins_tv16)
           val unlockWhatsappTv3 = String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv15), CommonConfig.getInstance().expiryTime.toString());

           val tv17 = resources.getString(R.string.Buy_Vip_And_Coins_tv17)

           showBuyVipAndCoins(
               i,
               0,
               vipAvailableText,
               tv16,
               unlockWhatsappTv3,
               "unlock_whatsapp",
               authorId ?: "",
               avatarCache,
               "",
               tv17,
               vipFormatText ?: "",
               object : ViewUtils.ClickCallBack {
                   override fun enoughClick(type: Int) {
                       if(type == 0){
                           if(girl!=null){
                               presenter?.getWhatsapp(girl!!.authorId)
                           }
                       }

                   }

               },
               BuyPopCallbackOne(),
               girl?.locale ?: "",

           )
       }
    }

    /**
     * 展示守护等级信息
     */

    fun showGuardGirl(girl: Girl){
        // Shows the author's guard level badge. It is hidden when the girl has no loveInfo or the
        // chat is an official, lastMsg or assistant account. In a roomLive entrance the badge is
        // hidden but still filled and given a click action.
        if(girl.loveInfo == null || authorId == CommonConfig.getInstance().officialUdid2 || authorId == CommonConfig.getInstance().lastMsg || authorId == CommonConfig.getInstance().badgeCounts){
            val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
            levelLl?.visibility = View.GONE
            return
        }
        val loveInfoData = girl.loveInfo ?: return
        if(entranceType == ActivityKeys.getRoomLive()){
            val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
            levelLl?.visibility = View.GONE

        }else{
            val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
            levelLl?.visibility = View.VISIBLE

        }
        // A missing guard day count, or one of 0 or less, shows only "Lv.N". Otherwise the guard
        // group shows the level and the days left, for example "Lv.5" and "3 days left" for
        // loveLevel 5 and guardExpireDays "3".
        if(loveInfoData?.guardExpireDays.isNullOrEmpty()|| loveInfoData.guardExpireDays!!.toInt() <= 0 ){
            val levelTv = requireView().findViewById<TextView>(R.id.level_tv)
            levelTv?.visibility = View.VISIBLE

            val levelGroup = requireView().findViewById<Group>(R.id.level_group)
            levelGroup?.visibility = View.GONE

            levelTv?.setText("Lv." + loveInfoData?.loveLevel)
        }else{

            val levelTv = requireView().findViewById<TextView>(R.id.level_tv)
            levelTv?.visibility = View.GONE

            val levelGroup = requireView().findViewById<Group>(R.id.level_group)
            levelGroup?.visibility = View.VISIBLE
            val levelLl1 = requireView().findViewById<TextView>(R.id.level_iv_one)
            levelLl1?.setText("Lv." + loveInfoData?.loveLevel)


            val doubleLoveDays = requireView().findViewById<TextView>(R.id.double_love_days)
            doubleLoveDays?.setText(loveInfoData?.guardExpireDays+" days left")


        }

        val levelLl =  requireView().findViewById<ConstraintLayout>(R.id.level_ll)
        if (levelLl != null) {
            // GuardGirlLoveAction gets the loveInfo, the fragment and the girl, so the click can
            // use them.
            ViewClickUtils.setSingleClickListener(levelLl, block = GuardGirlLoveAction(loveInfoData, this, girl))
        }
    }

    //展示礼物的动画---消失

    private fun showGiftAnimationDismiss(giftLayoutController: ChatFragment) {
        // Stops the shake animation and drops the popup reference. showGiftAnimation returns early
        // while mGiftPopup is non-null, so clearing it lets the next hint be built.
        Logger.e(TAG, "onDismiss")
        // 停止动画
        animator?.cancel()
        animator=null
        mGiftPopup = null

    }

    fun showImageDetail(item: ChatItem){
        // ChatImageActivity gets the item and the girl. Its result returns through
        // playRequestCode, where onActivityResult retries and unlocks the returned item.
        val i = Intent(activity, ChatImageActivity::class.java)
        i.putExtra(ChatImageActivity.getSourceKey(), "chat")
        i.putExtra("data", item)
        i.putExtra(ChatImageActivity.getGirlArg(), girl)
        startActivityForResult(i,playRequestCode)
    }

    private fun showListGuidePopuAction(){
        // Records that the list guide was shown.
        PreferenceStore.getInstances().putBoolean(PrefKeys.listGuideShownKey(),true)
    }

    private fun showMenuPop(from:String,view: View){
        // Posted so the sheet is built on the main thread. The "from" argument is passed on as the
        // author id.
        ThreadUtils.post(Runnable {
            showMenuPopAction(from,view)
        })
    }

    private fun showMenuPopAction(authorId: String, location: View) {
        // Builds a new bottom sheet on each call. Like is hidden when already liked. The block
        // entry follows blocked: "move" when unblocked and "remove" when blocked. Each entry
        // closes the sheet before it acts. The sheet is not cancelable, so cancel or an entry is
        // the way out.
        runTask {
            val contentView = LayoutInflater.from(activity)
                .inflate(
                    R.layout.pop_menu_layput,
                    null
                )
            initIcon(contentView.findViewById<View>(R.id.girl_icon) as ImageView)
            if (girl != null && girl!!.liked) {
                contentView.findViewById<TextView>(R.id.pop_like)?.visibility = View.GONE
                contentView.findViewById<View>(R.id.pop_line1)?.visibility = View.GONE
            } else {
                contentView.findViewById<TextView>(R.id.pop_like)?.visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.pop_line1)?.visibility = View.VISIBLE
            }
            val removeChat = contentView.findViewById<TextView>(R.id.pop_remove_chat)
            contentView.findViewById<View>(R.id.pop_line4)?.visibility = View.VISIBLE
            removeChat?.visibility = View.VISIBLE
            removeChat?.clickWithTrigger {
                if (menuPop != null) {
                    menuPop!!.dismiss()
                }
                // The confirm popup clears the whole history through the presenter, with the chat
                // list as its anchor.
                PopuWindowsHint.createConfirmPopup(
                    activity!!,
                    "",
                    resources.getString(R.string.delete_chat_history_desc),
                    resources.getString(R.string.ok),
                    resources.getString(R.string.cancel),
                    { presenter?.clearChatHistory2() },
                    false
                ).showAt(
                    requireView().findViewById<RecyclerView>(R.id.list)
                )
            }
            contentView.findViewById<TextView>(R.id.pop_like)?.clickWithTrigger {
                if (menuPop != null) {
                    menuPop!!.dismiss()
                }
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.keyAction, "like")
                    jsonObject.put(LogKeys.keyElementType, "BUTTON")
                    jsonObject.put(LogKeys.keyElementName, "LIKE")
                    jsonObject.put(LogKeys.keyAuthorId, authorId)
                    jsonObject.put(LogKeys.keyPage, "message_detail")
                    jsonObject.put(LogKeys.keyLocale, girl?.locale ?: "")
                    jsonObject.put(LogKeys.keySource, "Other")
                    EventReporter.instance.reportEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (presenter != null) {
                    presenter!!.sendLike()
                }
            }
            val move = contentView.findViewById<TextView>(R.id.pop_move)
            val remove = contentView.findViewById<TextView>(R.id.pop_remove_block)
            if (blocked) {
                move?.visibility = View.GONE
                remove?.visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.pop_line3)?.visibility = View.GONE
                contentView.findViewById<View>(R.id.pop_line2)?.visibility = View.VISIBLE
            } else {
                move?.visibility = View.VISIBLE
                remove?.visibility = View.GONE
                contentView.findViewById<View>(R.id.pop_line3)?.visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.pop_line2)?.visibility = View.GONE
            }
            if (move != null) {
                move.clickWithTrigger {
                    if (menuPop != null) {
                        menuPop!!.dismiss()
                    }
                    showMoveConfirm(authorId, location)
                }
            }
            if (remove != null) {
                remove.clickWithTrigger {
                    if (menuPop != null) {
                        menuPop!!.dismiss()
                    }
                    // Confirming calls removeFromBlock with no toast, which unblocks, reports and
                    // finishes the activity.
                    val popupDialog = context?.let {
                        PopuWindowsHint.createTipsPopup(
                            it,
                            resources.getString(R.string.pop_tips2),
                            {},
                            { removeFromBlock(authorId, false) },
                            true,
                            confirmText = resources.getString(R.string.pop_tips3),
                            cancelText = resources.getString(R.string.cancel)
                        )
                    }
                    popupDialog?.showAt(location)
                }
            }
            val pop_report = contentView.findViewById<ConstraintLayout>(R.id.pop_report_cl)
            if (pop_report != null) {
                pop_report.clickWithTrigger {
                    if (menuPop != null) {
                        menuPop!!.dismiss()
                    }
                    showReportPopu(authorId, location)
                }
            }
            val pop_cancel = contentView.findViewById<TextView>(R.id.pop_cancel)
            pop_cancel?.clickWithTrigger {
                if (menuPop != null) {
                    menuPop!!.dismiss()
                }
            }
            menuPop = activity?.let { BottomSheetDialog(it) }
            if (menuPop != null) {
                menuPop!!.setContentView(contentView)
            }
            if (menuPop != null) {
                menuPop!!.setCancelable(false)
            }
            // Makes the sheet's container transparent so the inflated layout's own background is
            // what shows. A failure is only logged.
            try {
                (contentView.getParent() as ViewGroup).setBackgroundColor(Color.TRANSPARENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (menuPop != null) {
                menuPop!!.show()
            }
        }
    }

    /** Closes the menu sheet (menuPop) if it is up. */
    /** Hides the keyboard; the touch that asked for it goes on to the list. */
    private fun hideSoftInput(): Boolean {
        KeyboardUtils.hideKeyboard(activity)
        return false
    }

    /** The device's settings key opens the chat's menu, as its menu button does. */
    private fun didPressSettingButton() {
        // getAuthorUdidValue prefers authorId, while the toolbar menu button prefers authorUdid,
        // so the id the menu gets can differ between the two entry points.
        showMenuPop(getAuthorUdidValue(), requireView().findViewById<ImageView>(R.id.back))
    }

    private fun closeBottomSheet() {
        // Called when the back key reaches the root view and when the list is resized with
        // adjustResize.
        menuPop?.dismiss()
    }

    /** Closes the emoji panel, which holds the translate toggle, if it is up. */
    private fun closeTranslateTips() {
        if (!emojiPopupDimiss) dismissEmojiPopu()
    }

    /** Told when a coupon chat's input is touched; the host screen shows its snack bar. */
    interface SnackBarListener {
        /**
         * Called by the input's touch listener when from is "COUPON_GIFT" or "COUPON_PHOTO". That
         * touch is consumed whether or not a listener is set.
         */
        fun onShowSnackBar()
    }

    /**
     * Set by the host screen. With null, coupon chats still swallow the input touch but nothing is
     * shown.
     */
    var snackBarLis: SnackBarListener? = null




    private fun showSayHiHandAnim() {
        // stepToFrame(0, true) restarts playback from the first frame, so a repeated call starts
        // the hand animation over.
        if (svga_iv_hand == null) {
            return
        }
        svga_iv_hand!!.stepToFrame(0, true)
    }


    private fun showSMSAnim() {
        // Skips when the animation is already visible or the SMS icon itself is not visible, so it
        // never plays over a hidden entry.
        if (requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility == View.VISIBLE || requireView().findViewById<ImageView>(R.id.iv_sms)?.visibility != View.VISIBLE) {
            return
        }
        //每次播放需要间隔5分钟以上
        if (System.currentTimeMillis() - lastTimeSmsAnim < 1000 * 60 * 5) {
            return
        }
        lastTimeSmsAnim = System.currentTimeMillis()
        val svgaLoader = context?.let { SVGAParser(it) }
        svgaLoader?.decodeFromAssets("chat_sms.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The animation plays twice and then onFinished hides it through hideSMSAnim.
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.visibility = View.VISIBLE
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.loops = 2
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.setVideoItem(videoItem)
                requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.stepToFrame(0, true)
            }

            override fun onError() {

            }
        })
    }

    /**
     * Presenter cleanup happens before super.onDestroy, which unregisters from RxBus. The
     * page-leave report pairs with the page-enter report sent from onResume.
     */

    override fun onDestroy() {
        // The assist countdown is cancelled first, so it stops sending ticks once the fragment is
        // being destroyed.
        assistCountDownTimer?.cancel()
        presenter?.clear()
        if (girl != null) {
            SensorsLogReporter.reportPageLeave(
                UserSession.getUserId(),
                girl!!.external_id,
                girl!!.locale ?: "",
                PageSource.message_detail
            )
        }
        super.onDestroy()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        // Each reveal raises the presenter's on-screen count by one and lowers it 30 s later. Two
        // reveals within 30 s raise it by two, and it comes back down as each timer fires. Hiding
        // the fragment clears the chat-girl-arrived flag.
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter?.setOnScreenCount(presenter!!.getOnScreenCount() + 1)
            ThreadUtils.postDelayed(
                { presenter?.setOnScreenCount(presenter!!.getOnScreenCount() - 1) },
                30000
            )
            presenter?.sync()
        } else {
            GlobalSharePreference.setChatGirlArriave(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // The presenter is told that the chat is paused.
        presenter?.pauserChat()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The provider is created and started only once. The listener is attached again on each
        // resume, and the chat is refreshed.
        if (keyboardHeightProvider == null){
            keyboardHeightProvider = KeyboardHeightProvider(activity).apply { start() }
        }
        keyboardHeightProvider?.setListener(this)
        Logger.e(TAG, "onResume")
        presenter?.refreshChat()
    }

    /**
     * The no-argument overload does nothing. Callers that want the dialog use showLoading(String).
     */
    fun showLoading() {}

    fun hideLoading() {
        // Dismisses the dialog showLoading(String) created, and keeps it for reuse.
        loadingDialog?.dismiss()
    }



    private fun showReplyHint(str: String) {
        // Shows the replied-to text in a hint popup with a "close" button, anchored to the chat
        // list.
        context?.let {
            PopuWindowsHint.createHintPopup(
                it, "", str, "close",
                {}, false,
                {}
            ).showAt(
                requireView().findViewById<RecyclerView>(R.id.list)
            )
        }
    }




    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }


    /**
     * Both this method and reportAuthor receive the REPORT_AUTHOR event that showReportPopu posts,
     * so a report shows this toast and also updates isUpdateChatList.
     */
    @Subscribe(tags = [Tag("REPORT_AUTHOR")])
    fun bookAuthorByEmail(author: String?) {
        ToastUtils.show("Report completed! We will deal with it as soon as possible!")
    }


    /**
     * Unblocks through the presenter, clears the local flag, reports the action and finishes the
     * activity, leaving the chat. The toast appears only when showMessage is true.
     */
    private fun removeFromBlock(author: String?, showMessage: Boolean) {
        if (showMessage) {
            ToastUtils.show(resources.getString(R.string.bloked_has_moved_to_unchat))
        }
        presenter?.realUnBlock(author)
        setBlocked(false)
        SensorsLogReporter.reportBlockAction(
            UserSession.getUserId(),
            author!!,
            girl?.locale,
            PageSource.other
        )
        if (activity != null) {
            activity!!.finish()
        }
    }


    private fun showMoveConfirm(authorId: String, location: View) {
        // The confirm popup is built on the first call, screen width minus 40 dp wide. Its ok and
        // cancel actions are bound then and keep that call's authorId. Confirming moves the author
        // to the block list, marks the chat blocked, reports it and finishes the activity.
        runTask {
            if (moveConfirmPop == null) {
                moveConfirmPop = PopupDialog.create()
                    .setContentView(
                        getActivity(),
                        R.layout.move_to_block_confirm,
                        SystemUtil.getScreenWidth(ActivityViewManager.getAppContext()) - AutoSizeUtils.dp2px(
                            ActivityViewManager.getAppContext(),
                            40.0f
                        ), -2
                    ).setFocusAndOutsideEnable(false)
                    .setOnDismissListener { resetWindow() }
                    .apply()
                if (moveConfirmPop != null) {
                    val ok = moveConfirmPop!!.findViewById(R.id.ok) as Button?
                    if (ok != null) {
                        ok.clickWithTrigger {
                            if (moveConfirmPop != null) {
                                moveConfirmPop!!.dismiss()
                            }
                            if (presenter != null) {
                                presenter!!.moveToBlock(
                                    authorId,
                                    authorType,
                                    BlockSource.value()
                                )
                            }
                            setBlocked(true)
                            SensorsLogReporter.reportBlockAction(
                                UserSession.getUserId(),
                                authorId,
                                authorlocale,
                                PageSource.other
                            )
                            if (activity != null) {
                                activity!!.finish()
                            }
                        }
                    }
                }
                if (moveConfirmPop != null) {
                    val cancel = moveConfirmPop!!.findViewById(R.id.cancel) as Button?
                    if (cancel != null) {
                        cancel.clickWithTrigger {
                            if (moveConfirmPop != null) {
                                moveConfirmPop!!.dismiss()
                            }
                        }
                    }
                }
            }
            if (moveConfirmPop != null) {
                moveConfirmPop!!.showAtLocation(location, Gravity.CENTER, 0, 0)
            }
            darkWindow()
        }
    }

    private fun showReportPopu(authorId: String, location: View) {
        // Builds a new report popup on each call, so the chosen reason starts empty every time.
        // The radio group maps each choice to a reason string, and any id it does not know becomes
        // "other".
        runTask {
            val report_popu = PopupDialog.create()
                .setContentView(
                    activity,
                    R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                .setFocusAndOutsideEnable(false)
                .apply()
            var reason = ""
            if (report_popu != null) {
                (report_popu.findViewById(R.id.group) as RadioGroup?)?.setOnCheckedChangeListener { group, checkedId ->
                    reason = if (checkedId == R.id.sexy) {
                            "sexy"
                        } else if (checkedId == R.id.religion) {
                            "religion"
                        } else if (checkedId == R.id.violence) {
                            "violence"
                        } else if (checkedId == R.id.fake) {
                            "fake"
                        } else if (checkedId == com.example.config.R.id.language) {
                            "language"
                        } else if (checkedId == com.example.config.R.id.content_rb) {
                            "content"
                        } else {
                            "other"
                        }
                    }
            }
            val edit_msg = if (report_popu == null) null else report_popu.findViewById(R.id.edit_msg) as EditText?
            if (report_popu != null) {
                val close = report_popu.findViewById<View>(R.id.close)
                if (close != null) {
                    close.clickWithTrigger {
                        if (report_popu != null) {
                            report_popu.dismiss()
                        }
                    }
                }
            }
            if (report_popu != null) {
                val report = report_popu.findViewById<View>(R.id.report)
                if (report != null) {
                    report.clickWithTrigger {
                        // "-1" is the sender id this class gives the user's own items, so it is
                        // rejected as a report target. An empty reason stops the report with a
                        // toast.
                        if ("-1" != authorId) {
                            if (reason.isNotEmpty()) {
                                val s = edit_msg?.text?.toString()
                                // The report goes to the API with source "profile". REPORT_AUTHOR
                                // is posted with the author id, and the activity then finishes.
                                ApiHolder.instance?.reportAuthor(
                                    authorId, reason, s,
                                    "profile"
                                )
                                RxBus.get().post("REPORT_AUTHOR", authorId)
                                if (report_popu != null) {
                                    report_popu.dismiss()
                                }
                                if (activity != null) {
                                    activity!!.finish()
                                }
                            } else {
                                //没有选择内容
                                ToastUtils.show("Please select a reason")
                            }
                        } else {
                            //作者信息错误
                            ToastUtils.show("Wrong author information")
                        }
                    }
                }
            }
            if (report_popu != null) {
                report_popu.showAtLocation(location, Gravity.CENTER, 0, 0)
            }
        }
    }

    override fun sendLike() {
        // The ChatView request is forwarded to the presenter.
        if (presenter != null) {
            presenter!!.sendLike()
        }
    }

    private fun updateAuthorDetail(girl: Girl) {
        // Skipped for the two vertical video sources. Otherwise the header shows the profile's
        // avatar, nickname, country, tags and gender. The list's avatars are updated too.
        if ("video_vertical_1" == from || "video_vertical_2" == from){
            return
        }
        //更新聊天窗口的头像
        val options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(CircleCropTransformation(ActivityViewManager.instance.getAppContext()))

        val mIvIcon = requireView().findViewById<ImageView>(R.id.icon)
        mIvIcon?.let {
            AvatarCache.getInstance().loadAvatarList(
                girl.avatarList?.getOrNull(0)?.url,
                girl.authorId,
                girl.avatarList,
                it,
                options, DrawableTransitionOptions()
            )
        }
        val mTvTitle = requireView().findViewById<TextView>(R.id.title_top)
        mTvTitle?.let {
            it.text = girl.nickname
        }
        // The first lookup turns the locale into a country name, and the second lookup takes that
        // result. If the second one throws, runCatching leaves the location text unchanged.
        var countryName: String? = CountryMapper.getCountryName(girl.locale, girl.authorId ?: "0")
        runCatching {
            countryName = girl.authorId?.let { CountryMapper.getCountryName(countryName, it) }
            val mTvLocation = requireView().findViewById<AppCompatTextView>(R.id.location)
            mTvLocation?.let {
                it.text = countryName
            }
        }
        // A null or empty tag list hides the row. A non-null empty list still gets an adapter, but
        // the row stays hidden.
        if (girl.showTagList == null || girl.showTagList?.isEmpty() == true) {
            val mTagRecyclerView = requireView().findViewById<RecyclerView>(R.id.chat_tag)
            mTagRecyclerView?.let {
                it.visibility = View.GONE
            }
        }
        girl.showTagList?.let {
            val layoutManager = LinearLayoutManager(ActivityViewManager.instance.getAppContext(), LinearLayoutManager.HORIZONTAL, false)
            val mTagRecyclerView = requireView().findViewById<RecyclerView>(R.id.chat_tag)
            mTagRecyclerView?.let {
                it.layoutManager = layoutManager
            }
            val adapter = AuthorTagAdapter(R.layout.adapter_item_chat_tag, it.toMutableList())
            val mTagRecyclerView2 = requireView().findViewById<RecyclerView>(R.id.chat_tag)
            mTagRecyclerView2?.adapter = adapter
        }

        if(!girl.gender.isNullOrEmpty()){
            // "female" in any letter case shows the female icon, and any other non-empty gender
            // shows the male icon. An empty gender keeps the current icon.
            if ("female" == girl.gender?.lowercase()) {
                val mIvGender = requireView().findViewById<ImageView>(R.id.gender_iv)
                mIvGender?.let {
                    it.setImageResource(R.drawable.profile_icon_female)
                }
            } else {
                val mIvGender = requireView().findViewById<ImageView>(R.id.gender_iv)
                mIvGender?.let {
                    it.setImageResource(R.drawable.profile_icon_male)
                }
            }
        }
        val mContent = requireView().findViewById<RecyclerView>(R.id.list)
        mContent?.let {
            if(it.adapter != null){
                (it.adapter as ChatAdapter).updateIcon(girl)
                updataImageList(this.girlDatas, this.momentsImageList)
            }
        }
    }

    private fun toAddCoin() {
        // Marks the chat page as the fallback function and the add-coin page as the source channel
        // before opening AddActivity.
        SensorsLogReporter.setFallbackFunction(UserSession.getChatPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getAddCoinPage())
        startActivity(Intent(activity, AddActivity::class.java))
    }

    private fun toAuthor() {
        // Real authors have no profile page here, so this returns at once. Other authors open
        // AuthorDetailActivity with their fields, the liked flag, the Girl and, when shown, the
        // unlocked WhatsApp number.
        if ("real" == authorType) {
            return
        }
        val bundle = Bundle()
        bundle.putString(AuthorFragment.ARG_AUTHOR_AGE, authorAge.toString())
        bundle.putString(AuthorFragment.ARG_AUTHOR_ID, authorId)
        bundle.putString(AuthorFragment.ARG_AUTHOR_UDID, if (authorUdid.isNullOrEmpty()) girl?.udid else authorUdid)
        bundle.putString(AuthorFragment.ARG_AUTHOR_AVATOR, authorAvator)
        bundle.putString(AuthorFragment.ARG_AUTHOR_NAME, authorNickName)
        bundle.putBoolean(AuthorFragment.ARG_AUTHOR_LIKED, girl?.liked ?: false)
        bundle.putSerializable(AuthorFragment.ARG_DATA, girl)
        if (!authorType.isNullOrBlank()) {
            bundle.putString(AuthorFragment.ARG_AUTHOR_TYPE, authorType)
        }
        // The number is taken from the header view, so it is passed on only while that view is
        // visible and has text.
        if (requireView().findViewById<TextView>(R.id.whatapp_account).visibility == View.VISIBLE) {
            if (!requireView().findViewById<TextView>(R.id.whatapp_account).text.isNullOrBlank()) {
                bundle.putString(
                    AuthorFragment.WHATSAPP,
                    requireView().findViewById<TextView>(R.id.whatapp_account).text.toString()
                )
            }
        }
        bundle.putString(AuthorFragment.ARG_DATA_FROM, EntranceKeys.getEntrance())

        //数据采集
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)

        SensorsLogReporter.setFallbackFunction(UserSession.getChatPage())
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getAuthorPage())

        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.defaultPreviousPage)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.getChatPage())
        SensorsLogReporter.setTriggerPage(UserSession.getAuthorPage())

        val intent = Intent(activity, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toVideoCall(girl: Girl) {
        // Reports the click, resets and moves the page chain as toAuthor does, and starts
        // PlayVideoNewActivity for this girl with ARG_VIDEO -1 and ARG_MUST_THIS_GIRL. The result
        // returns under videoCallRequestCode.
        val props = JSONObject()
        try {
            props.put(LogKeys.getEventProperty(), "BUTTON")
            props.put(LogKeys.getModel(), "video_call")
            props.put(LogKeys.getAction(), "REDIRECT")
            props.put("page_url", "Dialogue")
            props.put("author_id_str", authorId)
            props.put(LogKeys.getDataSet(), girl.locale ?: "")
            EventReporter.instance.reportEvent(props)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //数据采集
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setTriggerPage(consumptionTriggerPageBak)

        SensorsLogReporter.setFallbackFunction(SensorsLogReporter.fallbackSourceChannel)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getVideoCallPage())

        SensorsLogReporter.setSpecialPreviousPage(SensorsLogReporter.defaultPreviousPage)
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.defaultTriggerPage)
        SensorsLogReporter.setTriggerPage(UserSession.getVideoCallPage())

        val intent = Intent(activity, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.ARG_DATA, girl)
        intent.putExtra(PlayVideoNewActivity.ARG_VIDEO, -1)
        intent.putExtra(PlayVideoNewActivity.ARG_MUST_THIS_GIRL, true)
        intent.putExtra(PlayVideoNewActivity.ARG_PAGE_URL, "Dialogue")
        intent.putExtra(PlayVideoNewActivity.ARG_CHAT_ID, presenter?.unreadCount ?: 0)
        // A blank type is sent as "mock". Gender and author id are added only for "real" and
        // "chatGirl". The udid falls back to authorId when empty.
        if (authorType.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, "mock")
        } else {
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_TYPE, authorType)
        }
        if ("real" == authorType || "chatGirl" == authorType) {
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_GENDER, authorGender)
            intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_ID, authorId)
        }
        intent.putExtra(PlayVideoNewActivity.ARG_FROM, "chatDetail")
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_SOURCE_CHANNEL, "Dialogue")
        intent.putExtra(PlayVideoNewActivity.ARG_AUTHOR_UDID, if (authorUdid.isNullOrEmpty()) authorId else authorUdid)
        startActivityForResult(intent, videoCallRequestCode)
    }

    private fun showSuccessPopu(content: String) {
        // A non-cancelable dialog with the given text and an ok button, built as
        // showBuyFailedDialog builds it. Any failure, such as a missing activity, is swallowed.
        try {
            var builder = activity?.let { Dialog (it) }
            val view = LayoutInflater.from(activity).inflate(R.layout.popu_success, null)
            builder?.setContentView(view)
            builder?.show()
            builder?.setCancelable(false)
            //更改内容
            view.findViewById<TextView>(R.id.buy_number_et).text = content
            //设置按钮监听
            val alert = builder
            ViewClickUtils.clickWithTrigger(view.findViewById<TextView>(R.id.ok), onClick = {
                alert?.dismiss()
            })
        } catch (e: Throwable) {

        }
    }

    fun showVipBuyPop(
        pageReferrer:String,
        taskPage: String = "",
        campaign: String = "",
        buyType:String = "",
        vipLevel:String = LevelTiers.EMPTY){
        // Returns when the fragment has no activity. Otherwise it hides the keyboard and centres
        // the VIP popup on the decor view. Its dismiss listener does nothing.
        val activity = getActivity() ?: return
        KeyboardUtils.hideKeyboard(activity)

        ViewUtils.createBuyEasyVipPopup(
            VideoTypeKeys.other,
            activity,
            PAGE,
            PopupWindow.OnDismissListener { },
            VipBuyPopCallBack(),
            taskPage,
            campaign,
            0,
            VideoSourceKeys.other,
            "",
            buyType,
            pageReferrer,
            vipLevel
        )?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)

    }

    private fun smsSendBtnUpdateStatus(){
        // Updates the SMS panel. The description shows roomId, defaulting to 1. With the SMS
        // privilege the button shows "left/total" from girlsLoading and roomId. It turns grey when
        // nothing is left or the last send to this author is within getSmsSendInterval(). Without
        // the privilege it shows the buy-VIP label on the normal background.
        val mTvDesc = requireView().findViewById<TextView?>(R.id.tv_sms_desc)
        mTvDesc?.let{
            it.text = String.format(resources.getString(R.string.fragment_chat_sms_desc),(CommonConfig.getInstance().roomId ?: 1).toString())
        }
        val hasVip = PayUtils.hasVipPrivilege(VipFeatureKeys.getSmsReminder())

        if (hasVip) {
            val todayLeftCount = CommonConfig.getInstance().girlsLoading ?: 0
            val totalCount = CommonConfig.getInstance().roomId ?: 0
            val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
            mTvSend?.let{
                it.text = context?.getString(R.string.fragment_chat_sms_send, "${todayLeftCount}/${totalCount}")
            }
            val lastSendTimeMillis = smsSendTimeMap.get(getAuthorUdidValue()) ?: 0L
            val nowMillis = System.currentTimeMillis()
            val diff = nowMillis - lastSendTimeMillis
            // Example: 2 left out of 3, last sent 10 s ago and a longer interval gives a grey
            // button. The same counts with no earlier send give the normal one.
            if (todayLeftCount <= 0 || diff <= TimeFormatter.getSmsSendInterval()) {
                val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
                mTvSend?.let{
                    it.setBackgroundResource(R.drawable.sms_send_btn_grey_bg)
                }
            } else {
                val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
                mTvSend?.let{
                    it.setBackgroundResource(R.drawable.sms_send_btn_bg)
                }
            }
        } else {
            val mTvSend = requireView().findViewById<TextView?>(R.id.tv_sms_send)
            mTvSend?.let{
                it.setText(R.string.fragment_chat_sms_buy_vip)
            }
            val mTvSend2 = requireView().findViewById<TextView?>(R.id.tv_sms_send)
            mTvSend2?.let{
                it.setBackgroundResource(R.drawable.sms_send_btn_bg)
            }
        }
    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        // Redraws every row on the main thread, because the changed gift message is not located
        // here.
        ThreadUtils.post {
            requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
        }
    }

    override fun updateInputing(inputting: Boolean) {
        ThreadUtils.post {
        }
    }

    private fun uploadToAliYun(localPath: String, localContentUri:String) {
        // The path is recorded as not yet done in the shared switches map. If the content URI
        // already has a cached ChatItem, a copy with a new send time goes straight to the
        // presenter. Otherwise an image item whose imageUrl is the URI is handed to UploadManager,
        // and ChatFragmentUploadCallback finishes the send.
        CommonConfig.getInstance().switches.put(localPath, false)
        var msg: ChatItem = ChatItem()
        var msgOld: ChatItem? =
            CommonConfig.getInstance().allCardsCache.get(localContentUri) as ChatItem?
        if (msgOld != null) {
            // The cache is keyed by content URI, so picking the same image again follows this
            // resend path.
            copyMsg(msg, msgOld!!)
            msg.sendTime = System.currentTimeMillis()
            presenter?.sendChatItem(msg)
            hideLoading()

        } else {
            msg.msgType = "image"
            msg.fromId = "-1"
            msg.localContentUri = localContentUri
            msg.localPath = localPath
            var item: ChatContentModel = ChatContentModel()
            // The local URI stands in as the image URL until the upload callback replaces the
            // content.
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
        // A missing file ends with a toast and the loading dialog hidden. Otherwise the work runs
        // on a background thread, and the path is recorded as pending in the switches map.
        var file = File(path)
        if (!file.exists()) {
            hideLoading()
            ToastUtils.show("File doesn't exit")
        } else {
            CommonConfig.getInstance().switches.put(path, false)
            val cacheChatUri =
                CommonConfig.getInstance().allCardsCache.get(contentUri) as ChatItem?

            ThreadUtils.execute {
                var msg = ChatItem()
                // A cached item means this video was sent before. A playUrl or cover that still
                // starts with "content" has not been uploaded, and the case-sensitive test treats
                // anything else as done. When both are done, the copy is resent. When both are
                // still pending, no branch here matches and nothing is sent.
                if (cacheChatUri != null) { // 发送过了
                    var chatContentModel =
                        ActivityViewManager.gson!!.fromJson(
                            cacheChatUri.content,
                            ChatContentModel::class.java
                        )
                    var content = chatContentModel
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

                    if (isVideoUploadSuccess && isCoverUploadSuccess) { // 发视频
                        msg.sendTime = System.currentTimeMillis()
                        presenter?.sendChatItem(msg)
                    } else {
                        // The video is done but the cover is not. Without a stored cover path, a
                        // frame is taken from the video, turned into a cover and compressed into
                        // the cache directory. A stored cover is uploaded as it is.
                        if (isVideoUploadSuccess) {
                            if (cacheChatUri.localCoverPath.isNullOrEmpty()) {
                                // 当重新上传时封面为空的话要重新走一遍流程
                                var cover = ""
                                val mMMR =
                                    MediaMetadataRetriever()
                                mMMR.setDataSource(path)
                                val bitmap = mMMR.getFrameAtTime()
                                mMMR.release()

                                // Rejects empty paths and names ending in ".gif" after
                                // lowercasing, so the compressor skips them.
                                fun isNotGif(s: String?): Boolean {
                                    return if (!TextUtils.isEmpty(s)) {
                                        !s!!.lowercase().endsWith(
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
                                            // Only type 1 registers the message with the presenter
                                            // before the cover upload. Resends from
                                            // showResendPopup use type 2.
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
                                                    ActivityViewManager.appContext
                                                ) + File.separator
                                            ChatEventHandler.with(
                                                requireActivity()
                                            )
                                                .load(cover) // 封面图片
                                                .ignoreBy(100)
                                                .setTargetDir(
                                                    s
                                                ) // 输出目录
                                                .filter { isNotGif(it) }
                                                .setListener(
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
                                uploadVideoCover(
                                    msg.localCoverPath,
                                    contentUri,
                                    path,
                                    msg = msg
                                )
                            }
                        } else if (isCoverUploadSuccess) {  // 上传视频
                            // The cover is done but the video is not. Type 1 registers the
                            // message. The video is uploaded with an empty cover path only when
                            // the cached item still has a local path.
                            if (type == 1) {
                                msg.fromId = DeviceIdentity.deviceId
                                msg.localContentUri = contentUri
                                presenter?.uploadMsg(msg)
                            }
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
                    // First send: a frame is taken from the video, the item is built with its
                    // local URI and path, and it is cached under the content URI before the cover
                    // is made. A later resend then finds it. If no frame can be read, the item
                    // stays cached but no cover is made.
                    var mMMR = MediaMetadataRetriever()
                    mMMR.setDataSource(path)
                    var bitmap = mMMR.getFrameAtTime()
                    mMMR.release()


                    msg.sendTime = System.currentTimeMillis()
                    msg.msgType = "video"
                    msg.fromId = DeviceIdentity.deviceId
                    msg.localContentUri = contentUri
                    msg.localPath = path
                    var item = ChatContentModel()
                    item.playUrl = contentUri
                    item.type = "video"
                    msg.content = CommonConfig.getInstance().gson!!.toJson(item)
                    CommonConfig.getInstance().allCardsCache.put(contentUri, msg)
                    bitmap?.let {
                        fun isNotGif(s: String?): Boolean {
                            return if (!TextUtils.isEmpty(s)) {
                                !s!!.lowercase().endsWith(
                                    ".gif",
                                    false
                                )
                            } else {
                                false
                            }
                        }

                        // Once the cover exists, the item gets its local cover path and URI, type
                        // 1 registers it, and the cover is compressed into the cache directory
                        // with TranscodeCallback handling the result.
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
                                    ActivityViewManager.appContext
                                ) + File.separator

                                ChatEventHandler.with(
                                    requireActivity()
                                )
                                    .load(cover) // 封面图片
                                    .ignoreBy(100)
                                    .setTargetDir(
                                        s
                                    ) // 输出目录
                                    .filter { isNotGif(it) }
                                    .setListener(TranscodeCallback())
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
        // UploadManager receives the video and cover paths. VideoUploadCallback gets the item and
        // its content URI, so it can finish the send. An empty cover path is passed when only the
        // video needs uploading.
        UploadManager.getInstance().setPictures(videlocalPath, coverLocalPath, VideoUploadCallback(
            msg, contentUri, this
        ))
    }






    /**
         * 视频通话
         */

        private fun videoCallButtonClick() {
            // Does nothing without a girl. If less time than CommonConfig's unreadCount has passed
            // since its lastReadTime, the call starts at once. Otherwise a popup offers either the
            // buy flow, through showBuyPop("", 0, true), or the call.
            val im =girl;
            if (im == null) {
                return
            }
            val levelLimit = (System.currentTimeMillis() - CommonConfig.getInstance().lastReadTime) < CommonConfig.getInstance().unreadCount
            if (levelLimit) {
                toVideoCall(im)
            } else {

                val dialogter = context?.let { PopuWindowsHint.createVideoCallPop(it,im,
                    {showBuyPop("", 0, true)},{toVideoCall(im)
                    })}

                // The popup is shown only when both the root view and a context exist.
                val view = rootView
                if (view != null) {
                    if (dialogter != null) {
                        dialogter.showAt(view)
                    }
                }
            }


        }





    /**
     * Forwards the gift wall to the banner. Before initNotifyView has made the controller, and for
     * a null wall, the event is dropped.
     */
    @Subscribe(tags = [Tag("BIG_GIFT_NOTIFY")], thread = EventThread.MAIN_THREAD)
    fun bigGiftNotifyUpdate(wall: GiftWall?) {
        wall?.run {
            allStationNotifyController?.showGiftWall(this)
        }
    }

    fun checkLastMsgSendTime(msgList: List<ChatItem>): Boolean {
        // Finds the newest text message in the list. It returns true only when that text is the
        // user's own (fromId equals deviceId) and was sent more than 30 s ago. Example: the user's
        // text 40 s old gives true, 20 s gives false, and the girl's last text gives false.
        // Non-text items after it do not count.
        if (msgList.size == 0) {
            return false
        }
        var lastMsg: ChatItem? = null
        for (i in msgList.size - 1 downTo 0) {
            val msg = msgList[i]
            if (msg.msgType == "text") {
                lastMsg = msg
                break
            }
        }
        if (lastMsg != null) {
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
        // Removes the message from the adapter and refreshes the moments strip. Nothing happens
        // when the view or adapter is missing.
        val listView = getView()?.findViewById<RecyclerView>(R.id.list)
        listView?.let {
            val adapter = it.adapter as ChatAdapter?
            if (adapter != null) {
                adapter.removeMsg(msg)
                updataImageList(girlDatas, momentsImageList)
            }
        }
    }

    fun fetchMsg(text: String?, type: Int?, isPay: Boolean?) {
        // The text, its type and the pay flag go straight to the presenter.
        presenter?.sendTextMessage(text, type, isPay)
    }

    override fun fetchPhoto() {
        // The inactive official account answers a photo request with the built reply text instead
        // of opening the picker.
        if (authorId.equals(CommonConfig.getInstance().officialUdid2) && !CommonConfig.getInstance().isAccountActive) {
            insertMsg(
                SpannableHelper
                    .buildReplyMsg(null, replyMsgId, replyMsgStr), false
            )
        } else {
            launcher?.let {
                SystemUtil.launchMediaPicker(it, "PICK_IMAGE")
            }
        }
    }

    override fun fetchVideo() {
        // Opens the picker in video mode. The result handler registered in onCreate takes no
        // action for video types.
        launcher?.let {
            SystemUtil.launchMediaPicker(it, "PICK_VIDEO")
        }
    }

    fun finish() {
        // Resets the current chat id to -1, as onBackPressed does, before the activity finishes.
        CommonConfig.getInstance().setChatId(-1)
        activity?.finish()
    }

    /**
     * A new model is built on each read, so it reflects the current girl.
     */
    override val consumeLogModel: ConsumeLogModel get() {
        return ConsumeLogModel().apply {
            girlUdid = authorId ?: ""
            girlCountry = girl?.locale ?: ""
            cgLibrary = girl?.cgLibrary ?: ""
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        // Hands the base fragment's disposable container to the presenter, so the presenter's
        // subscriptions are tracked there.
        return compositeDisposable!!
    }

    override fun hideProgress(chatItem: ChatItem) {
        // The adapter marks the item done and returns its position. If that row is on screen, its
        // progress and cancel views are hidden and the item's sender becomes the current user id.
        // When the row is off screen, nothing more happens here.
        val recyclerView: RecyclerView? = view!!.findViewById(R.id.list)
        recyclerView?.run {
            adapter?.run {
                val pos: Int = (this as ChatAdapter).hideProgress(chatItem)
                val failHolder: RecyclerView.ViewHolder? = view!!.findViewById<RecyclerView>(R.id.list)?.findViewHolderForLayoutPosition(pos)
                if (failHolder is ChatViewHolder) {
                    failHolder.progress?.visibility = View.GONE
                    failHolder.cancel?.visibility = View.GONE
                    chatItem.fromId = DeviceIdentity.currentUserId()
                }
            }
        }
    }

    fun initNotifyView() {
        // Inflates the notice stub once and moves get_layout_all below it. It then creates the
        // banner once, with a width of the cached dimension minus 42.4 dp. Later calls reuse both.
        if (notifyRootView == null) {
            notifyRootView = view!!.findViewById<ViewStub>(R.id.vs_all_station_notify)?.inflate()
            val clAll = view!!.findViewById<ConstraintLayout>(R.id.get_layout_all)
            val params = clAll?.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = R.id.cl_notify_rootview // 使用ConstraintLayout的约束方法设置

            clAll?.requestLayout()
        }
        if (allStationNotifyController == null) {
            allStationNotifyController = notifyRootView?.let { NoticeBanner(it, CommonConfig.getInstance().getCachedDimension() - DensityUtils.dp2px(42.4f)) }
        }
    }

    fun initView() {
        // Banners run only when AdManager.isAdBlocked() is true. With a cached banner the stub is
        // inflated and shown now. Otherwise onBannerAdListener waits for one.
        if (AdManager.isAdBlocked()) {
            if (AdManager.hasCachedBanners()) {
                if (requireView().findViewById<ViewStub?>(R.id.banner_ad_container)?.parent != null) {
                    requireView().findViewById<ViewStub?>(R.id.banner_ad_container)?.inflate()
                }
                AdManager.showBannerAd(rootView?.findViewById<View>(R.id.banner_ad_container) as RelativeLayout)
            } else {
                AdManager.setOnAdListener(onBannerAdListener)
            }
        }
        // The Compose content reads isKeyboardShow and callLimitInfo, so it recomposes when either
        // changes. It shows nothing while the keyboard is up or no limit is known.
        requireView().findViewById<ComposeView?>(R.id.chat_call_tips_comp)?.setContent {
            if (isKeyboardShow) return@setContent
            val limitInfo = callLimitInfo.value

            if (limitInfo != null) {
                ChatCallTipsScreen(
                    limitInfo,
                    CallLimitVipAction(limitInfo, this@ChatFragment),
                    CallLimitGiftAction(limitInfo, this@ChatFragment)
                )
            }
        }

        // Official and assistant accounts get neither calls, SMS, gifts nor the report menu
        if (authorId == (CommonConfig.getInstance().getOfficialUdid2()) || authorId == (CommonConfig.getInstance().getAssistantUdid())) {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.gift)?.visibility = View.GONE
            // 66 for these accounts and for real authors, 0 for chatGirl. Other types keep the
            // current value.
            giftHintRightEdge = 66

            requireView().findViewById<ImageView?>(R.id.report)?.visibility = View.GONE
        } else if (authorType == (("real"))) {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.photo)?.visibility = View.GONE
            giftHintRightEdge = 66
        } else if (authorType == (("chatGirl"))) {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.VISIBLE
            if (CommonConfig.getInstance().isRevise) {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            } else {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView?>(R.id.photo)?.visibility = View.VISIBLE
            giftHintRightEdge = 0
        } else {
            requireView().findViewById<FrameLayout?>(R.id.whatsapp_lay)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.video)?.visibility = View.VISIBLE
            if (CommonConfig.getInstance().isRevise) {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.GONE
            } else {
                requireView().findViewById<ImageView?>(R.id.iv_sms)?.visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView?>(R.id.photo)?.visibility = View.VISIBLE
        }

        // Only display the FAQ list for the service account
        if (authorId == (CommonConfig.getInstance().getOfficialUdid2())) {
            // Initialize and display the FAQ list
            val feedbackNode = FeedbackTreeCache.getFeedbackNode()
            // The FAQ list shows only when the feedback tree is cached. Its sub-nodes are laid out
            // in wrapped rows, and a tap goes to selectFeedBackNode.
            if (feedbackNode != null) {
                requireView().findViewById<RecyclerView?>(R.id.faq_tip_recycler_view)?.let {
                    it.visibility = View.VISIBLE
                    requireView().findViewById<ImageView?>(R.id.faq_hide_show)?.visibility =
                        View.VISIBLE
                    it.isNestedScrollingEnabled = false

                    // Use FlexboxLayoutManager to support multi-line display
                    val layoutManager = FlexboxLayoutManager(context).apply {
                        flexDirection = FlexDirection.ROW
                        justifyContent = JustifyContent.FLEX_START
                    }
                    it.layoutManager = layoutManager

                    // Create Adapter and set data
                    val faqAdapter = FAQListAdapter(R.layout.adapter_faq_list, feedbackNode.subNodeItemList)
                    it.adapter = faqAdapter

                    // Set click listener
                    faqAdapter.setOnItemClickListener { adapter, view, position ->
                        selectFeedBackNode(faqAdapter.data[position] as FeedbackNode)
                    }
                }
            }
            // Hide the gift button for the customer service account
            requireView().findViewById<ImageView?>(R.id.iv_gift_menu)?.visibility = View.GONE
        }
        // The notification account shows neither the FAQ list nor the gift button
        else if (authorId == (CommonConfig.getInstance().getOfficialUdid2Alt())) {
            requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                View.GONE
            requireView().findViewById<ImageView?>(R.id.iv_gift_menu)?.visibility = View.GONE
        } else {
            // Any other author with an id triggers loadAuthorData, whose result arrives through
            // updateAuthor. An empty id hides the gift menu and loads nothing.
            if (!authorId.isNullOrEmpty()) {
                presenter?.loadAuthorData(authorId)
                requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView?>(R.id.iv_gift_menu)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                    View.GONE
            }
        }

        // Toggles the FAQ list and swaps the icon to match the new state.
        requireView().findViewById<ImageView>(R.id.faq_hide_show)?.let { faqHideShowIV ->
            faqHideShowIV.clickWithTrigger {
                if (requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility == View.VISIBLE) {
                    requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                        View.GONE
                    requireView().findViewById<ImageView?>(R.id.faq_hide_show)
                        ?.setImageResource(R.drawable.icon_faq_show)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.faq_tip_recycler_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView?>(R.id.faq_hide_show)
                        ?.setImageResource(R.drawable.icon_faq_hide)
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.back)?.let { toolbar_back ->
            toolbar_back.clickWithTrigger {
                // Does the same as onRootKey: a non-empty from sets TO_MSG_DETAIL, then back runs.
                if (from.isNotEmpty()) {
                    activity?.setResult(ChatListFragment.TO_MSG_DETAIL)
                }
                activity?.onBackPressed()
            }
        }

        requireView().findViewById<ImageView>(R.id.report)?.let { toolbar_menu ->
            toolbar_menu.clickWithTrigger {
                // A non-empty authorUdid is passed as the menu's id, and authorId is used
                // otherwise. The click is reported either way.
                if (!authorUdid.isNullOrEmpty()) {
                    showMenuPop(authorUdid!!, requireView().findViewById<ImageView>(R.id.back))
                } else {
                    showMenuPop(authorId, requireView().findViewById<ImageView>(R.id.back))
                }

                val des = JSONObject()
                try {
                    AnalyticsManagerHolder.getInstance().also {
                        it.reportEvent(
                            SensorsLogSender.Events.click_msg_detail_setting, des
                        )

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Virtual accounts whose nickname contains "Feedback" keep the tip bar with its own text
        // but lose the coin and VIP buttons. Other virtual accounts lose the whole bar. Ordinary
        // chats show the chat cost and message price in the tip.
        if (isVAccount) {
            if (authorNickName.contains("Feedback")) {
                requireView().findViewById<TextView?>(R.id.get_coin)?.visibility = View.GONE
                requireView().findViewById<TextView?>(R.id.get_vip)?.visibility = View.GONE
                requireView().findViewById<AppCompatTextView?>(R.id.tip)?.text =
                    resources.getString(R.string.fragment_chat_tv8)
            } else {
                requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
            }

        } else {
            val chatCost = CommonConfig.getInstance().getChatCost(this.authorType)
            requireView()
                .findViewById<AppCompatTextView?>(R.id.tip)
                ?.text = resources.getString(R.string.fragment_chat_tv9)
                .format(chatCost, (CommonConfig.getInstance().getMsgPrice()))
        }

        // The secondary official account has no input bar.
        if (authorId == (CommonConfig.getInstance().getOfficialUdid2Alt())) {
            setChatLayoutVisibility(View.GONE)
        }

        // The alone-activity entrance hides the tip bar and gives the input bar a fixed background
        // colour.
        if (entranceType == (ActivityKeys.aloneActivity)) {
            requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout?>(R.id.chat_layout)?.setBackgroundColor(
                Color.parseColor("#FF260125")
            )
        }

        // The close choice is saved, so the check below hides the bar on later openings as well.
        requireView().findViewById<ImageView?>(R.id.close_tip)?.clickWithTrigger {
            PreferenceStore.getInstance().putBoolean(SpKeys.closeChatTip, true)
            requireView().findViewById<AppCompatTextView?>(R.id.tip)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.close_tip)?.visibility = View.GONE

        }

        // Back closes the menu sheet and is consumed. The settings key and key code 176 open the
        // menu. Every other key passes through.
        view?.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeBottomSheet()
                return@setOnKeyListener true
            } else if (keyCode != KeyEvent.KEYCODE_SETTINGS && keyCode != 176
            ) {
                return@setOnKeyListener false
            } else {
                didPressSettingButton()
                return@setOnKeyListener true
            }
        }

        requireView().findViewById<TextView?>(R.id.title_top)?.let {
            it.text = authorNickName
        }

        requireView().findViewById<TextView?>(R.id.title_top)?.clickWithTrigger {
            onDisplaySettingButton()
        }

        // Two lookups, as in updateAuthorDetail, and any failure leaves the location text
        // unchanged.
        val desLocal = CountryMapper.getCountryName(girl?.locale, girl?.authorId ?: "0")
        try {
            val location = CountryMapper.getCountryName(desLocal, girl?.authorId ?: "0")
            requireView().findViewById<AppCompatTextView?>(R.id.location)?.text = location
        } catch (e: Throwable) {

        }
        requireView().findViewById<AppCompatTextView?>(R.id.age)?.text = (girl?.age).toString()

        if (girl?.gender?.isNotEmpty() == true) {
            if ("female" == girl?.gender?.lowercase(Locale.getDefault())) {
                requireView().findViewById<ImageView?>(R.id.gender_iv)
                    ?.setImageResource(R.drawable.profile_icon_female)
            } else {
                requireView().findViewById<ImageView?>(R.id.gender_iv)
                    ?.setImageResource(R.drawable.profile_icon_male)
            }
        }

        // With the translate privilege the switch reports OFF or ON from the current state and
        // toggles through the presenter. Without it the VIP popup opens.
        requireView().findViewById<ImageView?>(R.id.iv_translate_switch)?.clickWithTrigger {
            if (PayUtils.hasPrivilege(VipPrivileges.translateSwitch)) {

                val mDesJson = JSONObject()
                try {
                    mDesJson.put(AnalyticsKeys.elementName, "translate")
                    mDesJson.put(AnalyticsKeys.elementType, "SWITCH")
                    mDesJson.put(
                        AnalyticsKeys.elementAction,
                        if (presenter?.isTranslateOn() == true) "OFF" else "ON"
                    )
                    mDesJson.put("page_url", "Dialogue")
                    mDesJson.put(
                        "author_id_str",
                        authorId
                    )
                    mDesJson.put("page_url_parameter", authorId)
                    AnalyticsManagerHolder.getInstance().reportClick(
                        mDesJson
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                presenter?.switchTranslate()
            } else {
                // non-Vip enter
                showVipBuyPop(VipPrivileges.translateSwitch)
            }
        }

        // Chooses the header avatar in the same order as initIcon, using CircleTransform and the
        // icon in the layout.
        if (girl != null && girl?.avatarList?.isNotEmpty() == true) {
            if ("real" == authorType) {
                if (authorAvator.isNullOrBlank()) {
                    ImageLoader.with(ActivityViewManager.getContext())
                        .load(R.drawable.default_icon).error(R.drawable.default_icon)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CircleTransform(ActivityViewManager.getContext()))
                        .into(requireView().findViewById<ImageView?>(R.id.icon))
                } else {
                    ImageLoader.with(ActivityViewManager.getContext())
                        .load(ImageUrl(authorAvator))
                        .error(R.drawable.default_icon)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CircleTransform(ActivityViewManager.getContext()))
                        .into(requireView().findViewById<ImageView?>(R.id.icon))
                }
            } else if (girl?.avatarList?.isNotEmpty() == true && girl?.avatarList?.get(0)?.url?.isNotEmpty() == true) {
                AvatarCache.getInstance()
                    .loadAvatarList(
                        girl?.avatarList?.get(0)?.url ?: authorAvator,
                        authorId,
                        girl?.avatarList,
                        requireView().findViewById<ImageView>(R.id.icon),
                        RequestOptions()
                            .error(R.drawable.error)
                            .skipMemoryCache(false)
                            .transform(CircleTransform(ActivityViewManager.getContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL) as RequestOptions,
                        DrawableTransitionOptions.withCrossFade()
                    )
            } else {
                if (!authorAvator.isNullOrBlank()) {
                    ImageLoader.with(
                        ActivityViewManager.getContext()
                    ).load(ImageUrl(authorAvator))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .transform(CircleTransform(ActivityViewManager.getContext())).into(
                            requireView().findViewById<ImageView?>(R.id.icon)
                        )
                } else {
                    if (authorId == (CommonConfig.getInstance().getAssistantUdid())) {
                        ImageLoader.with(
                            ActivityViewManager.getContext()
                        ).load(R.drawable.icon_assistant_circle).skipMemoryCache(false)
                            .diskCacheStrategy(
                                DiskCacheStrategy.DATA
                            )
                            .transform(CircleTransform(ActivityViewManager.getContext()))
                            .error(R.drawable.icon_assistant_circle)

                            .into(requireView().findViewById<ImageView?>(R.id.icon))
                    } else {
                        ImageLoader.with(
                            ActivityViewManager.getContext()
                        ).load(R.drawable.default_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .transform(CircleTransform(ActivityViewManager.getContext())).into(
                                requireView().findViewById<ImageView?>(R.id.icon)
                            )
                    }
                }
            }

        } else {
            ImageLoader.with(
                ActivityViewManager.getContext()
            ).load(R.drawable.default_icon).skipMemoryCache(false)
                .diskCacheStrategy(
                    DiskCacheStrategy.DATA
                )
                .transform(CircleTransform(ActivityViewManager.getContext()))
                .error(R.drawable.default_icon)

                .into(requireView().findViewById<ImageView?>(R.id.icon))
        }

        requireView().findViewById<ConstraintLayout?>(R.id.info_layout)?.clickWithTrigger {
            toAuthor()
        }

        requireView().findViewById<TextView?>(R.id.get_vip)?.let {
            it.clickWithTrigger {
                toAddCoin()
            }
        }

        requireView().findViewById<TextView?>(R.id.get_coin)?.let {
            it.clickWithTrigger {
                toAddCoin()
            }
        }


        if (PreferenceStore.getInstance().getBoolean(SpKeys.closeChatTip, false)) {
            requireView().findViewById<ConstraintLayout?>(R.id.get_layout)?.visibility = View.GONE
        }

        requireView().findViewById<RecyclerView?>(R.id.list)?.let { recyclerListView ->
            recyclerListView.layoutManager = LinearLayoutManager(recyclerListView.context)

            // The adapter gets the author fields, this listener, the current translate state, the
            // type and the gender. Its compositeDisposable is set to the fragment's so its
            // subscriptions are tracked with the fragment's.
            ChatAdapter(
                authorId,
                authorAvator,
                authorNickName,
                authorAge,
                authorlocale,
                authorDesc,
                girl,

                object : ChatAdapter.ChatActionListener {
                    override fun onAvatarClick(msg: ChatItem) {
                        toAuthor()
                    }

                    override fun onLuckyGiftClick() {
                        openGiftPan()
                    }

                    override fun onLockedVideoClick(msg: ChatItem) {
                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put(AnalyticsKeys.elementType, "CARD")
                            mDesJson.put(AnalyticsKeys.elementName, "unlock_video")
                            mDesJson.put(AnalyticsKeys.elementAction, "UNLOCK")
                            mDesJson.put("page_url", "Dialogue")
                            mDesJson.put("page_url_parameter", "author_id=$authorId")
                            mDesJson.put(AnalyticsKeys.authorId, authorId)
                            mDesJson.put(AnalyticsKeys.authorLocale, girl?.locale ?: "")
                            AnalyticsManagerHolder.getInstance().reportClick(mDesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        msg.locale = girl?.locale ?: ""
                        showImageDetail(msg)
                    }

                    override fun onResend(item: ChatItem) {
                        // Shows the no-coin popup only when the presenter reports too few coins
                        // and isRevise is off. Otherwise this handler does nothing.
                        if (presenter?.hasEnoughCoins() == false && !CommonConfig.getInstance().isRevise) {
                            showNoCoinPopu()
                        }
                    }

                    override fun onDelete(item: ChatItem) {
                        presenter?.deleteMsg(item)
                    }

                    override fun canSendGift(item: ChatItem, giftModel: GiftModel?): Boolean {
                        // The loading dialog opens before the presenter decides, and closing it is
                        // left to later callbacks.
                        showLoading("")
                        return presenter?.canSendGift(item, giftModel) ?: false
                    }

                    override fun onRechargeUrl(url: String?) {
                        CommonConfig.getInstance().setPaySource("cg_recharge_link")
                        // "&sourceChannel=cg_recharge_link" is appended only to URLs containing
                        // "new-pay". A null URL becomes empty, and "&authorId=" with the id is
                        // added before the link is handled.
                        val urlFinal = if (!url.isNullOrEmpty() && url.contains("new-pay")) {
                            "$url&sourceChannel=cg_recharge_link"
                        } else {
                            url ?: ""
                        }

                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put(AnalyticsKeys.authorLocale, girl?.locale ?: "")
                            mDesJson.put(AnalyticsKeys.authorId, authorId)
                            mDesJson.put(AnalyticsKeys.paySource, CommonConfig.getInstance().getPaySource())
                            AnalyticsManagerHolder.getInstance()
                                .reportEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, mDesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LinkClickUtils.handleLink("", "$urlFinal&authorId=$authorId")
                    }

                    override fun onLoveUpgradeClick(msg: ChatItem) {
                        // The girl popup is shown at the list's root view. With no activity or no
                        // girl, popupWindow stays null and nothing shows.
                        var popupWindow: PopupDialog? = null
                        activity?.let { activity ->
                            girl?.let {
                                popupWindow =
                                    PopuWindowsHint.showGirlPop(
                                        activity,
                                        EmptyAction,
                                        EmptyAction,
                                        girl = it
                                    )
                            }
                        }
                        recyclerListView.rootView?.let {
                            popupWindow?.showAt(it)
                        }
                    }

                    override fun onLockedImageClick(msg: ChatItem) {
                        // The parsed model is held in a Ref, so UnlockImageAction reads the same
                        // object. If parsing fails or coins is null, 40 is both stored and shown
                        // as the price.
                        val txt = Ref.ObjectRef<ChatContentModel>()
                        txt.element = ChatContentModel()
                        try {
                            txt.element = CommonConfig.getInstance().getGson()!!
                                .fromJson(msg.content, ChatContentModel::class.java)
                        } catch (e: Exception) {
                            Logger.e("msg_error", msg.content, e)
                            CrashReport.postCatchedException(
                                Throwable("chat msg:${msg.content}")
                            )
                        }
                        CommonConfig.getInstance().setUnlockCoins(txt.element?.coins ?: 40)
                        activity?.let { activity ->
                            PopuWindowsHint.showUnlockPop(
                                activity,
                                girl?.avatarList?.getOrNull(0)?.url ?: authorAvator,
                                girl?.nickname ?: "",
                                txt.element?.coins ?: 40,
                                "image",
                                UnlockImageAction(
                                    msg,
                                    this@ChatFragment,
                                    recyclerListView,
                                    txt
                                )
                            )
                        }
                    }

                    override fun onAssistClick(msg: ChatItem) {
                        // The message's translation is copied from its JSON only when it has none
                        // yet. A parse failure leaves the model at its defaults.
                        var txt = ChatContentModel()

                        if (msg.content.isNotEmpty()) {
                            try {
                                txt = CommonConfig.getInstance().getGson()!!
                                    .fromJson(msg.content, ChatContentModel::class.java)
                                if (msg.translateStr.isNullOrEmpty()) {
                                    if (!txt.translateStr.isNullOrEmpty()) {
                                        msg.translateStr = txt.translateStr
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.e(
                                    "msg_error",
                                    msg.content,
                                    e
                                )
                                CrashReport.postCatchedException(
                                    Throwable("chat msg:${msg.content}")
                                )
                            }
                        }

                        // No remaining assists gives the "used up" toast. An expiry time in the
                        // past opens the assist dialog. A still-running assist gives the other
                        // toast.
                        if ((assistGirlInfo?.assistLeftCount ?: 0) <= 0) {
                            ToastUtils.show(getString(R.string.assist_use_up))
                            return
                        }

                        if ((assistGirlInfo?.assistExpireTime ?: 0L) < System.currentTimeMillis()) {
                            assistGirl(
                                txt.girlId,
                                txt.assistRatio,
                                assistGirlInfo?.assistLeftCount ?: 0
                            )
                        } else {
                            ToastUtils.show(getString(R.string.assist_msg))
                        }
                    }

                    override fun onReplyClick(msg: String) {
                        showReplyHint(msg)
                    }

                    override fun onCollect(msg: ChatItem) {
                        var txt = ChatContentModel()
                        try {
                            txt = CommonConfig.getInstance().getGson()!!
                                .fromJson(msg.content, ChatContentModel::class.java)
                        } catch (e: Exception) {
                            Logger.e(
                                "msg_error",
                                msg.content,
                                e
                            )
                            CrashReport.postCatchedException(
                                Throwable("chat msg:${msg.content}")
                            )
                        }

                        // The purchase popup opens when the config knows "coinsPerWhatsapp", when
                        // the coin balance is not 0, or when WhatsApp is not among the buy types.
                        // Only when none of these holds does BasePayActivity show its not-enough
                        // sheet.
                        if (CommonConfig.getInstance().containsConfig("coinsPerWhatsapp") || CommonConfig.getInstance().getCoinBalance() != 0 || CommonConfig.getInstance().getBuyTypes() == null || CommonConfig.getInstance().getBuyTypes()?.contains("whatsapp") != true) {
                            showBuyVipAndCoins(
                                1,
                                0,
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                                    txt.coins.toString()
                                ),
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                                    txt.coins.toString()
                                ),
                                "unlock_msg_whatsapp",
                                authorId ?: "",
                                AvatarCache.getInstance()
                                    .getAvatarUrl(authorId, girl?.avatarList?.getOrNull(0)?.url ?: ""),
                                "",
                                recyclerListView.resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                                "coinsPerWhatsapp",
                                WhatsappClickCallback(this@ChatFragment, msg),
                                WhatsappBuyCallback(),
                                girl?.locale ?: ""

                            )

                        } else {
                            (activity as? BasePayActivity)?.let { payActivity ->
                                payActivity.showNotEnough(
                                    payActivity.BUY_TYPE_WHATSAPP,
                                    requireView().findViewById<AppCompatEditText>(R.id.edit_msg),
                                    2,
                                    WhatsappPurchaseCallback(this@ChatFragment),
                                    2,
                                    false,
                                    null
                                )
                            }
                        }
                    }

                    override fun onItemLongClick(view: View, msg: ChatItem) {
                        // Reply is not offered in the official, assistant and secondary official
                        // chats.
                        if (authorId != CommonConfig.getInstance()
                                .getOfficialUdid2() && authorId != CommonConfig.getInstance()
                                .getAssistantUdid() && authorId != CommonConfig.getInstance()
                                .getOfficialUdid2Alt()
                        ) {
                            initializeListPopupMenu(view, msg)
                        }
                    }

                    override fun onFeedbackSelected(feedbackNode: FeedbackNode) {
                        selectFeedBackNode(feedbackNode)
                    }

                    override fun onSendGift(item: ChatItem, giftModel: GiftModel) {
                        sendGift(giftModel)
                    }

                    override fun onLocalImageClick(msg: ChatItem) {
                        msg.locale = girl?.locale ?: ""
                        showImageDetail(msg)
                    }

                    override fun onLinkClick(
                        title: String?,
                        url: String?
                    ) {
                        Logger.i(TAG, "title-->$title,url-->$url")
                        // Links in the official chat set paySource to "feed_back_service" and the
                        // secondary official chat uses "notification". For "new-pay" links the
                        // matching sourceChannel is appended. Other chats keep the URL as it is
                        // and leave paySource alone.
                        val urlFinal = if (authorId == (CommonConfig.getInstance()
                                .getOfficialUdid2())
                        ) {
                            CommonConfig.getInstance().setPaySource("feed_back_service")
                            if (!url.isNullOrEmpty() && url.contains("new-pay")) {
                                "$url&sourceChannel=feed_back_service"
                            } else {
                                url ?: ""
                            }
                        } else if (authorId != CommonConfig.getInstance().getOfficialUdid2Alt()) {
                            url ?: ""
                        } else {
                            CommonConfig.getInstance().setPaySource("notification")
                            if (!url.isNullOrEmpty() && url.contains("new-pay")) {
                                "$url&sourceChannel=notification"
                            } else {
                                url ?: ""
                            }
                        }

                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put(
                                AnalyticsKeys.authorLocale,
                                if (authorId == (CommonConfig.getInstance()
                                        .getOfficialUdid2())
                                ) {
                                    ""
                                } else if (authorId != CommonConfig.getInstance()
                                        .getOfficialUdid2Alt()
                                ) {
                                    girl?.locale ?: ""
                                } else {
                                    ""
                                }
                            )
                            mDesJson.put(
                                AnalyticsKeys.authorId,
                                authorId
                            )
                            mDesJson.put(
                                AnalyticsKeys.paySource,
                                CommonConfig.getInstance().getPaySource()
                            )
                            AnalyticsManagerHolder.getInstance()
                                .reportEvent(
                                    SensorsLogSender.Events.extra_coin_pay_pageshow,
                                    mDesJson
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        LinkClickUtils.handleLink(title, urlFinal)
                    }

                    override fun onVideoCallClick(msg: ChatItem) {
                        // The Alt actions handle the call-limit popup. A false result, including a
                        // missing activity, starts the normal video call flow.
                        val success =
                            activity?.let { activity ->
                                PopuWindowsHint.showCallLimitPop(
                                    activity,
                                    callLimitInfo.value,
                                    authorId,
                                    CallLimitGiftSenderAlt(this@ChatFragment),
                                    CallLimitVipBuyActionAlt(this@ChatFragment)
                                )
                            } == true

                        if (!success) {
                            videoCallButtonClick()
                        }
                    }

                    override fun onMsgAvatarTapped(msg: ChatItem) {
                        msg.locale = girl?.locale ?: ""
                        showImageDetail(msg)
                    }

                    override fun onDismiss() {
                        toAuthor()
                    }
                },
                presenter?.isTranslateOn() ?: false,
                authorType,
                authorGender
            ).also {
                it.compositeDisposable = compositeDisposable
            }.also {
                recyclerListView.adapter = it
            }

            // While translation is on, a touch on the list only closes the emoji popup and is
            // consumed, so the list does not scroll. Otherwise the keyboard is hidden and the
            // touch goes on.
            recyclerListView.setOnTouchListener { view, motionEvent ->
                if (presenter?.isTranslateOn() == true) {
                    closeTranslateTips()
                    return@setOnTouchListener true
                }
                return@setOnTouchListener hideSoftInput()
            }


            recyclerListView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) return@addOnLayoutChangeListener

                // top minus bottom is negative whenever the list has positive height. The step
                // then only needs the window to be in adjustResize mode. After 100 ms it closes
                // the menu sheet and scrolls to the end.
                if (top - bottom < 0 && activity?.window?.attributes?.softInputMode ?: -1 == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                    recyclerListView.postDelayed({
                        closeBottomSheet()
                        scrollList()

                    }, 100)
                }
            }

        }

        //礼物
        requireView().findViewById<ImageView>(R.id.gift)?.let { imageViewGift ->
            imageViewGift.clickWithTrigger {
                hideAnimation()
                openGiftPan()
            }
        }
        requireView().findViewById<ImageView?>(R.id.whatapp_need_coin)?.clickWithTrigger {
            // Uses the same rule as onCollect for choosing between the purchase popup and the
            // not-enough sheet, with getWhatsappCoins() as the price.
            if (CommonConfig.getInstance().containsConfig("coinsPerWhatsapp") || CommonConfig.getInstance().getCoinBalance() != 0 ||
                CommonConfig.getInstance().getBuyTypes() == null || CommonConfig.getInstance()
                    .getBuyTypes()?.contains("whatsapp") != true
            ) {

                showBuyVipAndCoins(
                    1,
                    0,
                    resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                        CommonConfig.getInstance().getWhatsappCoins().toString()
                    ),
                    resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                    resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(
                        CommonConfig.getInstance().getWhatsappCoins().toString()
                    ),
                    "unlock_whatsapp",
                    authorId ?: "",
                    AvatarCache.getInstance()
                        .getAvatarUrl(
                            authorId,
                            girl?.avatarList?.getOrNull(0)?.url ?: ""
                        ),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                    "coinsPerWhatsapp",
                    WhatsappRequestCallback(this@ChatFragment),
                    WhatsappRequestBuyCallback(),
                    girl?.locale ?: ""

                )
            } else {
                (activity as? BasePayActivity)?.let { payActivity ->
                    payActivity.showNotEnough(
                        payActivity.BUY_TYPE_WHATSAPP,
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg),
                        2,
                        WhatsappCoinsBuyCallback(this@ChatFragment),
                        2,
                        false,
                        null
                    )
                }
            }
        }

        requireView().findViewById<ImageView?>(R.id.video)?.clickWithTrigger {
            // A true result from showCallLimitPop means the limit popup took over. Anything else
            // starts the video call flow.
            if (activity?.let { activity ->
                    PopuWindowsHint.showCallLimitPop(
                        activity,
                        callLimitInfo.value,
                        authorId,
                        CallLimitGiftSender(this@ChatFragment),
                        CallLimitVipBuyAction(this@ChatFragment)
                    )
                } != true) {
                videoCallButtonClick()
            }
        }

        //照片
        requireView().findViewById<ImageView>(R.id.photo)?.let {
            it.clickWithTrigger {
                // The photo button needs the upload privilege, and without it the VIP popup opens.
                if (PayUtils.hasPrivilege(VipPrivileges.uploadChatPhoto)) {
                    presenter?.fetchPhoto()
                } else {
                    //show VIP pop
                    showVipBuyPop(VipPrivileges.uploadChatPhoto)
                }
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.let {
            it.setOnTouchListener { view, motionEvent ->
                if (from == ("COUPON_GIFT") || from == ("COUPON_PHOTO")) {
                    snackBarLis?.onShowSnackBar()
                    return@setOnTouchListener true
                }
                closeTranslateTips()
                return@setOnTouchListener hideSoftInput()

            }
        }

        // send
        requireView().findViewById<TextView?>(R.id.send)?.clickWithTrigger {
            // An empty input gives the "empty msg" toast below. Text that fails TextHelper.isClean
            // shows the fail tip and stops, keeping the text.
            if (requireView().findViewById<AppCompatEditText>(R.id.edit_msg).text != null &&
                requireView().findViewById<AppCompatEditText>(R.id.edit_msg).text.toString().isNotEmpty()
            ) {
                if (!TextHelper.isClean(
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg).text.toString()
                            .lowercase(Locale.getDefault())
                    )
                ) {
                    requireView().findViewById<TextView?>(R.id.fail_tip_tv)?.visibility = View.VISIBLE
                    return@clickWithTrigger
                }
                val item = ChatItem()
                item.msgType = "text"
                item.fromId = "-1"
                val model = ChatContentModel()
                model.setType("text")
                model.setText(requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)?.text?.toString())
                val content = CommonConfig.getInstance().getGson()?.toJson(model)
                item.setContentModel(model)
                item.setReplyMsgId(replyMsgId)
                item.setReplyMsgStr(replyMsgStr)
                item.content = content
                // In feedback mode the message is inserted locally with an auto reply, and the
                // input is cleared without any coin check.
                if (feedbackReply(item)) {
                    requireView().findViewById<AppCompatEditText>(R.id.edit_msg).setText("")
                    requireView().findViewById<TextView?>(R.id.send)
                        ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                    scrollList()
                } else {
                    // Held in a Ref so that SendChatMessageAction reads the same flag that was
                    // computed here.
                    val freeMsg = Ref.BooleanRef()
                    freeMsg.element = presenter?.hasFreeMessage() ?: false
                    if ("real" != authorType) "chatGirl" == authorType

                    var intercepted = false
                    // A free message without coins is sent directly; otherwise check coins and the tips interval
                    if (!(freeMsg.element && presenter?.hasEnoughCoins() == false)
                        && (presenter?.hasEnoughCoins() != true ||
                                !isSendTips && System.currentTimeMillis() - CommonConfig.getInstance().getLastSendTipsTime() >= 180000L)
                        && !CommonConfig.getInstance().isRevise
                    ) {
                        val guardExpireDays = girl?.loveInfo?.guardExpireDays
                        // An active guard lets the message through
                        if (guardExpireDays.isNullOrEmpty() || guardExpireDays.toInt() <= 0) {
                            intercepted = true
                            // With enough coins the tips popup is shown at most once per fragment
                            // through isSendTips. The time is stored in CommonConfig, so every
                            // chat waits out the same 3-minute window. SendChatMessageAction gets
                            // the item and the shared free-message flag, so it can send later.
                            if (presenter?.hasEnoughCoins() == true) {
                                isSendTips = true
                                CommonConfig.getInstance().setLastSendTipsTime(System.currentTimeMillis())
                                activity?.let { KeyboardUtils.hideKeyboard(it) }
                                context?.let { context ->
                                    PopuWindowsHint.showSendMsgPop(
                                        context,
                                        resources.getString(R.string.chat_send_msg_pop_tv1),
                                        resources.getString(R.string.chat_send_msg_pop_tv2),
                                        resources.getString(R.string.chat_send_msg_pop_tv3),
                                        resources.getString(R.string.chat_send_msg_pop_tv4),
                                        ChatCoinsBuyAction(this@ChatFragment),
                                        true,
                                        SendChatMessageAction(this@ChatFragment, item, freeMsg)
                                    ).showAt(requireView().findViewById<TextView>(R.id.send))
                                }
                            } else {
                                activity?.let { KeyboardUtils.hideKeyboard(it) }
                                // The text is kept as unsent. Half a second later the no-coins tip
                                // appears, whose action opens showNoCoinPopu. The reply target is
                                // cleared, but the input keeps its text.
                                presenter?.addUnsentMessage(item)
                                var iconUrl = authorAvator
                                if (girl?.avatarList?.isNotEmpty() == true) {
                                    if (!girl?.avatarList?.get(0)?.url.isNullOrEmpty()) {
                                        iconUrl = girl?.avatarList?.get(0)?.url ?: ""
                                    }
                                }
                                ThreadUtils.postDelayed({
                                    activity?.let { activity ->
                                        PopuWindowsHint.showNoCoinsTipPop(
                                            activity,
                                            iconUrl,
                                            authorId,
                                            girl?.nickname ?: "",
                                            girl?.locale ?: "",
                                            { showNoCoinPopu() }
                                        )
                                    }
                                }, 500L)
                                replyMsgId = ""
                                replyMsgStr = ""
                            }
                        }
                    }
                    // Worked cases: a free message without coins is sent. With enough coins it is
                    // sent once isSendTips is set or the shared 3-minute window has not passed.
                    // With too few coins, and no guard or revise mode, it is intercepted. With no
                    // presenter, hasEnoughCoins gives null, so the no-coins branch runs.
                    if (!intercepted) {
                        presenter?.sendMessage(item)
                        val mDesJson = JSONObject()
                        try {
                            mDesJson.put("author_id_str", authorId)
                            mDesJson.put("page_url", PAGE_URL)
                            mDesJson.put(AnalyticsKeys.authorLocale, girl?.locale)
                            AnalyticsManagerHolder.getInstance()
                                .reportEvent(SensorsLogConst.Tasks.CHAT, mDesJson)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        requireView().findViewById<AppCompatEditText>(R.id.edit_msg).setText("")
                        requireView().findViewById<TextView?>(R.id.send)
                            ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                        scrollList()
                        // The analytics event follows the first match: a free message, then revise
                        // mode, then a paid message with its price.
                        if (freeMsg.element) {
                            AnalyticsTracker.logEvent(EventNames.freeMessage)
                        } else if (CommonConfig.getInstance().isRevise) {
                            AnalyticsTracker.logEvent(EventNames.reviseMessage)
                        } else if (presenter?.hasEnoughCoins() == true) {
                            AnalyticsTracker.logEvent(
                                EventNames.coinMessage,
                                CommonConfig.getInstance().getMsgPrice().toString()
                            )
                        }
                        replyMsgId = ""
                        replyMsgStr = ""
                    }
                }
                // Every path that gets past the clean-text check hides the reply bar and both tip
                // views, intercepted sends included.
                requireView().findViewById<ConstraintLayout?>(R.id.reply_hint_cl)?.visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.msg_tip)?.visibility = View.GONE
                requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                    View.GONE
                return@clickWithTrigger
            }
            ToastUtils.show("empty msg")
        }

        requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)?.let {
            // Each change of focus scrolls to the end. Both branches show msg_tip and hide the tip
            // row, and gaining focus also reloads the tips from CommonConfig.
            it.setOnFocusChangeListener { v, hasFocus ->
                scrollList()
                if (hasFocus) {
                    if (this::adapter.isInitialized) {
                        adapter.setNewData(CommonConfig.getInstance().getChatTips())
                        adapter.notifyDataSetChanged()
                        requireView().findViewById<LinearLayout?>(R.id.msg_tip)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                            View.GONE
                    }
                } else {
                    if (this::adapter.isInitialized) {
                        requireView().findViewById<LinearLayout?>(R.id.msg_tip)?.visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                            View.GONE
                    }
                }
            }
        }

        requireView().findViewById<ConstraintLayout?>(R.id.discount_cl)?.clickWithTrigger {
            showVipBuyPop(VipPrivileges.freeVipEntrance)
            val mDesJson = JSONObject()
            try {
                AnalyticsManagerHolder.getInstance().reportEvent(
                    SensorsLogSender.Events.click_msg_detail_msgFreeVip,
                    mDesJson
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    Logger.d("edit_msg", "beforeTextChanged:${s?.toString()}")
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    Logger.d("edit_msg", "onTextChanged:${s?.toString()}")
                    // The send button looks active only for non-empty clean text. Unclean text
                    // greys it and shows the fail tip, and clearing the text greys it without
                    // changing the tip.
                    if (s != null) {
                        val str = s.toString()
                        if (TextHelper.isClean(str.lowercase(Locale.getDefault()))) {
                            if (str.isNotEmpty()) {
                                requireView().findViewById<TextView?>(R.id.send)
                                    ?.setBackgroundResource(R.drawable.chat_send_ok_bg)
                                requireView().findViewById<TextView?>(R.id.fail_tip_tv)?.let { failView ->
                                    failView.visibility = View.GONE
                                }
                            } else {
                                requireView().findViewById<TextView?>(R.id.send)
                                    ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                            }
                        } else {
                            requireView().findViewById<TextView?>(R.id.send)
                                ?.setBackgroundResource(R.drawable.chat_send_no_bg)
                            requireView().findViewById<TextView?>(R.id.fail_tip_tv)?.let { failTipView ->
                                failTipView.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}

            })
        msgTipShow()

        requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.let { recyclerListView ->
            recyclerListView.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // Quick tips come from CommonConfig. A tap puts the tip in the input with the cursor
            // at the end and focuses it, and nothing is sent.
            adapter = ChatTipAdapter(R.layout.item_chat_tip_layout_new, null)
            recyclerListView.adapter = adapter
            adapter.addData(CommonConfig.getInstance().getChatTips())
            adapter.setOnItemClickListener { adapter, view, position ->
                val str = this@ChatFragment.adapter.data[position]
                requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)?.let {
                    it.setText(str)
                    it.setSelection(str.length)
                }
                requireView().findViewById<AppCompatEditText?>(R.id.edit_msg)
                    ?.requestFocus()
            }
        }

        // Handling Click on msg_tip
        requireView().findViewById<LinearLayout>(R.id.msg_tip)?.clickWithTrigger {
            requireView().findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.INVISIBLE
            requireView().findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility =
                View.VISIBLE
        }

        // 点击回复内容关闭按钮
        requireView().findViewById<ImageView?>(R.id.reply_hint_close)?.clickWithTrigger {
            replyMsgId = ""
            replyMsgStr = ""
            requireView().findViewById<ConstraintLayout?>(R.id.reply_hint_cl)?.visibility =
                View.GONE
        }

        // The official chat shows the feedback hint in the input.
        if (authorId == (CommonConfig.getInstance().getOfficialUdid2())) {
            requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.let { editMsg ->
                editMsg.hint = getString(R.string.item_msg_feedback_edit_hint)
            }
        }


        requireView().findViewById<ImageView>(R.id.iv_sms)?.let { iv_sms ->
            iv_sms.clickWithTrigger {
                requireView().findViewById<ConstraintLayout?>(R.id.cl_sms)?.visibility = View.VISIBLE
                smsSendBtnUpdateStatus()
                val mDesJson = JSONObject()
                try {
                    AnalyticsManagerHolder.getInstance().reportEvent(
                        SensorsLogSender.Events.click_msg_detail_smsNotify,
                        mDesJson
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // When the SMS animation finishes its loops, hideSMSAnim hides it. The other callbacks do
        // nothing.
        requireView().findViewById<SVGAImageView>(R.id.svga_sms)?.let { svga_clap ->
            svga_clap.callback = object : SVGACallback {
                override fun onFinished() {
                    hideSMSAnim()
                }

                override fun onStep(frame: Int, percentage: Double) {}

                override fun onRepeat() {}

                override fun onPause() {}
            }

        }

        requireView().findViewById<ImageView>(R.id.iv_sms_close)?.clickWithTrigger {
            requireView().findViewById<ConstraintLayout?>(R.id.cl_sms)?.visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.tv_sms_send)?.clickWithTrigger {
            // This handler checks VipPrivileges.smsRemind, getSmsRemindNum() and
            // TimeConstants.smsRemindInterval(). smsSendBtnUpdateStatus draws the button from
            // other values, so its look and the click rules are set apart. With no count left, or
            // the gap not yet passed, a tap does nothing visible. Without the privilege, the VIP
            // popup opens with the SMS source.
            if (PayUtils.hasPrivilege(VipPrivileges.smsRemind)) {
                var smsRemindNum = CommonConfig.getInstance().getSmsRemindNum() ?: 0
                val lastSendTime = smsSendTimeMap[getAuthorUdidValue()] ?: 0L
                val interval = System.currentTimeMillis() - lastSendTime
                // Strictly greater than the interval. A reminder sent exactly one interval ago
                // still blocks the next one.
                if (smsRemindNum > 0 && interval > TimeConstants.smsRemindInterval()) {
                    ApiManager.getApi()
                        .smsRemind(getAuthorUdidValue(), SmsRemindConfig.source)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: CommonResponse ->
                            if (response.code == 0 && smsRemindNum > 0) {
                                // Success is stamped and counted from the values captured at click
                                // time, so the stored count becomes the captured count minus one.
                                // Network errors show their message and refresh the button state
                                // too.
                                smsSendTimeMap[getAuthorUdidValue()] = System.currentTimeMillis()
                                CommonConfig.getInstance().setSmsRemindNum(smsRemindNum - 1)
                            }
                            if (response.code != 0 && !response.msg.isNullOrEmpty()) {
                                ToastUtils.show(response.msg!!)
                            }
                            smsSendBtnUpdateStatus()
                        }, { e ->
                            e.localizedMessage?.let { ToastUtils.show(it) }
                            smsSendBtnUpdateStatus()
                        })
                }
            } else {
                showVipBuyPop(
                    VipPrivileges.smsRemind,
                    BuyVipSources.chatSms,
                    authorId,
                    girl?.locale ?: ""
                )
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_sms_question)?.clickWithTrigger {
            // Explains the SMS reminder in a tip popup on the activity's decor view, with an empty
            // action on ok.
            activity?.let { activity ->
                PopuWindowsHint.showTipPop(
                    activity,
                    activity.getString(R.string.fragment_chat_sms_question_title),
                    activity.getString(R.string.fragment_chat_sms_question_desc),
                    activity.getString(R.string.ok),
                    ChatFragmentEmptyAction
                ).apply {
                    activity.window?.let {
                        it.decorView?.let { decorView ->
                            showAt(decorView)
                        }
                    }
                }
            }
        }

        smsSendBtnUpdateStatus()
        // The lucky-gift icon appears when the feature is on and the chat is not the
        // alone-activity entrance. Its tap goes to ChatFragmentLuckyGiftAction.
        if (CommonConfig.getInstance().isLuckyGiftEnabled() && entranceType != (ActivityKeys.aloneActivity)) {
            requireView().findViewById<ImageView>(R.id.iv_gift_lucky)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_gift_lucky)?.visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.iv_gift_lucky)?.clickWithTrigger {
            ChatFragmentLuckyGiftAction.invoke(it)
        }

        initNotifyView()

        requireView().findViewById<ConstraintLayout?>(R.id.assist_layout)?.clickWithTrigger {
            // With no remaining assists the lambda returns before the analytics report below. An
            // expired assist opens the dialog and a running one shows a toast. With no assist info
            // at all, only the report is sent.
            assistGirlInfo?.let { info ->
                if (info.assistLeftCount <= 0) {
                    ToastUtils.show(getString(R.string.assist_use_up))
                    return@clickWithTrigger
                }

                if (info.assistExpireTime < System.currentTimeMillis()) {
                    assistGirl(
                        authorId,
                        info.assistRatio,
                        info.assistLeftCount
                    )
                } else {
                    ToastUtils.show(getString(R.string.assist_msg))
                }
            }

            val mDesJson1 = JSONObject()
            try {
                AnalyticsManagerHolder.getInstance().reportEvent(
                    SensorsLogSender.Events.click_msg_detail_assistGodCard,
                    mDesJson1
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.d(TAG, "onCreate")
        // A picked image is routed by sender and privilege. Ordinary authors without the
        // sendPhotoInMsg privilege get the file sent directly on a background thread. The official
        // account, the assistant and privileged users get it compressed and uploaded behind the
        // loading dialog.
        launcher = SystemUtil.registerFragmentPhotoPicker(this, 1, object : (List<Uri>) -> Unit {
            override fun invoke(uris: List<Uri>) {
                val uri = uris[0]
                // The MIME type from the content resolver is matched against both "image/" and
                // "images/". A video match has no action.
                val isImage =
                    activity?.contentResolver?.getType(uri)?.startsWith("image/") == true || activity?.contentResolver?.getType(
                        uri
                    )?.startsWith("images/") == true
                if (isImage) {
                    val config = CommonConfig.instance
                    if (authorId != config.officialUdid2 && authorId != config.badgeCounts
                        && !PayUtils.hasVipPrivilege(VipFeatureKeys.sendPhotoInMsg)
                    ) {
                        ThreadUtils.execute { sendImageMessage(uri) }
                    } else {
                        showLoading("")
                        decodeAndUploadImg(uri)
                    }
                } else if (activity?.contentResolver?.getType(uri)?.startsWith("video/") == true) {
                }
            }

            // Copies the picked image to a temporary file and sends that path as the image URL
            // through the presenter, then reports a CHAT task.
            private fun sendImageMessage(selectedImage: Uri) {
                val msg = ChatItem()
                msg.msgType = "image"
                msg.fromId = "-1"
                val chatContentModel = ChatContentModel()
                // The return inside let leaves sendImageMessage, since let is inline, so nothing
                // is sent when the copy fails. Without a context, the item is still sent with no
                // image URL.
                context?.let { context ->
                    val path = MediaFileManager.copyUriToTempFile(context, selectedImage)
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
                presenter?.isBlocked
                if ("real" == authorType) {
                } else if ("chatGirl" == authorType) {
                }
                presenter?.sendChatItem(msg)
                try {
                    val json = JSONObject()
                    json.put("author_id_str", authorId)
                    json.put("page_url", PAGE_URL)
                    json.put(LogKeys.localeKey(), girl?.locale)
                    EventReporter.instance.reportEvent(SensorsLogConst.Tasks.CHAT, json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // The config is loaded before anything else reads it.
        CommonConfig.instance.ensureLoaded()
        // The page chain is saved as it was when the chat opened. The navigation and destroy
        // methods write these copies back.
        consumptionSecondPreviousPageBak = SensorsLogReporter.getSpecialPreviousPage()
        consumptionPreviousPageBak = SensorsLogReporter.getDefaultPreviousPage()
        consumptionTriggerPageBak = SensorsLogReporter.getDefaultTriggerPage()
        authorId = arguments?.getString(ARG_PARAM1) ?: "0"
        // A missing id leaves the fragment early with a toast and a finish, except in a roomLive
        // entrance, where it carries on with "0".
        if (authorId == "0") {
            ToastUtils.show("wrong id")
            if (entranceType != ActivityKeys.roomLive) {
                finish()
                return
            }
        }
        // Each field changes only when its key exists. getString with a default returns that
        // default for a key mapped to null, so a null nickname becomes "".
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
        // The presenter is built after the author fields but before from and hello are read, so it
        // sees only the values read above.
        presenter = ChatPresenterImpl(ChatInstanceHolder.instance, this, authorId, authorNickName, authorAvator, chatId)
        arguments?.let { args ->
            if (!args.containsKey(ARG_PARAM4)) {

            } else {
                from = args.getString(ARG_PARAM4, "default")
            }
            if (!args.containsKey(HELLO)) {

            } else {
                val value = args.getString(HELLO)
                if (value != null) {
                    if (!value.isBlank()) {
                        hello = value
                    }
                }
            }
        }
        // Without a Girl in the arguments, a minimal one is built from the other fields, so the
        // presenter always gets one.
        if (girl == null) {
            girl = Girl(authorId, authorAvator, authorNickName, authorAge, authorlocale, authorDesc)
            girl?.gender = authorGender
            girl?.type = authorType
        }
        presenter?.bindGirl(girl!!)
    }

    override fun insertLatestMsg(data: List<ChatItem>, above: Boolean) {
        // above asks for a full re-sync, which the presenter starts through sendSystemMsg.
        // Otherwise the gift hint check runs and the items are inserted one per second.
        if (above) {
            ToastUtils.showIfEnabled("need arrange again")
            presenter?.sendSystemMsg(authorType)
        } else {
            if (data.size > 0) {
                if (checkLastMsgSendTime(data)) {
                    showGiftAnimation()
                }
                requireView().findViewById<RecyclerView>(R.id.list)?.let { Container ->
                    Container.adapter?.let { adapter ->
                        (adapter as ChatAdapter).apply {
                            ThreadUtils.post { insertLatestMsgDelayed(data, adapter, this@ChatFragment) }
                        }
                    }

                    // This scan runs at once while the inserts are still staggered. It takes the
                    // newest gift message sent within the last 20 s (or up to 10 s ahead of the
                    // device clock) and plays its animation. A gift 5 s old plays, one 30 s old
                    // does not, and only one is played.
                    for (i in data.size - 1 downTo 0) {
                        val msg = data[i]
                        if ("gift" == msg.msgType && msg.sendTime <= System.currentTimeMillis() + 10000 && msg.sendTime > System.currentTimeMillis() - 20000) {
                            var gift = GiftModel()
                            if (msg.content.isNotEmpty()) {
                                try {
                                    gift = CommonConfig.instance.gson!!.fromJson(msg.content, GiftModel::class.java)
                                } catch (e: Exception) {
                                    Logger.e("msg_error", msg.content, e)
                                }
                            }
                            showBigGiftMp4Animation(gift)
                            break
                        }
                    }
                }
            }
        }
        Logger.d("11", "insertLatestMsg")
    }

    override fun insertMoreMsg(data: List<ChatItem>, above: Boolean) {
        // Like insertLatestMsg, but the whole batch is appended at once through insertMoreMsgImpl
        // on the main thread.
        if (above) {
            ToastUtils.showIfEnabled("need arrange again")
            presenter?.sendSystemMsg(authorType)
        } else {
            ThreadUtils.post { insertMoreMsgImpl(data, this) }
        }
        Logger.d("11", "insertLatestMsg")
    }

    override fun insertList(historyList: ArrayList<ChatItem>) {
        // Shows the gift hint one second after the history loads, when the user's last text is
        // over 30 s old. The runnable is kept in showGiftHintRb until it runs.
        if (checkLastMsgSendTime(historyList)) {
            // Runs the gift hint task after a 1s delay
            showGiftHintRb = Runnable { clearGiftHintAndShow(this) }
            ThreadUtils.postDelayed(showGiftHintRb!!, 1000L)
        }

        // Any earlier text from this user sets isSendTips. The send button then stops intercepting
        // texts to show the coin tips popup in this chat.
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
                    ThreadUtils.post { updateHistoryAndScroll(adapter, historyList, this@ChatFragment) }
                }
            }
        }
    }


    override fun insertMsg(msg: ChatItem, msgRePay: Boolean) {
        // Posted, so the presenter can call it from any thread.
        ThreadUtils.post { insertMsgAndScroll(this, msgRePay, msg) }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [
        Tag("LIKE_GIRL")
    ])
    /**
     * Marks the girl liked so the menu stops offering Like. The expiry value in the event is not
     * used.
     */
    fun likeSuccess(expireTime: String) {
        girl?.apply {
            liked = true
        }
        ToastUtils.show("Like her success")
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [
        Tag("LOAD_LATEST_MSG")
    ])
    fun loadMsg(content: String) {
        // A LOAD_LATEST_MSG event asks the presenter to reconnect and does not look at the event's
        // content.
        presenter?.reconnect()
    }


    fun msgTipShow() {
        // The tip entry shows only when a lucky notice is configured, the chat is not a virtual
        // account, and the author is not one of the three special accounts. Once a quick message
        // has been sent it is not shown again, but it can still be hidden.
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
        // The adapter updates its last row, and the list scrolls to the last index of its data.
        requireView().findViewById<RecyclerView>(R.id.list)?.let { Container ->
            Container.adapter?.let {
                (it as ChatAdapter).let { adapter ->
                    adapter.notifyLastItemChange(msg)
                    requireView().findViewById<RecyclerView>(R.id.list)?.smoothScrollToPosition((adapter as ChatAdapter).data.size - 1)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A returned ChatItem from the image screen is retried through the presenter and unlocked
        // in the adapter. No item, or no data, changes nothing.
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
            // Other results from the video call leave the chat unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // Inside presenter.run an unqualified call goes to a presenter member of that name
                // first and to this fragment otherwise.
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
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and returned again whenever the view is re-created, so
        // views keep the state they already had.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat, container, false)
        }

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The Girl is written to the saved state under the same key the arguments use for it.
        outState.putSerializable(ARG_PARAM5, girl)
        Logger.e(TAG, "onSaveInstanceState-1")
    }

    override fun onStop() {
        // The presenter's pause is skipped after this author was reported, and pending loads are
        // cancelled in every case.
        if (isUpdateChatList) {
            presenter?.onPause()
        }
        presenter?.cancelLoad()
        super.onStop()
        Logger.e(TAG, "onStop")
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onDestroyView() {
        SensorsLogReporter.setSpecialPreviousPage(consumptionSecondPreviousPageBak)
        SensorsLogReporter.setDefaultPreviousPage(consumptionPreviousPageBak)
        SensorsLogReporter.setSpecialTriggerPage(consumptionTriggerPageBak)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.getSessionId())
        SensorsLogReporter.setFallbackFunction(UserSession.getSessionId())

        // 递归往上
        SensorsLogReporter.setSpecialTriggerPage(SensorsLogReporter.getDefaultPreviousPage())
        SensorsLogReporter.setDefaultPreviousPage(SensorsLogReporter.getSpecialPreviousPage())
        SensorsLogReporter.setSpecialPreviousPage(UserSession.getSessionId())
        // end 递归往上

        super.onDestroyView()

        // The typing indicator is cleared 10 s after the view is destroyed. hideInputing checks
        // for a null view first.
        ThreadUtils.postDelayed(
            hideInputingRunnable,
            10_000
        )
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Any gift hint popup closes while the activity is still alive, and the keyboard flag
        // follows the reported height.
        Logger.e(TAG,"onKeyboardHeightChanged height:$height")
        activity?.let { if (!it.isFinishing){
            activity?.let { if (!it.isDestroyed){
                mGiftPopup?.dismiss()
            } }
        } }
        isKeyboardShow = (height > 0)
        // Only the ROOM_LIVE entrance moves chat_layout itself. Example: if a close reports -48,
        // xHeight becomes 48, and a following height of 700 moves the layout up by 748.
        if(entranceType == ActivityKeys.ROOM_LIVE){
            val relativeLayout: ConstraintLayout = requireView().findViewById(R.id.chat_layout)

            if(height > 0){
                relativeLayout.animate().translationY(-(height + xHeight).toFloat()).setDuration(0).start();
            }else{
                xHeight = abs(height)
                Logger.e(TAG, "xHeight:$xHeight")
                relativeLayout.animate().translationY(0f).setDuration(0).start();
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("PRIVILEGE_UPGRADE")])
    fun privilegeUpgrade(arg: String) {
        // After a privilege upgrade the presenter is torn down through onDestroy and then asked to
        // show WhatsApp for this author type.
        presenter?.onDestroy()
        presenter?.showWhatsapp(authorType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so the adapters exist before the presenter sends system messages
        // and the WhatsApp state. The gift panel is built after them, and any SYSMSG argument is
        // sent last.
        initView()
        presenter?.sendSystemMsg(authorType)
        presenter?.showWhatsapp(authorType)
        PreferenceStore.getInstances().getInt(PrefKeys.authorKey, 0)
        CommonConfig.getInstance().pageNumber

        initGiftPan()
        if (arguments?.containsKey(SYSMSG) == true){
            if (!arguments?.getString(SYSMSG).isNullOrBlank()){
                arguments?.getString(SYSMSG)?.let { sendSysMsg(it) }
            }
        }

    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        // The host activity calls this, and gaining focus starts the keyboard height provider
        // again.
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    override fun refreshTranslatedMsg() {
        // Redraws every row after translations arrive.
        val recyclerView: RecyclerView? = requireView().findViewById(R.id.list)
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "NewApi")
    override fun replaceMsg(itemList: List<ChatItem>, reArrange: Boolean, withWelcome: Boolean) {
        // reArrange starts a re-sync instead of showing the items. Otherwise the gift hint check
        // runs, the adapter's contents are replaced on a posted runnable, and welcome lines are
        // added when asked.
        if (reArrange) {
            ToastUtils.showIfEnabled("need arrange again")
            presenter?.sendSystemMsg(authorType)
        } else {
            if (itemList.size > 0) {
                if (checkLastMsgSendTime(itemList)){
                    showGiftAnimation()
                }

                val recyclerView: RecyclerView? = requireView().findViewById(R.id.list)
                recyclerView?.let {
                    it.adapter?.let { adapter ->
                        adapter as ChatAdapter
                        ThreadUtils.post {
                            adapter.updateMsg(itemList)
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
        // A report for this author, by id or udid, stops onStop from pausing the presenter.
        reporterId?.let {
            if (reporterId == authorId || reporterId == authorUdid){
                isUpdateChatList = false
            }
        }

    }

    fun resendCover(contentUri: String, path: String, chatItem: ChatItem) {
        // Both resend requests are posted to the main thread and handed to the presenter with the
        // item, path and content URI.
        ThreadUtils.post {
            presenter?.resendCover(chatItem, path, contentUri)
        }
    }

    fun resendVideoAndImage(videoPath: String, contentUri: String, chatItem: ChatItem) {
        ThreadUtils.post {
            presenter?.resendVideoAndImage(chatItem, videoPath, contentUri)
        }
    }

    fun sendSysMsg(sysMsg: String) {
        // An empty string is ignored. Otherwise the text goes out as the user's own message
        // (fromId "-1") through the presenter.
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

        // The lastMsg account's input bar cannot be shown again, while hiding it still works.
        if (isVisibility == View.VISIBLE && authorId == CommonConfig.getInstance().lastMsg) {
            return
        }

        val layout: ViewGroup? = requireView().findViewById(R.id.chat_layout)
        layout?.visibility = isVisibility

    }

    override fun setTranslateSwitchStatus(enable: Boolean) {
        // Only the switch icon changes here. showSwitchOn and showSwitchOff also update the
        // adapter.
        if(enable) {
            requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.setImageResource(R.drawable.ic_translateon)
        }else {
            requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.setImageResource(R.drawable.ic_translateoff)
        }
    }

    fun showBuyFailed(s: String) {
        // The toast is shown on the UI thread and only while the fragment has a context.
        ThreadUtils.runOnUiThread {
            context?.let { Toast.makeText(it, s, Toast.LENGTH_SHORT).show() }
        }
    }

    @Subscribe(tags = [Tag("SHOW_BUY_POP")],thread = EventThread.MAIN_THREAD)
    fun showBuyView(msg:String){
        showNoCoinPopu()
    }

    fun showBuyVipAndCoins(
        popType: Int,
        popStyle: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String ,
        clickCallBack: ViewUtils.ClickCallBack,
        buyCallBack: BillingRepository.BuyCallBack,
        author_country:String ,
        subTitle:String? = null, title:String = ""
    ) {
        // popType 0 builds the VIP-only popup from buyReason, the author, the country, the
        // subtitle and the title, and ignores the other texts and clickCallBack. Any other popType
        // builds the VIP and coins popup. Each popup's dismiss clears its field and restores the
        // window.
        if (activity?.isFinishing == true) {
            return
        }
        if(popType == 0) {
            buyEasyVipPopup = activity?.let {
                ViewUtils.createBuyEasyVipPopup(
                    VideoTypeKeys.other,
                    it,
                    PAGE_URL,
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            buyEasyVipPopup = null
                            resetWindow()
                        }
                    },
                    buyCallBack,
                    buyReason,
                    author_id,
                    presenter?.unreadCount ?: 0,
                    VipFeatureKeys.empty,
                    "",
                    author_country,
                    VideoSourceKeys.other,
                    subTitle,
                    title
                )
            }
        } else {
            buyVipAndCoinEasyPopupNew = activity?.let {
                ViewUtils.createBuyVipAndCoinsPopup(
                    it,
                    PAGE_URL,
                    popType,
                    popStyle,
                    buyType,
                    clickCallBack,
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            buyVipAndCoinEasyPopupNew = null
                            resetWindow()
                        }
                    },
                    buyCallBack,
                    btnStr,
                    notEnoughStr,
                    notEnoughBtStr,
                    buyReason,
                    author_id,
                    girlIconUrl,
                    checkBoxStr,
                    buyLabelStr,
                    presenter?.unreadCount ?: 0,
                    authorCountry = author_country
                )
            }
        }

        // Both fields are shown when set. If the keyboard is open it is hidden first and the
        // popups are shown 300 ms later. Errors are swallowed.
        try {
            if (activity?.supportFragmentManager == null || activity?.isFinishing == true || activity?.isDestroyed == true) return
            activity?.let {
                if (!isKeyboardShow && !KeyboardUtils.isSoftInputVisible(it)) {
                    requireView().findViewById<RecyclerView>(R.id.list)?.let { list ->
                        buyVipAndCoinEasyPopupNew?.showAtLocation(list, Gravity.BOTTOM, 0, 0)
                        buyEasyVipPopup?.showAtLocation(list, Gravity.BOTTOM, 0, 0)
                    }
                } else {
                    // Hide the soft keyboard first and show the popup once it has gone
                    Logger.e(TAG, "KeyboardUtils.isSoftInputVisible")
                    KeyboardUtils.hideKeyboard(it)
                    ThreadUtils.postDelayed({
                        view?.findViewById<RecyclerView>(R.id.list)?.let { list ->
                            buyVipAndCoinEasyPopupNew?.showAtLocation(list, Gravity.BOTTOM, 0, 0)
                            buyEasyVipPopup?.showAtLocation(list, Gravity.BOTTOM, 0, 0)
                        }
                    }, 300L)
                }
            }
        } catch (_: Throwable) {
        }
    }

    @Subscribe(tags = [Tag("SHOW_GIFT_HINT_CHAT_DETAIL")], thread = EventThread.MAIN_THREAD)
    fun showGiftEvent(arg:String){
        showGiftAnimation()
    }

    fun showGiftAnimation() {
        // Hint only runs once enough time has passed since the last gift sent
        // (ChatAdapter.getLastSendGiftTime()), so it does not pop up right after one.
        if(System.currentTimeMillis() - ChatAdapter.getLastSendGiftTime() > ChatConfig.minIntervalBetweenPayAndGiftAnim) {
            if(isShowGiftHint){
                return
            }
            val v = requireView().findViewById<ImageView>(R.id.gift)
            if(v == null || v.visibility != View.VISIBLE) return
            // The flag is raised only after the popup and interval checks pass; the popup's
            // dismiss listener clears it.
            if(mGiftPopup != null) return
            val currentTime = System.currentTimeMillis()
            if(currentTime - lastShowGiftTime <= minShowGiftHintInterval) return
            lastShowGiftTime = currentTime
            isShowGiftHint = true

            val context = activity
            if(!(context == null || context.isFinishing || context.isDestroyed)) {
                val content = TextView(context)
                content.setText("Send gifts for quickly reply")
                content.setTextColor(Color.parseColor("#201E1E"))
                content.setPadding(0,0,0,DensityUtils.dp2px(context,5))
                content.gravity = Gravity.CENTER
                content.layoutParams = ViewGroup.LayoutParams(DensityUtils.dp2px(context,264),DensityUtils.dp2px(context,68))
                content.setBackgroundResource(R.drawable.icon_gift_animation_bg)

                // The popup is 264 by 68 dp. It sits directly above the gift icon, shifted left by
                // five eighths of its width. Example: a 660 px wide popup and an icon at x 900
                // give x 488 (660 * 5 / 8 truncates to 412).
                mGiftPopup = PopupWindow(DensityUtils.dp2px(context,264),DensityUtils.dp2px(context,68)).apply {
                    contentView = content
                }

                mGiftPopup?.run {
                    setOnDismissListener {
                        this@ChatFragment.isShowGiftHint = false
                    }
                }

                if(context.isFinishing || context.isDestroyed) {
                    mGiftPopup = null
                    return
                }
                val outLocation = IntArray(2)
                requireView().findViewById<ImageView>(R.id.gift).getLocationOnScreen(outLocation)

                try {
                    mGiftPopup?.showAtLocation(
                        requireView().findViewById<ImageView>(R.id.gift),
                        Gravity.NO_GRAVITY,
                        outLocation[0] - (mGiftPopup?.width ?: 0) * 5 / 8,
                        outLocation[1] - (mGiftPopup?.height ?: 0)
                    )
                    // The shake lasts 800 ms and repeats 5 times. When it ends the popup closes
                    // unless the activity is finishing. A failure to show clears the popup and
                    // animator so a later hint can try again.
                    val shakeAnimator = ViewAnimator.createShakeAnimator(content, 3, 800)!!.apply {
                        repeatCount = 5
                    }
                    animator = AnimatorSet()
                    animator?.play(shakeAnimator)
                    animator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            if (activity?.isFinishing == true || activity?.isDestroyed == true) {
                                mGiftPopup = null
                                return
                            }
                            try {
                                mGiftPopup?.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                animator = null
                                mGiftPopup = null
                            }
                        }
                    })
                    animator?.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                    animator?.cancel()
                    animator = null
                    mGiftPopup = null
                }

            }
        }
    }

    @Subscribe(tags = [Tag("SHOW_INPUTING_STATUS")], thread = EventThread.MAIN_THREAD)
    fun showInputingStatus(girlUdid:String) {
        if(girlUdid == authorId)
            updateInputing(true)
    }

    fun showListGuidePopu() {
        // The guide fills the screen. Tapping its image closes it, because the listener reads
        // popupDialog when tapped, after it has been assigned. It is shown below the list unless
        // the activity is finishing or destroyed.
        val context = this.context ?: return
        var popupDialog: PopupDialog? = null

        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_chat_list_guide_one, null)
        val imageView = contentView.findViewById<ImageView>(R.id.guide_image)

        ImageLoader.with(context).asBitmap().load(R.drawable.chat_list_guide_image_one).into(AvatarBitmapTarget(imageView))
        imageView.clickWithTrigger { popupDialog?.dismiss() }

        popupDialog = PopupDialog.create(context, -1,  -1).setInputMethodMode(2).setContentView(contentView).setBackgroundDimEnable(true).setDimAmount(0.6f).setFocusAndOutsideEnable(false).setSoftInputMode(3).setOnDismissListener { }
        if(activity?.isFinishing == true || activity?.isDestroyed == true ) {

        } else {
            popupDialog?.showAsDropDown(requireView().findViewById<RecyclerView>(R.id.list))
        }
    }

    fun showLoading(s: String) {
        // The dialog is created on first use and reused, and each call only updates its text.
        if (loadingDialog == null) {
            this@ChatFragment.loadingDialog = ViewUtils.createLoadingDialog(activity!!, s, false)
            this@ChatFragment.tipTv = this@ChatFragment.loadingDialog!!.findViewById(R.id.text)
        }
        this@ChatFragment.tipTv?.text = s
        loadingDialog!!.show()
    }

    override fun showLuckyGiftResult(model: GiftModel, count: Int?) {
        // The lucky result is shown through ResultLauncher while the fragment has an activity.
        activity?.let {
            ResultLauncher.showDelayed(it, model, count)
        }
    }

    override fun showNoCoinPopu() {
        // The input stops taking focus before the coins popup opens, so the keyboard stays closed.
        // onEditMsgTouch is the method that turns focus back on.
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusable = false
        showBuyVipAndCoins(
            popType = 1, popStyle =  0,
            btnStr =  resources.getString(R.string.Buy_Vip_And_Coins_tv52),
            notEnoughStr =  "",
            notEnoughBtStr =  "",
            buyReason =  presenter?.authorId ?:"",
            author_id = authorId ?: "",
            girlIconUrl =  AvatarCache.instance.checkUrl(authorId,girl?.avatarList?.getOrNull(0)?.url ?:""),
            checkBoxStr =  "",
            buyLabelStr =  resources.getString(R.string.Buy_Vip_And_Coins_tv53),
            buyType = "coinsPerChat",
            clickCallBack =  NoCoinClickCallBack(),
            buyCallBack =  NoCoinBuyCallBack(),
            author_country = girl?.locale ?: "",
        )
    }

    override fun showSendGiftSuccess(gift: GiftModel) {
        // 更新礼物
        giftPanDialog?.decreaseStoreItem(gift)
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
            // Uses the same shared popup as resendCover. Here resend saves the message again
            // through the presenter.
            if (sendPopup == null) {
                sendPopup = PopupDialog.create().setContentView(activity, R.layout.popu_send_failed)
                    .setFocusAndOutsideEnable(false).apply();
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
            resendBtn?.let {
                ViewClickUtils.setOnSingleClick(it) {
                    presenter?.saveMessage(msg);
                    sendPopup?.dismiss();
                }
            }
            sendPopup?.showAtLocation(
                requireView().findViewById<TextView>(R.id.send),
                Gravity.CENTER,
                0,
                0
            );
        }



    fun updataImageList(girlContentModelDatas: Girl?, momentsImageList2: ArrayList<Video>?) {
        // Caches both values first, so later refreshes reuse them. The strip appears only for a
        // non-empty list, a non-null girl and an adapter on the chat list. A loveLevel of 200 or
        // more hides it.
        momentsImageList = momentsImageList2
        girlDatas = girlContentModelDatas
        if (!momentsImageList2.isNullOrEmpty() && girlContentModelDatas != null) {
            requireView().findViewById<RecyclerView>(R.id.list)?.let {
                if (it.adapter != null) {
                    if (girlDatas?.loveInfo != null && girlDatas!!.loveInfo!!.loveLevel >= 200) {
                        requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.let {
                            it.visibility = View.GONE
                        }
                        return
                    }
                    // Making a ViewStub visible inflates it, so the strip is built on first use.
                    requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.let {
                        it.visibility = View.VISIBLE
                    }
                    requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.let {
                        ViewClickUtils.setOnSingleClick(it) {
                            toAuthor()
                        }
                    }
                    // The caller's list is padded in place, and it is also the cached one. [a, b,
                    // c] becomes [a, b, c, c, c] and [a, b, c, d] becomes [a, b, c, d, c]. Later
                    // calls see 5 items and add nothing, while lists of 1, 2 or 5 and more are
                    // left as they are.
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
        // The switch icon turns off, and the adapter stops showing translations when it exists.
        requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.let {
            it.setImageResource(R.drawable.translateoff)
        }
        if (requireView().findViewById<RecyclerView>(R.id.list)?.adapter != null) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.list)!!.adapter as ChatAdapter
            adapter.setTranslateSwitch(false)
        }
    }

    override fun showSwitchOn() {
        // Shows a toast, turns the switch icon on, and tells the adapter to show translations.
        ToastUtils.instance.show("translation feature enabled")
        requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.let {
            it.setImageResource(R.drawable.translateon)
        }
        if (requireView().findViewById<RecyclerView>(R.id.list)?.adapter != null) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.list)!!.adapter as ChatAdapter
            adapter.setTranslateSwitch(true)
        }
    }

    override fun updataChatHistory() {
        // The adapter clears its history, and nothing else is done here.
        requireView().findViewById<RecyclerView>(R.id.list)?.let {
            it.adapter?.let { adapter ->
                (adapter as ChatAdapter).clearChatHistory()
            }
        }
    }

    /**
     * 当前的副女信息
     */

    override fun updateAssistInfo(info: AssistGirlInfo) {
        // An equal info object is ignored. A time still ahead shows the assisted icon, the ratio
        // as a percentage and a new countdown in place of the old one. Example: 0.25 shows "+25%",
        // and 0.255 also shows "+25%" because toInt truncates. An expiry in the past shows the
        // plain icon without labels.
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
                it.text = "+${(info.assistRatio * 100).toInt()}%"
            }
            requireView().findViewById<TextView>(R.id.count_down_tv)?.let {
                it.visibility = View.VISIBLE
            }
            assistCountDownTimer?.cancel()
            assistCountDownTimer = CountDownTicker(remainTime, this).apply {
                start()
            }
        }
    }

    /**
     * 当前的对话次数限制信息
     */

    override fun upDateCallLimitInfo(info: CallLimitInfo?) {
        // A non-null limit also hides the strategy and say-hello panels and restores the input,
        // while the Compose tips read the new value.
        callLimitInfo.value = info
        info?.apply {
            hideStrategyMsgLayout()
        }
    }

    @Subscribe(tags = [Tag("NEW_MESSAGE_AUTHOR_ID")], thread = EventThread.MAIN_THREAD)
    fun update(content: String) {
        // The content must split on "_" into exactly two parts. "123_hello" sends "hello" when
        // authorId is "123", while "123_hi_there" has three parts and is ignored. Errors are
        // swallowed.
        if (content.trim { it <= ' ' }.isNotEmpty()) {
            try {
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

    private fun showSuccessPopuLambda2(content: String) {
        // Shows the given text in the shared send popup. Both buttons only close it, which
        // replaces any resend action set earlier.
        if(sendPopup == null) {
            sendPopup = PopupDialog.create().setContentView(activity, R.layout.popu_send_failed)
                .setFocusAndOutsideEnable(false).apply()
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

    override fun updateAuthor(girlInfo: Girl) {
        // The server's profile replaces girl, the type and the blocked flag, and then fills the
        // guard badge, SMS icon and header.
        this@ChatFragment.girl = girlInfo
        this.authorType = girlInfo.type
        this.blocked = girlInfo.blocked
        this.showGuardGirl(girlInfo)
        // The SMS icon needs the server flag, a type other than real and an author outside the
        // three special accounts.
        if (girlInfo.showSmsNotifyCgIcon && this.authorType!="real" &&
            this.authorId != CommonConfig.instance.officialUdid2 &&
            this.authorId != CommonConfig.instance.lastMsg &&
            this.authorId != CommonConfig.instance.badgeCounts) {
            requireView().findViewById<ImageView>(R.id.iv_sms)?.visibility =View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.iv_sms)?.visibility =View.GONE
        }
        this.updateAuthorDetail(girlInfo)
        val roomInfo = girlInfo.roomInfo
        // A live preview is bound once, when the room reports play seconds and no controller
        // exists yet. Tapping it tries the call-limit hint first and falls back to the video call
        // flow.
        if (roomInfo != null && roomInfo.playSec > 0 && liveController == null) {
            liveController = AuthorLiveController()
            val portrait = girlInfo.avatarList?.getOrNull(0)?.url ?: ""
            liveController?.bind(
                requireView().findViewById<TextureView>(R.id.live_textureview),
                requireView().findViewById<DragLayout>(R.id.live_draglayout),
                activity,
                roomInfo,
                portrait,
                {
                    val fromCallLimit = activity?.let {
                        com.example.PopuWindows.PopuWindowsHint.showCallLimitHint(
                            it,
                            callLimitInfo.value,
                            authorId,
                            { },
                            { }
                        )
                    } ?: false
                    if (fromCallLimit == false) {
                        videoCallButtonClick()
                    }
                }
            )
            liveController?.checkAndPullStream()
        }

        // Unlocked with no number hides the WhatsApp entry. Unlocked with a number shows it for
        // non-real authors. Locked hides it for real authors and shows the coin icon with one
        // wobble for others.
        if (girlInfo.unLockWhatsappNum && (girlInfo.whatsAppNum==null || (girlInfo.whatsAppNum?.isNullOrBlank()== true))) {// unlocked but no number: hide the WhatsApp entry
            requireView().findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.GONE
            return
        }
        if (girlInfo.unLockWhatsappNum && girlInfo.whatsAppNum!=null && girlInfo.whatsAppNum?.isNullOrBlank() == false) {// unlocked with a number: show the account
            if (authorType != "real") {
                requireView().findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.whatapp_account_layout)?.clickWithTrigger {}
                requireView().findViewById<TextView>(R.id.whatapp_account)?.text = girlInfo.whatsAppNum.toString()
            }
        } else {
           if (authorType=="real"){
               requireView().findViewById<FrameLayout>(R.id.whatsapp_lay).visibility = View.GONE
           }else{
               requireView().findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.VISIBLE
               requireView().findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility = View.GONE
               requireView().findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.VISIBLE
               val whatsappFloat = ViewAnimator.createWobbleAnimator(requireView().findViewById<ImageView>(R.id.whatapp_need_coin), 1f)
               whatsappFloat?.repeatCount  = 1
               whatsappFloat?.start()
               requireView().findViewById<ImageView>(R.id.whatapp_need_coin)?.clickWithTrigger {
                   // Uses the same rule as the other WhatsApp entries for choosing between the
                   // purchase popup and the not-enough sheet, but with this config's own accessor
                   // names. The callbacks here do nothing.
                   if (CommonConfig.instance.canAccessPage("coinsPerWhatsapp") || CommonConfig.instance.levelOrdinal != 0 || CommonConfig.instance.supportedPayTypes() == null || !CommonConfig.instance.supportedPayTypes()?.contains("whatsapp")!!) {
                       showBuyVipAndCoins(
                           1,
                           0,
                           resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(CommonConfig.instance.unlockCoinCost().toString()),
                           resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                           resources.getString(R.string.Buy_Vip_And_Coins_tv15).format(CommonConfig.instance.unlockCoinCost().toString()),
                           "unlock_whatsapp",
                           authorId,
                           AvatarCache.instance.checkUrl(authorId, girl?.avatarList?.getOrNull(0)?.url?:""),
                           "",
                           resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                           "coinsPerWhatsapp",
                           { },
                           object : BillingRepository.BuyCallBack {
                               override fun buyFailed(msg: String) {}
                               override fun buySuccess(orderNum: Int) {}
                           },
                           girl?.locale?:""
                       )
                   }else{
                       val activity = activity as? BasePayActivity
                       activity?.showNotEnough(
                           activity.BUY_TYPE_WHATSAPP,
                           requireView().findViewById<AppCompatEditText>(R.id.edit_msg),
                           2,
                           object : PayClickCallback {},
                           2,
                           false,
                           null
                       )
                   }
               }
           }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_BLOCKED_STATE")])
    fun updateBlockedState(state: String) {
        // Any state other than the cancel key marks the chat blocked.
        blocked = state != CancelKeys.cancel
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_CANCEL_GIFT")])
    fun updateCancelGift(model: CommandModel?) {
        // A null command is ignored, and any other is passed to the presenter.
        presenter?.handleCommand(model ?: return)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("BUY_PRODUCT_SUCCESS")])
    fun updateCoin(i: String) {
        // After a purchase the call limit is cleared when a VIP level was required, the user's VIP
        // is within its expiry, and the user's rank in levelMap is at least the required one. The
        // SMS button is refreshed either way.
        callLimitInfo.value?.let {
            if (!it.callLimitVipLevel.isNullOrEmpty() &&
                CommonConfig.instance.isWithinExpiry() &&
                (levelMap[CommonConfig.instance.userLevel] ?: -2) >= (levelMap[it.callLimitVipLevel] ?: -1)
            ) {
                upDateCallLimitInfo(null)
            }
        }
        smsSendBtnUpdateStatus()
    }

    override fun updateGiftMenu(bean: WishGiftBean?) {
        // A null bean or an empty list hides the wish-list button. Otherwise a new adapter is
        // built and the button opens and closes the list. A tap on an item asks the presenter to
        // buy one of it for this author and reports the click.
        var giftMenuList: List<GiftMenuModel>? = null
        bean?.let {
            giftMenuList = it.itemList
        }
        if (giftMenuList.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.GONE
            return
        }
        giftMenuAdatper = GiftMenuAdapter(R.layout.adapter_gift_menu_item, giftMenuList?.toMutableList())
        requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.clickWithTrigger {
            SensorsLogReporter.reportSkillGiftClick(
                PAGE_URL,
                authorId,
                girl?.locale ?: ""
            )
            requireView().findViewById<RecyclerView>(R.id.rv_gift_menu)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu_close)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_gift_menu_title)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.GONE

            val params = JSONObject()
            try {
                EventReporter.instance.reportEvent(SensorsLogSender.Events.click_msg_detail_herWish, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_menu_close)?.clickWithTrigger {
            requireView().findViewById<RecyclerView>(R.id.rv_gift_menu)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu_close)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_gift_menu_title)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.VISIBLE
        }

        requireView().findViewById<RecyclerView>(R.id.rv_gift_menu)?.let {
            it.adapter = giftMenuAdatper
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.addItemDecoration(SpaceItemDecoration(0, DensityUtils.dp2px(7.5f)))
            giftMenuAdatper?.setOnItemClickListener { adapter, view, position ->
                val giftItem = giftMenuList?.get(position)
                presenter?.startBuyGift(
                    from = "giftMenu",
                    target = authorId,
                    id = giftItem?.itemId.toString(),
                    nDiamond = 0,
                    quantity = 1
                )
                SensorsLogReporter.reportSkillGiftItemClick(
                    PAGE_URL,
                    authorId,
                    giftItem?.moreInfo ?: "",
                    giftItem?.wishItemId.toString(),
                    girl?.locale ?: ""
                )
            }
        }
        // The roomLive entrance hides the button even when there is a list.
        if (this@ChatFragment.entranceType == ActivityKeys.roomLive) {
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_gift_menu)?.visibility = View.VISIBLE
        }
    }

    override fun updateLockedMsg(msg: ChatItem) {
        // The locked message is retried and unlocked in place, and the moments strip is refreshed.
        presenter?.retryMessage(msg)
        requireView().findViewById<RecyclerView>(R.id.list)?.adapter?.let {
            (it as ChatAdapter).unlockMsg(msg)
            updataImageList(girlDatas, momentsImageList)
        }
    }

    @Subscribe(
        tags = [Tag("REMAIN_MSG_TIME")],
        thread = EventThread.MAIN_THREAD
    )
    fun updateMsgTimes(time: String) {
        // Once a limit is known, a larger remaining count is ignored
        if (time.toInt() > freeTime && freeTime != -1) {
            return
        }
        if (time.toInt() > 0) {
            if (authorId != (CommonConfig.instance.officialUdid2) && authorId != (
                        CommonConfig.instance.badgeCounts)
            ) {
                val editMsg = view!!.findViewById<AppCompatEditText>(R.id.edit_msg)
                editMsg?.hint = ""
            }
            freeTime = time.toInt()
        } else if (time.toInt() <= 0) {
            if (authorId != (CommonConfig.instance.officialUdid2) && authorId != (
                        CommonConfig.instance.badgeCounts)
            ) {
                val editMsg = view!!.findViewById<AppCompatEditText>(R.id.edit_msg)
                editMsg?.hint = ""
            }
            freeTime = -1
        }
    }

    fun updateMsgView(realUdid2: String?, type: Int, baseChatModel: HistoryListModel) {
        // The udid, type and history model are passed to the presenter, and a null udid is sent as
        // "".
        if (presenter != null) {
            presenter!!.loadHistory(realUdid2 ?: "", type, baseChatModel)
        }
    }

    override fun updateSayHelloMsgShow(show: Boolean?) {
        // false jumps to the last row, using index 299 when there is no adapter. true
        // smooth-scrolls 1300 px down. A null show throws inside the try and is swallowed.
        ThreadUtils.runOnUiThread {
            try {

                val chatRv = view?.findViewById<RecyclerView>(R.id.list)
                if (!show!!) {
                    chatRv?.scrollToPosition((chatRv.adapter?.itemCount ?: 300) - 1)
                } else {
                    chatRv?.smoothScrollBy(0, 1300)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun updateStrategyMsgShow(msg: ChatItem, show: Boolean?) {
        var msgModel = ChatContentModel()
        // Empty content keeps a default model, and parse failures are only logged.
        if (msg.content.isNotEmpty()) {
            try {
                msgModel =
                    CommonConfig.instance.gson!!.fromJson(msg.content, ChatContentModel::class.java)

            } catch (e: Exception) {
                Logger.d(TAG, msg.content, e)
            }
        }
        ThreadUtils.runOnUiThread {
        }

    }

    override fun showError() {
    }

    private fun hideAnimation(){

    }

    @Subscribe(
        tags = [Tag("HIDE_POPUP")],
        thread = EventThread.MAIN_THREAD
    )
    fun hidePop(content: String) {
    }

    override fun updateCoin() {
        // A gift went out: the balance is the server's again.
        CommonConfig.instance.refreshProfile()
    }

    override fun updateWhatsapp(whatsAppResponse: WhatsAppResponse) {
        // The number is shown and the consume is recorded only for code 0, a non-blank number and
        // a non-real author. Every other case, a real author's included, shows the toast and hides
        // the entry.
        if (whatsAppResponse.code == 0 && !whatsAppResponse.data.isNullOrBlank() && authorType != "real") {
            view!!.findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility =
                View.VISIBLE
            view!!.findViewById<TextView>(R.id.whatapp_account)?.text =
                whatsAppResponse.data.toString()
            view!!.findViewById<LinearLayout>(R.id.whatapp_account_layout)?.clickWithTrigger {
            }
            CommonConfig.instance
                .recordConsume("coinsPerWhatsapp", authorId, consumeLogModel)
        } else {
            ToastUtils.show("The girl hasn't update her whatsapp")
            view!!.findViewById<FrameLayout>(R.id.whatsapp_lay)?.visibility = View.GONE
        }
    }
}
