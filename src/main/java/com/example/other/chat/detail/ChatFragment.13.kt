package com.example.other.chat.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.VipFeatureKeys
import com.example.cache.AvatarCache
import com.example.config.AdManager
import com.example.config.BillingRepository
import com.example.config.ChatConfig
import com.example.config.ImageLoader2
import com.example.config.KeyboardUtils
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ViewAnimator
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.bindClickNoDouble
import com.example.config.dialog.gift.lucky.ResultLauncher
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyCoinsPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.opensource.svgaplayer.SVGAImageView
import keyboard.KeyboardHeightListener

@StabilityInferred(parameters = 0)
class ChatFragment:
    ChatView, KeyboardHeightListener, BaseViewPagerFragment() {

    private val TAG = this::class.java.simpleName
    var presenter: ChatPresenterApi? = null

    var animator: AnimatorSet? = null


    override fun setTranslateSwitchStatus(enable: Boolean) {
        if(enable) {
            // requireView() throws if called before the view exists or after it is destroyed.
            requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.setImageResource(R.drawable.ic_translateon)
        }else {
            requireView().findViewById<ImageView>(R.id.iv_translate_switch)?.setImageResource(R.drawable.ic_translateoff)
        }
    }

    var notifyRootView: View? = null
    var isShowGiftHint = false
    private var buyEasyVipPopup: BuyEasyVipPopup? = null
    private var buyVipAndCoinEasyPopupNew: BuyEasyCoinsPopupNew? = null

    private var girl:Girl? = null
    private var loadingDialog: Dialog? = null
    var mGiftPopup: PopupWindow? = null
    var tipTv: TextView? = null
    var resendBtn: Button? = null
    var sendTip: TextView? = null
    var svga_iv_hand: SVGAImageView? = null
    var isSendTips = false
    var playRequestCode = 0

    val PAGE_URL: String
    var replyMsgId: String
    var replyMsgStr: String


    private var authorId: String? = "0"

    var onBannerAdListener: AdManager.OnAdReadyListener

    fun showBuyFailed(s: String) {
        // Posted to the UI thread so it can be called from billing callbacks. No toast appears
        // once the fragment has no context.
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
        // A finishing activity gets no popup. Below, a missing activity leaves both factories
        // unused and the fields set to null.
        if (activity?.isFinishing == true) {
            return
        }
        // popType 0 builds the VIP-only popup; any other value builds the combined VIP and coins
        // popup with popType and popStyle passed through.
        if(popType == 0) {
            buyEasyVipPopup = activity?.let {
                ViewUtils.createBuyEasyVipPopup(
                    VideoTypeKeys.other,
                    it,
                    PAGE_URL,
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            // Clearing the field on dismiss lets the next call build a fresh popup
                            // instead of reusing a closed one.
                            buyEasyVipPopup = null
                            resetWindow()
                        }
                    },
                    buyCallBack,
                    buyReason,
                    author_id,
                    presenter?.getUnreadCount() ?: 0,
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
                ViewUtils.createBuyVipAndCoinsPopupWithDefaults(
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
                    presenter?.getUnreadCount() ?: 0,
                    country = author_country
                )
            }
        }

        try {
            // Any failure while showing is swallowed by the catch below, so the caller never sees
            // an exception from this step.
            if (activity?.supportFragmentManager == null || activity?.isFinishing == true || activity?.isDestroyed == true) return
            activity?.let {
                // Shows at once only when both keyboard checks agree it is hidden; otherwise the
                // keyboard is closed first.
                if (!isKeyboardShow() && !KeyboardUtils.isSoftInputVisible(it)) {
                    requireView().findViewById<RecyclerView>(R.id.list)?.let { list ->
                        buyVipAndCoinEasyPopupNew?.a0(list, Gravity.BOTTOM, 0, 0)
                        buyEasyVipPopup?.a0(list, Gravity.BOTTOM, 0, 0)
                    }
                } else {
                    // Hide the soft keyboard first and show the popup once it has gone
                    Logger.e(TAG, "KeyboardUtils.isSoftInputVisible")
                    KeyboardUtils.hideSoftInput(it)
                    ThreadUtils.runOnUiThreadDelayed({
                        // Uses view? rather than requireView(), because the fragment's view may be
                        // gone by the time the 300 ms delay runs.
                        view?.findViewById<RecyclerView>(R.id.list)?.let { list ->
                            buyVipAndCoinEasyPopupNew?.a0(list, Gravity.BOTTOM, 0, 0)
                            buyEasyVipPopup?.a0(list, Gravity.BOTTOM, 0, 0)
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
        // Hint only runs once enough time has passed since the last payment
        // (ChatAdapter.lastPayTime), so it does not pop up right after a purchase.
        if(System.currentTimeMillis() - ChatAdapter.lastPayTime > ChatConfig.minIntervalBetweenPayAndGiftAnim) {
            if(isShowGiftHint){
                return
            }
            val v = requireView().findViewById<ImageView>(R.id.gift)
            if(v == null || v.visibility != View.VISIBLE) return
            // The flag is raised before the popup and interval checks, so an early return below
            // leaves it set; only the popup's dismiss listener clears it.
            isShowGiftHint = true
            if(mGiftPopup != null) return
            val currentTime = System.currentTimeMillis()
            // lastShowGiftTime lives in the companion object, so the interval applies across all
            // ChatFragment instances in the process, not per chat.
            if(currentTime - lastShowGiftTime <= minShowGiftHintInterval) return
            lastShowGiftTime = currentTime

            val context = activity
            if(!(context == null || context.isFinishing || context.isDestroyed)) {
                val content = TextView(context)
                content.setText("Send gifts for quickly reply")
                content.setTextColor(Color.parseColor("#201E1E"))
                content.setPadding(0,0,0,ya.e_2.a(context,5))
                content.gravity = Gravity.CENTER
                content.layoutParams = ViewGroup.LayoutParams(ya.e_2.a(context,264),ya.e_2.a(context,68))
                content.setBackgroundResource(R.drawable.icon_gift_animation_bg)

                // The same size is passed to the PopupWindow and the TextView, so the bubble fills
                // the window exactly.
                mGiftPopup = PopupWindow(ya.e_2.a(context,264),ya.e_2.a(context,68)).apply {
                    contentView = content
                }

                mGiftPopup?.run {
                    // Dismissing the popup, whether from the animation end or elsewhere, re-allows
                    // the hint.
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
                    // Anchored above the gift icon and shifted left by 5/8 of its width. For
                    // example, with the icon at x=1000, y=1800 and a 400x100 popup, it lands at
                    // (750, 1700).
                    mGiftPopup?.showAtLocation(
                        requireView().findViewById<ImageView>(R.id.gift),
                        Gravity.NO_GRAVITY,
                        outLocation[0] - (mGiftPopup?.width ?: 0) * 5 / 8,
                        outLocation[1] - (mGiftPopup?.height ?: 0)
                    )
                    // repeatCount = 5 means the shake plays six times in total before
                    // onAnimationEnd fires.
                    val shakeAnimator = ViewAnimator.createShakeAnimator(content, 3, 800)!!.apply {
                        repeatCount = 5
                    }
                    animator = AnimatorSet()
                    animator?.play(shakeAnimator)
                    animator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // If the activity is going away, the reference is dropped without
                            // calling dismiss.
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

    var showGiftHintRb:Runnable? = null
    var sendPopup: od.b_2? = null
    var moveConfirmPop: od.b_2? = null
    var isVAccount: Boolean = false

    @Subscribe(tags = [Tag("SHOW_INPUTING_STATUS")], thread = EventThread.MAIN_THREAD)
    fun showInputingStatus(girlUdid:String) {
        // Only typing events for the current chat partner update the indicator. authorId starts as
        // "0" until it is assigned.
        if(girlUdid == authorId)
            updateInputing(true)
    }

    var xHeight = 0

    fun showListGuidePopu() {
        val context = this.context ?: return
        // Declared before the dialog is built so the click lambda can dismiss it once it is
        // assigned.
        var popupDialog: za.a_2? = null

        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_chat_list_guide_one, null)
        val imageView = contentView.findViewById<View>(R.id.guide_image)

        ImageLoader2.with(context).asBitmap().load(R.drawable.chat_list_guide_image_one).into(AvatarBitmapTarget(imageView))
        imageView.bindClickNoDouble { popupDialog?.dismiss() }

        popupDialog = za.b_2.c(context, -1,  -1).O(2).V(contentView).d(true).b(0.6f).F(false).E(3).h { }
        // When the activity is finishing or destroyed, the dialog is built but never shown.
        if(activity?.isFinishing == true || activity?.isDestroyed == true ) {

        } else {
            popupDialog?.W(requireView().findViewById<RecyclerView>(R.id.list))
        }
    }

    fun showLoading(s: String) {
        // The dialog is built once and reused; later calls only update its text. activity!! throws
        // if the fragment is detached on the first call.
        if (loadingDialog == null) {
            this@ChatFragment.loadingDialog = ViewUtils.createLoadingDialog(activity!!, s, false)
            this@ChatFragment.tipTv = this@ChatFragment.loadingDialog!!.findViewById(R.id.text)
        }
        this@ChatFragment.tipTv?.text = s
        loadingDialog!!.show()
    }

    override fun showLuckyGiftResult(model: GiftModel?, count: Int?) {
        activity?.let {
            ResultLauncher.show(it, model, count)
        }
    }

    override fun showNoCoinPopu() {
        // The message field is made non-focusable before the popup opens, and this method never
        // makes it focusable again.
        requireView().findViewById<AppCompatEditText>(R.id.edit_msg)?.isFocusable = false
        showBuyVipAndCoins(
            popType = 1, popStyle =  0,
            btnStr =  resources.getString(R.string.Buy_Vip_And_Coins_tv52),
            notEnoughStr =  "",
            notEnoughBtStr =  "",
            buyReason =  presenter?.getAuthorId() ?:"",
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

    companion object {
        private val minShowGiftHintInterval: Int
        private var lastShowGiftTime = 0L
        fun newInstance5(
        bundle: Bundle?,
        entranceType: String?,
    ): ChatFragment = ChatFragment().apply {
            // The bundle is attached as is and may be null.
            arguments = bundle

            this.entranceType = entranceType
        }
        val argParam1: String get() = ARG_PARAM1
        val argParam2: String get() = ARG_PARAM2
        val argParam3: String get() = ARG_PARAM3
        val argParam7: String get() = ARG_PARAM7
        val argParam8: String get() = ARG_PARAM8

        val argParam10: String get() = ARG_PARAM10
        val argParam12: String get() = ARG_PARAM12
        val sendTimeMap: HashMap<String, Long> get() = smsSendTimeMap
    }
}
