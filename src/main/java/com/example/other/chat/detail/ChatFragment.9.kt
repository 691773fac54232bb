package com.example.other.chat.detail

import android.animation.AnimatorSet
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.config.AdManager
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.DeviceIdentity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.AssistGirlInfo
import com.example.config.model.CallLimitInfo
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.DensityUtils
import com.example.other.R
import com.example.other.author.AuthorLiveController
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.ChatViewHolder
import com.opensource.svgaplayer.SVGAImageView
import io.reactivex.disposables.CompositeDisposable
import app.notify.control.NoticeBanner
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import popup.PopupDialog
import popup.PopupDialog as PopupBuilder

class ChatFragment : BaseViewPagerFragment(), ChatView, KeyboardHeightListener {
    var adChoicesContainer: LinearLayout? = null
    var adView: View? = null
    lateinit var adapter: ChatTipAdapter
    var animator: AnimatorSet? = null
    var cancelBtn: Button? = null
    var emojiPopup: PopupDialog? = null
    var giftHintRightEdge = 0
    var giftPanDialog: GiftPanDialog2? = null
    var giftPopu: PopupDialog? = null
    var giftView: ImageView? = null
    var girl: Girl? = null
    var girlDatas: Girl? = null
    var hasAddGiftView = false
    var iconGifg: ImageView? = null
    var iconPhoto: ImageView? = null
    var iconTranslate: ImageView? = null
    var iconVideo: ImageView? = null
    var keyboardHeightProvider: KeyboardHeightProvider? = null
    var lastInputingShowTime = 0L
    var lastTimeSmsAnim = 0L
    var launcher: ActivityResultLauncher<out Any>? = null
    var liveController: AuthorLiveController? = null
    var mGiftPopup: PopupWindow? = null
    var moveConfirmPop: PopupBuilder? = null
    var resendBtn: Button? = null
    var sendPopup: PopupBuilder? = null
    var sendTip: TextView? = null
    var showGiftHintRb: Runnable? = null
    var svga_iv_hand: SVGAImageView? = null
    var tipTv: TextView? = null

    var chatId = 0
    var presenter: ChatPresenterApi? = null

    var authorId: String? = "0"
    var authorNickName = ""
    var authorAvator = ""
    var authorAge = 0
    var authorDesc = ""
    var authorType = "mock"
    var authorGender = "female"
    var authorUdid = ""
    var authorlocale = ""
    var hello = ""
    var from = ""
    var freeTime = -1
    var blocked = false
    var xHeight = 0
    /**
     * A Compose state holder, so readers recompose when the value is replaced.
     */
    var callLimitInfo: MutableState<CallLimitInfo?> = mutableStateOf(null)
    var assistGirlInfo: AssistGirlInfo? = null
    var momentsImageList: ArrayList<Video>? = null
    val TAG: String = ChatFragment::class.java.simpleName
    private var entranceType: String? = ""

    var consumptionSecondPreviousPageBak: String? = null
    var consumptionPreviousPageBak: String? = null
    var consumptionTriggerPageBak: String? = null
    var replyMsgId: String? = null
    var replyMsgStr: String? = null
    var hideInputingRunnable: Runnable? = null
    var onBannerAdListener: AdManager.BannerAdListener? = null
    var emojiPopupDimiss = false
    val levelMap: Map<String, Int> = HashMap()
    var playRequestCode = 0
    val RESULT_PICK_IMAGE = 100
    val RESULT_PICK_VIDEO = 101
    val videoCallRequestCode = 102

    companion object {
        val ARG_PARAM1 = "authorId"
        val ARG_PARAM2 = "nickName"
        val ARG_PARAM3 = "userIcon"
        val ARG_PARAM7 = "userAge"
        val ARG_PARAM8 = "userBirthday"
        val ARG_PARAM10 = "authorudid"
        val ARG_PARAM12 = "callLimitInfo"

        // send time of each sms message
        var smsSendTimeMap = HashMap<String, Long>()
            /**
             * Only the reference has a private setter. Any caller can still add entries, and every
             * instance of this fragment shares the one map.
             */
            private set

        fun newInstance5(
            bundle: Bundle?,
            isPhotoAlbum: String?,
        ): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            // This is kept in a field, not in the arguments bundle, so a fragment that the system
            // recreates starts with the default empty value.
            fragment.entranceType = isPhotoAlbum
            return fragment
        }
    }

    override fun fetchVideo() {
        // This does nothing until a launcher is assigned.
        launcher?.let {
            SystemUtil.launchMediaPicker(it, "PICK_VIDEO")
        }
    }

    fun finish() {
        CommonConfig.getInstance().setChatId(-1)
        activity?.finish()
    }

    override fun getConsumeLogModel(): ConsumeLogModel {
        return ConsumeLogModel().apply {
            // The empty-string fallbacks keep the log fields non-null when the author or girl is
            // missing.
            girlUdid = authorId ?: ""
            girlCountry = girl?.locale ?: ""
            cgLibrary = girl?.cgLibrary ?: ""
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    var loadingDialog: Dialog? = null

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun hideProgress(chatItem: ChatItem) {
        // This needs a live view; view!! throws if it runs after the view is destroyed.
        val recyclerView: RecyclerView? = view!!.findViewById(R.id.list)
        recyclerView?.run {
            adapter?.run {
                // This assumes the list adapter is a ChatAdapter; any other adapter makes the cast
                // throw.
                val pos: Int = (this as ChatAdapter).hideProgress(chatItem)
                // This is null when the row is not laid out. Then only the adapter-side progress
                // state changes.
                val failHolder: RecyclerView.ViewHolder? = view!!.findViewById<RecyclerView>(R.id.list)?.findViewHolderForLayoutPosition(pos)
                if (failHolder is ChatViewHolder) {
                    failHolder.progress.visibility = View.GONE
                    failHolder.cancel.visibility = View.GONE
                    chatItem.fromId = DeviceIdentity.currentUserId()
                }
            }
        }
    }


    var notifyRootView: View? = null

    // Inflates the notify banner once and places the main layout below it
    fun initNotifyView() {
        // The ViewStub leaves the hierarchy once inflated, so a second lookup would return null;
        // this guard inflates only once.
        if (notifyRootView == null) {
            notifyRootView = view!!.findViewById<ViewStub>(R.id.vs_all_station_notify)?.inflate()
            val clAll = view!!.findViewById<ConstraintLayout>(R.id.get_layout_all)
            // This cast is to a non-null type, so the layout must contain get_layout_all.
            val params = clAll?.layoutParams as ConstraintLayout.LayoutParams
            params.topToBottom = R.id.cl_notify_rootview // 使用ConstraintLayout的约束方法设置

            // The params are changed in place, so a new layout pass is needed for the constraint
            // to apply.
            clAll?.requestLayout()
        }
        // If the stub was missing, notifyRootView stays null and creation is retried on the next
        // call.
        if (allStationNotifyController == null) {
            // 42.4dp is subtracted from the cached dimension; at density 2.0 that is about 85px.
            allStationNotifyController = notifyRootView?.let { NoticeBanner(it, CommonConfig.getInstance().getCachedDimension() - DensityUtils.dpToPx(42.4f)) }
        }
    }

    var allStationNotifyController: NoticeBanner? = null
}
