/*
 * Shows a full-screen purchase popup with a VIP page and a coin page in a ViewPager2, and sends
 * the chosen SKU either to Google Play billing through BillingRepository or to an external web
 * payment page through PayUtils.openExtraPayPage. bindViews finds the views, builds and connects
 * the BillingRepository, creates the two fragments and picks the default payment method.
 * onContentReady then wires the buy button, sets its text and selects initialTab. Selected SKUs,
 * the coin count, free-call state and pager height arrive through RxBus subscribers, which receive
 * events only between registration in onCreated and unregistration in onDismissed. Installment
 * SKUs open a detail dialog instead of a purchase, and onDismiss closes billing connections, logs
 * the close and counts dismissals to decide when product data is fetched again.
 */
package com.example.config.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserIdProvider
import api.ApiManager
import popup.Popup
import app.constants.PaymentKeys
import app.constants.PrefKeys
import app.constants.VideoTypeKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.coin.ui.add.PopCoinFragmentNew
import com.example.coin.ui.add.PopVipFragmentNew
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.ViewUtils
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.ChatProducts
import com.example.config.model.FreeCardBean
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import popupwindow.SwitchPayPopup

/**
 * The overridden hooks must run in order: bindViews fills fragments, billingRepository and
 * viewPager, which the buy button and selectTab in onContentReady then use. onShow logs the
 * display, and the two dismiss hooks release the RxBus registration and the billing connections.
 */
class BuyEasyPopupNew : Popup<BuyEasyPopupNew>() {
    private var vipTab: TextView? = null
    private var leftLine: View? = null
    private var coinTab: TextView? = null
    private var rightLine: View? = null
    private var viewPager: ViewPager2? = null

    private var coinNum: TextView? = null
    private var coinIcon: ImageView? = null
    private var girlIcon: ImageView? = null
    private var payPal: ImageView? = null
    private var payPalExtraLayout: LinearLayout? = null
    private var payPalExtra: TextView? = null
    private var payPalOk: ImageView? = null
    private var googlePlayOk: ImageView? = null
    private var googlePlay: ImageView? = null
    private var buyButton: TextView? = null
    private var buyLabel: TextView? = null
    private var checkBox: AppCompatCheckBox? = null
    private var iconLayout: ConstraintLayout? = null
    private var payLayout: ConstraintLayout? = null

    /**
     * Avatar source, also passed to the coin fragment; values starting with "file:/" are loaded as
     * local paths.
     */
    private var imageUrl: String? = null
    private var buyLabelText: String? = null
    private var sourceChannel: String? = null
    private var referrer: String? = null
    private var pageId: String? = null
    private var pageUrl: String? = null
    private var authorId: String? = null
    private var popType: String? = null
    private var buttonText: String? = null
    private var altButtonText: String? = null
    /**
     * Level handed to whichever fragment matches initialTab; the other fragment receives 0.
     */
    private var vipLevel = 0
    private var payLevel = 0

    /**
     * Becomes true after the first close attempt, whether or not the continue-pay hint was shown,
     * so every later close tap dismisses the popup immediately.
     */
    private var continuePayShown = false

    private var msg: String? = null
    /**
     * Page shown first; it also decides which fragment gets vipLevel. Only 0 and 1 create
     * fragments, so any other value leaves the pager empty.
     */
    private var initialTab = 0
    /**
     * Written only by selectVipTab and selectCoinTab. The Google Play click, showFreeCall and the
     * RxBus SKU subscribers read it to decide which SKU or section applies.
     */
    private var currentTab = 0      //标注用户选择哪一项： 0 vip  1 coin

    /**
     * Receives enoughClick(0) when the buy button finds access already granted, and enoughClick(1)
     * from dismissPopup.
     */
    private var clickCallBack: ViewUtils.ClickCallBack? = null
    private var activity: FragmentActivity? = null
    /**
     * Filled once in bindViews with the VIP fragment at index 0 and the coin fragment at index 1;
     * the pager adapter and the buy button both depend on that order.
     */
    private val fragments = ArrayList<Fragment>()
    private var billingRepository: BillingRepository? = null
    private var messageCallback: BillingCallbackStubAlt? = null
    /**
     * Latest SKUs reported by the fragments over RxBus, one per tab, read by the Google Play and
     * PayPal icon clicks.
     */
    private var selectedCoinSku: SkuModel? = null
    private var selectedVipSku: SkuModel? = null
    /**
     * SKU of the most recent purchase attempt from any path; cleared in both dismiss hooks.
     */
    private var selectedSku: SkuModel? = null
    /**
     * Position from the first confirmed SKU, null until then. It limits which later confirmations
     * replace the special offer, and it decides which purchase call the special-offer tap makes.
     */
    private var selectedPosition: Int? = null
    private var clickListener: ViewUtils.SkuSelectListener? = null
    private var specialOffer: View? = null
    private var specialOfferCoin: TextView? = null
    private var specialOfferMoney: TextView? = null
    private var specialOfferTime: TextView? = null
    /**
     * Countdown for the special-offer end time, restarted by showSpecialOffer and cancelled in
     * dismissPopup.
     */
    private var specialOfferTimer: CountDownTimer? = null
    /**
     * Set by showSpecialOffer; isEasyPopHeight reads it to shrink the pager by the offer area's
     * height.
     */
    private var hasSpecialOffer = false

    //免费通话
    private var freeCallLayout: ConstraintLayout? = null
    private var freeCallImage: ImageView? = null
    private var freeCallTime: TextView? = null
    private var freeCallButton: TextView? = null
    /**
     * Countdown to the next free call. showFreeCall cancels it before starting a new one or hiding
     * the section, and dismissPopup cancels it on close.
     */
    private var freeCallTimer: CountDownTimer? = null

    /**
     * Passed to the external payment page, and to the billing repository as the author country,
     * with null becoming an empty string.
     */
    private var extraParam: String? = null

    //paypal 相关
    private var extraCoinsVisible = false
    /**
     * Holds PaymentKeys.googlePay or PaymentKeys.thirdWeb once set. The buy button, onSkuSelected
     * and the special offer compare it with googlePay and send anything else to the external page.
     */
    private var payType: String? = null
    private var popupListener: SwitchPayPopup.PopupListener? = null
    private var popContent: ConstraintLayout? = null
    /**
     * Called from onDismiss after the billing connections are closed.
     */
    private var dismissListener: PopupWindow.OnDismissListener? = null

    /**
     * Switches both the tab styling and the pager page. Setting currentItem may also fire
     * onPageSelected, which repeats the same styling. Indices other than 0 and 1 are ignored.
     */
    private fun selectTab(index: Int) {
        when (index) {
            0 -> {
                selectVipTab()
                viewPager?.currentItem = 0
            }

            1 -> {
                selectCoinTab()
                viewPager?.currentItem = 1
            }

            else -> {}
        }
    }

    /**
     * Content fills the window, the popup does not take focus, touches outside are allowed, and
     * the background is dimmed to 0.4 black.
     */
    override fun configure() {
        setContentView(R.layout.buy_coin_vip_pop_new, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(false)
            .setOutsideTouchable(true)
            .setDimAmount(0.4f)
            .setDimColor(Color.BLACK)
    }

    /**
     * Must run before onContentReady. It creates the BillingRepository first, because the VIP
     * fragment is built with its isSubscriptionSupported result. It then builds the fragments,
     * then the pager adapter that hands out those same fragment instances. The payment method and
     * extra-coin flag chosen here govern later purchase taps.
     */
    override fun bindViews(view: View?, popup: BuyEasyPopupNew?) {
        // 绑定视图
        vipTab = findViewById(R.id.vip_tv) as TextView
        leftLine = findViewById(R.id.line_left) as View
        coinTab = findViewById(R.id.coin_tv) as TextView
        rightLine = findViewById(R.id.line_right) as View
        // Looked up on the passed view rather than through findViewById, so view must be non-null
        // here.
        viewPager = view!!.findViewById<View>(R.id.pop_viewpager) as ViewPager2

        coinNum = findViewById(R.id.coin_num) as TextView
        coinIcon = findViewById(R.id.coin_icon) as ImageView
        girlIcon = findViewById(R.id.girlIcon) as ImageView
        payPal = findViewById(R.id.pay_pal) as ImageView
        payPalExtraLayout = findViewById(R.id.pay_pal_extra_ll) as LinearLayout
        payPalExtra = findViewById(R.id.pay_pal_extra) as TextView
        payPalOk = findViewById(R.id.pay_pal_ok) as ImageView
        googlePlayOk = findViewById(R.id.google_play_ok) as ImageView
        googlePlay = findViewById(R.id.google_play) as ImageView

        buyButton = findViewById(R.id.buy_btn) as TextView
        buyLabel = findViewById(R.id.buy_label) as TextView
        checkBox = findViewById(R.id.checkbox) as AppCompatCheckBox
        iconLayout = findViewById(R.id.icon_cl) as ConstraintLayout
        payLayout = findViewById(R.id.pay_cl) as ConstraintLayout
        popContent = findViewById(R.id.pop_content) as ConstraintLayout

        specialOffer = findViewById(R.id.special_offer) as View
        specialOfferCoin = findViewById(R.id.special_offer_coin) as TextView
        specialOfferMoney = findViewById(R.id.special_offer_money) as TextView
        specialOfferTime = findViewById(R.id.special_offer_time) as TextView

        //免费通话
        freeCallLayout = findViewById(R.id.free_call_cl) as ConstraintLayout?
        freeCallImage = findViewById(R.id.free_call_image) as ImageView?
        freeCallTime = findViewById(R.id.free_call_time) as TextView?
        freeCallButton = findViewById(R.id.free_call_btn) as TextView?

        googlePlay?.clickWithTrigger {
            // Installment SKUs only open the installment detail and return before the icons
            // switch, so Google Play is not marked selected in that case. VIP SKUs are bought with
            // purchaseSku and coin SKUs with purchaseById on goodsId. With no SKU selected for the
            // tab nothing is bought, but the icons still switch.
            if (currentTab == 0) {
                if (selectedVipSku?.ifInstallment == true) {
                    showPartitionDetail(selectedVipSku?.id)
                    return@clickWithTrigger
                } else {
                    selectedVipSku?.let {
                        billingRepository?.apply { setCallbackEnabled(true) }
                        billingRepository?.apply { setBuyCallBack(messageCallback) }
                        billingRepository?.purchaseSku(it, msg ?: VideoTypeKeys.other)
                    }
                }
            } else {
                if (selectedCoinSku?.ifInstallment == true) {
                    showPartitionDetail(selectedCoinSku?.id)
                    return@clickWithTrigger
                } else {
                    selectedCoinSku?.let {
                        billingRepository?.apply { setCallbackEnabled(true) }
                        billingRepository?.apply { setBuyCallBack(messageCallback) }
                        billingRepository?.purchaseById(it.goodsId, msg ?: VideoTypeKeys.other)
                    }
                }
            }
            // Marks Google Play as the method for later buy taps and swaps the icon images; India
            // users get their own PayPal artwork in both states.
            payType = PaymentKeys.googlePay
            googlePlay?.setImageResource(R.drawable.pop_buy_google_play_ok)
            if (PayUtils.isIndiaUser()) {
                payPal?.setImageResource(R.drawable.pop_buy_paypal_hi)
            } else {
                payPal?.setImageResource(R.drawable.pop_buy_paypal)
            }

            payPalOk?.visibility = View.GONE
            googlePlayOk?.visibility = View.VISIBLE
        }

        payPal?.clickWithTrigger {
            // Chooses the SKU of the visible tab, then opens the external payment page with empty
            // strings for a missing author, extra or channel value. There is no installment check
            // here. With no SKU, no page opens but thirdWeb is still selected.
            selectedSku = if (currentTab == 0) {
                selectedVipSku
            } else {
                selectedCoinSku
            }
            //sku 对应的item
            CommonConfig.getInstance().payEventName = (sourceChannel)
            selectedSku?.let { PayUtils.openExtraPayPage(it, authorId ?: "", extraParam ?: "", sourceChannel ?: "") }
            payType = PaymentKeys.thirdWeb
            googlePlay?.setImageResource(R.drawable.pop_buy_google_play)
            if (PayUtils.isIndiaUser()) {
                payPal?.setImageResource(R.drawable.pop_buy_paypal_hiok)
            } else {
                payPal?.setImageResource(R.drawable.pop_buy_paypal_ok)
            }
            payPalOk?.visibility = View.VISIBLE
            googlePlayOk?.visibility = View.GONE
        }

        // Shared by both fragments. onSkuSelected starts a purchase straight away. On Google Play,
        // an installment SKU opens its detail; otherwise position 0 buys with purchaseSku,
        // position 1 with purchaseById on goodsId, and other positions buy nothing. Any other
        // payType opens the external page.
        clickListener = object : ViewUtils.SkuSelectListener {
            //布局item被点击
            override fun onSkuSelected(position: Int, sku: SkuModel) {
                billingRepository?.apply { setCallbackEnabled(true) }
                billingRepository?.apply { setBuyCallBack(messageCallback) }
                selectedSku = sku
                if (payType == PaymentKeys.googlePay) {
                    if (sku.ifInstallment == true) {
                        showPartitionDetail(sku.id)
                    } else {
                        when (position) {
                            0 -> billingRepository?.purchaseSku(sku, msg ?: VideoTypeKeys.other)
                            1 -> billingRepository?.purchaseById(sku.goodsId, msg ?: VideoTypeKeys.other)
                        }
                    }
                } else {
                    CommonConfig.getInstance().payEventName = (sourceChannel)
                    selectedSku?.let { PayUtils.openExtraPayPage(it, authorId ?: "", extraParam ?: "", sourceChannel ?: "") }
                }
            }

            // Only the first confirmation, and a later switch from position 0 to 1, refresh the
            // special offer. Example: (A,0) shows A; then (B,0) is ignored, (C,1) shows C, and
            // after that nothing changes it. A null SKU just hides the offer area, leaving
            // selectedPosition and hasSpecialOffer as they were.
            override fun onSkuConfirmed(sku: SkuModel?, position: Int) {
                if (sku != null) {
                    if (selectedPosition == null) {
                        selectedPosition = position
                        showSpecialOffer(sku)
                    } else {
                        if (selectedPosition == 0 && position == 1) {
                            selectedPosition?.let {
                                selectedPosition = position
                                showSpecialOffer(sku)
                            }
                        }
                    }
                } else {
                    specialOffer?.visibility = View.GONE
                }
            }
        }

        // Created only when activity is set. Otherwise every billingRepository?. call below is
        // skipped, and the VIP fragment is told subscriptions are unsupported. A missing
        // messageCallback is replaced by a new BillingCallbackStubAlt.
        billingRepository = activity?.let { BillingRepository(messageCallback ?: BillingCallbackStubAlt(), pageUrl ?: "") }

        // 访问 BillingRepository 的方法
        if (payLevel > 0) {
            // Example: payLevel 3 is sent as "3"; 0 or any negative value is sent as "-1".
            billingRepository?.payLevel = payLevel.toString()
        } else {
            billingRepository?.payLevel = "-1"
        }
        billingRepository?.setBuyReason(sourceChannel ?: "")
        billingRepository?.setUserToken(referrer ?: "")
        billingRepository?.setAppChannel(pageId ?: "")
        billingRepository?.setAuthorId(authorId ?: "")
        billingRepository?.setAuthorCountry(extraParam ?: "")
        // Purchase callbacks start disabled; each path here that calls purchaseSku or purchaseById
        // enables them first.
        billingRepository?.apply { setCallbackEnabled(false) }
        // Connections opened here are closed in onDismiss.
        billingRepository?.startDataSourceConnections()

        // 创建页面 Fragment
        when (initialTab) {
            // With initialTab 1 the coin fragment receives vipLevel and the VIP fragment 0; with 0
            // it is the reverse. Both orders keep VIP at index 0 and coins at index 1, and both
            // fragments share clickListener.
            1 -> {
                fragments.apply {
                    add(PopVipFragmentNew.newInstance(0, billingRepository?.isSubscriptionSupported() ?: false).apply { setClickListener(clickListener) })
                    add(PopCoinFragmentNew.newInstance(vipLevel, imageUrl, 0.0).apply { setClickListener(clickListener) })
                }
            }

            0 -> {
                fragments.apply {
                    add(PopVipFragmentNew.newInstance(vipLevel, billingRepository?.isSubscriptionSupported() ?: false).apply { setClickListener(clickListener) })
                    add(PopCoinFragmentNew.newInstance(0, imageUrl, 0.0).apply { setClickListener(clickListener) })
                }
            }
        }
        // With an extra payment URL, both payment icons are shown and the avatar is hidden. Google
        // Play is the default when isUserIdMismatch() is true; the external page is the default
        // otherwise.
        if (PayUtils.hasExtraPayUrl()) {
            iconLayout?.visibility = View.VISIBLE
            payLayout?.visibility = View.VISIBLE
            girlIcon?.visibility = View.GONE
            if (PayUtils.isUserIdMismatch()) {
                payType = PaymentKeys.googlePay// google 支付
                googlePlay?.setImageResource(R.drawable.pop_buy_google_play_ok)
                if (PayUtils.isIndiaUser()) {
                    payPal?.setImageResource(R.drawable.pop_buy_paypal_hi)
                } else {
                    payPal?.setImageResource(R.drawable.pop_buy_paypal)
                }
                payPalOk?.visibility = View.GONE
                googlePlayOk?.visibility = View.VISIBLE
            } else {
                payType = PaymentKeys.thirdWeb// paypal
                googlePlay?.setImageResource(R.drawable.pop_buy_google_play)
                if (PayUtils.isIndiaUser()) {
                    payPal?.setImageResource(R.drawable.pop_buy_paypal_hiok)
                } else {
                    payPal?.setImageResource(R.drawable.pop_buy_paypal_ok)
                }
                payPalOk?.visibility = View.VISIBLE
                googlePlayOk?.visibility = View.GONE
            }
            extraCoinsVisible = true
        } else {
            // Without an extra payment URL, the payment row is hidden, payType is not touched
            // here, and the +N extra-coin label stays disabled.
            payLayout?.visibility = View.GONE
            extraCoinsVisible = false
            if (imageUrl.isNullOrBlank()) {
                iconLayout?.visibility = View.GONE
            } else {
                iconLayout?.visibility = View.VISIBLE
                // Paths starting with "file:/" are loaded as given; anything else is wrapped in
                // ImageUrl first, and the image is circle-cropped.
                girlIcon?.also { imageView ->
                    val url = if (imageUrl!!.startsWith("file:/")) {
                        imageUrl!!
                    } else {
                        ImageUrl(imageUrl!!)
                    }
                    ImageLoader.with(ActivityViewManager.appContext)
                        .load(url)
                        .transform(CircleCropTransformation(ActivityViewManager.appContext))
                        .into(imageView)
                }
            }
        }

        viewPager?.apply {
            // A limit of 2 keeps both pages alive. The adapter returns the prebuilt instances from
            // fragments rather than creating new ones, and it needs activity to be non-null.
            offscreenPageLimit = 2
            adapter = object : FragmentStateAdapter(activity!!) {
                override fun getItemCount(): Int = fragments.size

                override fun createFragment(position: Int): Fragment = fragments[position]
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the tab styling and currentTab in step when the user swipes.
                override fun onPageSelected(position: Int) { // 同步更新 Tab 状态
                    super.onPageSelected(position)
                    when (position) {
                        0 -> selectVipTab()
                        1 -> selectCoinTab()
                    }
                }
            })
        }

        // The label appears only when buyLabelText is not blank and isWaiting() is true; otherwise
        // it is hidden.
        if (buyLabelText.isNullOrBlank().not() && CommonConfig.getInstance().isWaiting()) {
            buyLabel?.text = buyLabelText
        } else {
            buyLabel?.visibility = View.GONE
        }
        // Same text as updateCoins, so UPDATE_TASK events keep it current. The close button below
        // goes through showContinuePayPopup instead of dismissing directly.
        coinNum?.text = "coins: ${CommonConfig.getInstance().pageSize}"

        // 查找 UI 组件
        findViewById<View>(R.id.close)?.clickWithTrigger { showContinuePayPopup() }

        // Clicks are throttled to 500 ms. selectTab already applies the tab styling, so the second
        // call repeats it.
        vipTab?.clickWithTrigger(500L) {
            selectTab(0)
            selectVipTab()
        }

        coinTab?.clickWithTrigger(500L) {
            selectTab(1)
            selectCoinTab()
        }
        // Reports the click, then requests a free card off the main thread. Code 0 stores the
        // returned next time and rebuilds the section with showFreeCall. Any other code shows the
        // server message if there is one, and request errors are dropped.
        freeCallButton?.clickWithTrigger {
            //统计点击免费拨打
            val extendInfo = JSONObject()
            try {
                extendInfo.put(LogKeys.getCurrencyKey(), "Coin")
                extendInfo.put(LogKeys.getClickTypeKey(), "BUTTON")
                extendInfo.put(LogKeys.getActionKey(), "REDIRECT")
                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.click_claim_freecall, extendInfo)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            ApiManager.getApi().getFreeCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { t -> //加载数据
                        if (t != null && t.code == 0) {
                            // 已免费通话
                            CommonConfig.getInstance().isVerifiedFlag = (false)
                            CommonConfig.getInstance().freeCardNextTime = ((t.data as FreeCardBean?)?.getFreeCardNextTime)
                            showFreeCall("")
                        } else if (t != null) { // 返回异常错误
                            val msg = t.msg
                            if (msg != null) {
                                ToastUtils.show(msg)
                            }
                        }
                    },
                    { throwable: Throwable? -> Unit }
                )
        }

        // API 26 and above only, since the int overload of setFocusable exists from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buyButton?.setFocusable(View.FOCUSABLE)
        }

        // 设置 PopupWindow 的买方式监听器
        (getPopupWindow() as? SwitchPayPopup)?.listener = popupListener
    }

    /**
     * Runs on RxBus events and from the tab selectors; arg is ignored. Nothing changes when
     * nextFreeTime is null. Otherwise there are three outcomes: a countdown for non-VIP users
     * still waiting on the coin tab, a claim button for VIP users on the coin tab, or a hidden
     * section. Both visible cases need cachedSetting to be at least googlePayLimit, and both log
     * freecall_pageshow.
     */
    @Subscribe(tags = [Tag("SHOW_FREE_CALL_POP")], thread = EventThread.MAIN_THREAD)
    fun showFreeCall(arg: String) {
        val nextFreeTime = CommonConfig.getInstance().nextFreeTime
        if (nextFreeTime != null) {
            val nextFreeTimeLong = nextFreeTime.toLong()
            //1 vipState == false、未到下次免费时间、当前为 Coin 页且 cachedSetting >= googlePayLimit：显示倒计时
            //2 vipState == true、当前为 Coin 页且 cachedSetting >= googlePayLimit：显示领取按钮
            //其余条件隐藏
            if (CommonConfig.getInstance().vipState == false && nextFreeTimeLong - System.currentTimeMillis() > 0 && currentTab == 1
                && CommonConfig.getInstance().cachedSetting >= CommonConfig.getInstance().googlePayLimit
            ) {
                if (freeCallLayout != null) {
                    freeCallLayout?.visibility = View.VISIBLE
                }
                if (freeCallImage != null) {//获得免费通话时间
                    freeCallImage?.setImageResource(R.drawable.pop_coins_free_call_one)
                }
                if (freeCallButton != null) {
                    freeCallButton?.visibility = View.GONE
                }
                if (freeCallTime != null) {
                    freeCallTime?.visibility = View.VISIBLE
                    // The running timer is cancelled first so that two timers never write to the
                    // same view.
                    if (freeCallTimer != null) freeCallTimer!!.cancel()
                    // Example: a next free time 90 s away starts a 90000 ms countdown, with the
                    // claim button hidden.
                    freeCallTimer = PayUtils.startCountdownTimer(freeCallTime!!, nextFreeTimeLong - System.currentTimeMillis())
                }
                val extendInfo = JSONObject()
                try {
                    extendInfo.put(LogKeys.getCurrencyKey(), "Coin")
                    EventReporter.getInstance().reportEvent(SensorsLogSender.Events.freecall_pageshow, extendInfo)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else if (CommonConfig.getInstance().vipState == true && currentTab == 1 && CommonConfig.getInstance().cachedSetting >= CommonConfig.getInstance().googlePayLimit
            ) {
                // In the VIP case no waiting time is checked; the countdown is stopped and the
                // claim button shown.
                if (freeCallLayout != null) {
                    freeCallLayout?.visibility = View.VISIBLE
                }
                if (freeCallTimer != null) freeCallTimer!!.cancel()
                if (freeCallImage != null) {//获得免费通话时间
                    freeCallImage?.setImageResource(R.drawable.pop_coins_free_call)
                }
                if (freeCallButton != null) {
                    freeCallButton?.visibility = View.VISIBLE
                }
                if (freeCallTime != null) {
                    freeCallTime?.visibility = View.GONE
                }
                val extendInfo = JSONObject()
                try {
                    extendInfo.put(LogKeys.getCurrencyKey(), "Coin")
                    EventReporter.getInstance().reportEvent(SensorsLogSender.Events.freecall_pageshow, extendInfo)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                // Any other state hides the section and stops the countdown.
                if (freeCallLayout != null) {
                    freeCallLayout?.visibility = View.GONE
                }
                if (freeCallTimer != null) freeCallTimer!!.cancel()
            }
        }
    }

    /**
     * Close handler. The hint popup appears at most once per instance, and only when at least
     * maxCoinLimit has passed since lastTime and roomStatus asks for it; any other case dismisses
     * right away. Example: a lastTime 60000 ms ago with a maxCoinLimit of 30000 qualifies. The
     * hint's second callback dismisses this popup and the first does nothing.
     */
    private fun showContinuePayPopup() {
        val currentTime = System.currentTimeMillis()
        val timeSinceLastDialog = currentTime - CommonConfig.getInstance().lastTime

        // 条件判断
        val hasReachedCoinLimit = timeSinceLastDialog >= CommonConfig.getInstance().maxCoinLimit
        val roomStatus = CommonConfig.getInstance().roomStatus
        // A null roomStatus counts as not wanting the hint.
        val shouldShowDialog = roomStatus != null && roomStatus.showContinuePayWindow == true

        // lastUpdateTime is stamped only on the path that goes on to show the hint.
        if (!continuePayShown && hasReachedCoinLimit && shouldShowDialog) {
            CommonConfig.getInstance().lastUpdateTime = System.currentTimeMillis()
        } else {
            dismissPopup()
            continuePayShown = true
            return
        }

        // 创建并显示 PopupWindow
        try {
            // If activity is null, activity!! throws and the catch below dismisses this popup
            // instead.
            val window = PopuWindowsHint.createHintPopup(
                activity!!,
                {},
                { dismissPopup() }
            )
            activity?.window?.decorView?.also { view ->
                window.showAtLocation(view, Gravity.CENTER, 0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismissPopup()
        }
        continuePayShown = true
    }

    /**
     * Stops both countdowns before dismissing. It reports enoughClick(1) to the caller even when
     * dismiss fails; the buy button reports enoughClick(0) when access is already granted.
     */
    private fun dismissPopup() {
        specialOfferTimer?.cancel()
        freeCallTimer?.cancel()

        try {
            // Dismiss failures are ignored, so the callback below still fires.
            dismiss()
        } catch (e: Exception) {
        }
        clickCallBack?.enoughClick(1)
    }

    /**
     * Called from onShow. Stores the show time, appends "B-" plus pageUrl to the shared log, and
     * sends a POP_UP_BUY event; msg is also stored as sessionKey just before the event goes out.
     */
    private fun reportShow() {
        CommonConfig.getInstance().startTime = ((System.currentTimeMillis()))
        CommonConfig.getInstance().appendLog("B-$pageUrl")
        val jsonObject = JSONObject()
        val sdLog = EventReporter.getInstance()
        try {
            jsonObject.put("source_channel", sourceChannel)
            jsonObject.put("page_url", pageUrl)
            jsonObject.put("author_id_str", authorId)
            jsonObject.put("page_url_parameter", "author_id=" + authorId)
            jsonObject.put("msg", msg)
            jsonObject.put(LogKeys.getUserIdKey(), UserIdProvider.getUserId())
            jsonObject.put(LogKeys.getReferrerKey(), referrer)
            jsonObject.put(LogKeys.getPageIdKey(), pageId)
            jsonObject.put(LogKeys.getPageIdAltKey(), pageId)
            jsonObject.put(LogKeys.getFallbackSourceChannelKey(), SensorsLogReporter.getFallbackSourceChannel())
            jsonObject.put(LogKeys.getFallbackFunctionKey(), SensorsLogReporter.getFallbackFunction())
            CommonConfig.getInstance().sessionKey = (msg)
            sdLog.reportEvent(SensorsLogConst.Tasks.POP_UP_BUY, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d("BuyEasyPopupNew", "showLog")
    }

    /**
     * Example: ppExtraCoins 50 shows "+50"; 0 or less hides the label. While extraCoinsVisible is
     * false, the label keeps its layout visibility.
     */
    private fun showExtraCoins(sku: SkuModel) {
        if (extraCoinsVisible) {
            sku.ppExtraCoins
            if (sku.ppExtraCoins > 0) {
                payPalExtra?.setText("+" + sku.ppExtraCoins)
                payPalExtraLayout?.setVisibility(View.VISIBLE)
            } else {
                payPalExtraLayout?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Runs after bindViews has filled fragments. The buy button rechecks canAccessPage on each
     * tap. If access is granted it reports enoughClick(0) and closes; otherwise it posts
     * BUY_POP_BUY_BTN_CLICK and buys the SKU selected on the visible page. The text is chosen
     * afterwards, and every path ends by selecting initialTab.
     */
    override fun onContentReady(contentView: View?) {
        super.onContentReady(contentView)
        // Computed once to choose the button text; the click handler below asks again at tap time.
        val canUnlockAll = CommonConfig.getInstance().canAccessPage(popType)
        buyButton?.clickWithTrigger {
            if (CommonConfig.getInstance().canAccessPage(popType)) {
                clickCallBack?.enoughClick(0)
                dismiss()
            } else {
                RxBus.get().post("BUY_POP_BUY_BTN_CLICK", "s")
                // 根据当前页取选中的 sku 发起购买
                viewPager?.apply {
                    // The page index picks the fragment and its cast, relying on the VIP-then-coin
                    // order built in bindViews. With nothing selected on that page, the tap does
                    // nothing beyond the RxBus post.
                    when (this.currentItem) {
                        0 -> {
                            fragments?.get(0)?.apply {
                                val vip = (this as PopVipFragmentNew).selVip
                                vip?.let {
                                    selectedSku = vip
                                    if (payType == PaymentKeys.googlePay) {
                                        if (vip?.ifInstallment == true) {
                                            showPartitionDetail(selectedSku?.id)
                                        } else {
                                            billingRepository?.apply { setCallbackEnabled(true) }
                                            billingRepository?.purchaseSku(it, msg ?: VideoTypeKeys.other)
                                        }
                                    } else {
                                        CommonConfig.getInstance().payEventName = (sourceChannel)
                                        selectedSku?.let {
                                            PayUtils.openExtraPayPage(it, authorId ?: "", extraParam ?: "", sourceChannel ?: "")
                                        }
                                    }
                                }
                            }
                        }

                        1 -> {
                            fragments?.get(1)?.apply {
                                val coin = (this as PopCoinFragmentNew).selectedCoin
                                if (coin != null) {
                                    selectedSku = coin
                                    if (payType == PaymentKeys.googlePay) {
                                        if (coin?.ifInstallment == true) {
                                            showPartitionDetail(selectedSku?.id)
                                        } else {
                                            billingRepository?.apply { setCallbackEnabled(true) }
                                            billingRepository?.apply { setBuyCallBack(messageCallback) }
                                            billingRepository?.purchaseById(coin.goodsId, msg ?: VideoTypeKeys.other)
                                        }
                                    } else {
                                        CommonConfig.getInstance().payEventName = (sourceChannel)
                                        selectedSku?.let {
                                            PayUtils.openExtraPayPage(it, authorId ?: "", extraParam ?: "", sourceChannel ?: "")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        // While access is not granted, a non-blank altButtonText wins over buttonText and the
        // popType texts.
        if (!canUnlockAll && !altButtonText.isNullOrBlank()) {
            if (buyButton == null) {
                selectTab(initialTab)
                return
            }
            buyButton?.text = altButtonText
            selectTab(initialTab)
            return
        }

        // A non-blank buttonText comes next. Otherwise popType picks a string resource, and an
        // unknown or null popType keeps the layout's text.
        if (buttonText.isNullOrBlank() == false) {
            buyButton?.text = buttonText
        } else {
            when (popType) {
                "coinsPerUnLock" -> buyButton?.setText(ActivityViewManager.appContext.getString(R.string.buy_coin_vip_pop_new_tv7))
                "coinsPerChat" -> buyButton?.setText(ActivityViewManager.appContext.getString(R.string.buy_coin_vip_pop_new_tv9))
                "coinsPerHistory" -> buyButton?.setText(ActivityViewManager.appContext.getString(R.string.buy_coin_vip_pop_new_tv10))
                "coinsPerVideoCall" -> buyButton?.setText(ActivityViewManager.appContext.getString(R.string.buy_coin_vip_pop_new_tv8))
                "vip" -> buyButton?.setText(ActivityViewManager.appContext.getString(R.string.buy_coin_vip_pop_new_tv11))
            }
        }

        // Selecting the tab here also runs showFreeCall and the extra-coins refresh for that tab.
        selectTab(initialTab)
    }

    /**
     * Shows the offer only when PayUtils.isSpecialOfferActive accepts the SKU; otherwise it is
     * hidden. Remaining time is expireTime minus now: an expiry 5 minutes ahead passes 300000 ms
     * to both the formatter and the timer. The previous timer is cancelled so that only one
     * updates the view.
     */
    fun showSpecialOffer(sku: SkuModel) {
        if (PayUtils.isSpecialOfferActive(sku)) {
            hasSpecialOffer = true
            specialOffer?.visibility = View.VISIBLE
            // 显示特价优惠
            specialOfferCoin?.text = sku.title

            specialOfferMoney?.text = PayUtils.getDisplayPriceText(sku)
            specialOfferTime?.let { timeView ->
                val formattedCountdownTime = TimeFormatter.formatCountdown(sku.expireTime - System.currentTimeMillis())
                timeView.text = "Ends in $formattedCountdownTime"

                specialOfferTimer?.cancel()
                specialOfferTimer = PayUtils.startEndsInTimer(
                    timeView,
                    sku.expireTime - System.currentTimeMillis(),
                    specialOffer!!
                )
            }
            // 设置特价优惠的点击事件
            specialOffer?.clickWithTrigger {
                // 处理特价优惠的购买逻辑
                billingRepository?.apply { setCallbackEnabled(true) }
                billingRepository?.apply { setBuyCallBack(messageCallback) }
                selectedSku = sku
                // On Google Play, selectedPosition 0 buys with purchaseSku and 1 with purchaseById
                // on goodsId; null or any other value buys nothing. Other pay types open the
                // external page.
                if (payType == PaymentKeys.googlePay) {
                    when (selectedPosition) {
                        0 -> billingRepository?.purchaseSku(sku, msg ?: VideoTypeKeys.other)
                        1 -> billingRepository?.purchaseById(sku.goodsId, msg ?: VideoTypeKeys.other)
                    }
                } else {
                    CommonConfig.getInstance().payEventName = (sourceChannel)
                    selectedSku?.let { PayUtils.openExtraPayPage(it, authorId ?: "", extraParam ?: "", sourceChannel ?: "") }
                }
            }
        } else {
            hasSpecialOffer = false
            specialOffer?.visibility = View.GONE
        }
    }

    /**
     * A null id does nothing. The detail request is asynchronous. When it returns, the dialog is
     * built against activity, a claim_partition_coins_pop event is logged, and the dialog is shown
     * over the decor view. No dialog appears if activity or its decor view is missing by then.
     */
    fun showPartitionDetail(skuID: Int?) {
        //这个是google支付的分期的详情订单
        skuID?.let { ApiManager.getInstallmentDetail(it) { substepDetail ->
            activity?.let { activity ->
                val dialog = PopuWindowsHint.createPartitionDalog(activity, substepDetail)
                activity.window?.decorView?.also { view ->
                    val extendInfo = JSONObject()
                    try {
                        EventReporter.getInstance().reportEvent(SensorsLogSender.Events.claim_partition_coins_pop, extendInfo)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    dialog.showAt(view)
                }
            }
        } }
    }

    /**
     * Each display is logged through reportShow after the base handling.
     */
    override fun onShow(anchor: View, offsetX: Int, offsetY: Int, gravity: Int, animStyle: Int) {
        super.onShow(anchor, offsetX, offsetY, gravity, animStyle)
        reportShow()
    }

    /**
     * Coin tab red, 18 sp and bold; VIP tab grey, 15 sp and medium, with fonts below API 26
     * falling back to sans-serif. The coin count and icon stay visible on both tabs. Since
     * currentTab changes, the free-call section is re-evaluated. The extra-coins label refreshes
     * for the selected coin SKU; with none selected, it keeps its state from the previous tab.
     */
    fun selectCoinTab() {
        currentTab = 1
        vipTab?.setTextColor(Color.parseColor("#FF999999"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vipTab?.typeface = ActivityViewManager.appContext.resources.getFont(R.font.metropolis_medium)
        } else {
            vipTab?.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        }
        vipTab?.textSize = 15f
        leftLine?.visibility = View.INVISIBLE
        coinTab?.setTextColor(Color.parseColor("#ff4444"))
        coinTab?.textSize = 18f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            coinTab?.typeface = ActivityViewManager.appContext.resources.getFont(R.font.metropolis_bold)
        } else {
            coinTab?.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        rightLine?.visibility = View.VISIBLE
        coinNum?.visibility = View.VISIBLE
        coinIcon?.visibility = View.VISIBLE

        showFreeCall("")
        // Coins 选项
        selectedCoinSku?.apply {
            showExtraCoins(this)
        }
    }

    /**
     * currentTab becomes 0 before showFreeCall runs. The section therefore takes its hidden branch
     * whenever nextFreeTime is set, since both visible cases need the coin tab.
     */
    fun selectVipTab() {
        currentTab = 0
        vipTab?.setTextColor(Color.parseColor("#ff4444"))
        vipTab?.textSize = 18f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vipTab?.typeface = ActivityViewManager.appContext.resources.getFont(R.font.metropolis_bold)
        } else {
            vipTab?.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        leftLine?.visibility = View.VISIBLE
        coinTab?.setTextColor(Color.parseColor("#FF999999"))
        coinTab?.textSize = 15f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            coinTab?.typeface = ActivityViewManager.appContext.resources.getFont(R.font.metropolis_medium)
        } else {
            coinTab?.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        }
        rightLine?.visibility = View.INVISIBLE
        coinNum?.visibility = View.VISIBLE
        coinIcon?.visibility = View.VISIBLE

        showFreeCall("")
        // VIP 选项
        selectedVipSku?.apply {
            showExtraCoins(this)
        }
    }

    /**
     * 监听 VIP 选项被选择的事件。
     *
     * @param sku SkuModel 对象，当 VIP 选项被选择时接收。
     */
    @Subscribe(tags = [Tag("BUY_VIP_SELECT_ITEM")], thread = EventThread.MAIN_THREAD)
    fun isBuyVipSelectItem(sku: SkuModel) {
        // Stored even while the coin tab is showing, so a later switch to the VIP tab can show its
        // extra coins; the label itself is refreshed only on the VIP tab.
        selectedVipSku = sku
        // 检查当前是否为 VIP 标签页
        if (currentTab == 0) {
            showExtraCoins(sku)
        }
    }

    /**
     * 监听 Coin 选项被选择的事件。
     *
     * @param sku SkuModel 对象，当 Coin 选项被选择时接收。
     */
    @Subscribe(tags = [Tag("BUY_COINS_SELECT_ITEM")], thread = EventThread.MAIN_THREAD)
    fun isBuyCoinsSelectItem(sku: SkuModel) {
        // Same rule for coins: always stored, label refreshed only when the coin tab is current.
        selectedCoinSku = sku
        // 检查当前是否为 Coins 标签页
        if (currentTab == 1) {
            showExtraCoins(sku)
        }
    }

    fun getSpecialOffer(): View? {
        return specialOffer
    }

    override fun onCreated() {
        super.onCreated()
        // From here the @Subscribe methods receive events; unregistration happens only in
        // onDismissed, and only when isCached is true.
        RxBus.get().register(this)
        //添加全局变量标记是否打开买障 true 打开页面， false 代表关闭页面
        CommonConfig.getInstance().isTimed = (true)
        Logger.d("fuck", "onPopupWindowCreated")
    }

    /**
     * The String payload is ignored; the count is reread from CommonConfig.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(ignore: String) {
        // 更新金币数
        coinNum?.text = "coins: ${CommonConfig.getInstance().pageSize}"
    }

    /**
     * The height arrives as a String and is parsed with toInt, so a non-numeric value throws
     * NumberFormatException. Example: "1200" with an offer shown, if dp2px(85f) returns 255, sets
     * the pager to 945.
     */
    @Subscribe(tags = [Tag("POPUP_EASY_NEW_HEIGHT")], thread = EventThread.MAIN_THREAD)
    fun isEasyPopHeight(height: String) {
        // 特价区域的高度是 85.dp
        if (hasSpecialOffer) {
            val show = height.toInt() - DensityUtils.dp2px(85f)
            viewPager?.let { pager ->
                pager.layoutParams = pager.layoutParams?.apply { this.height = show }
            }
        } else {
            viewPager?.let { pager ->
                pager.layoutParams = pager.layoutParams?.apply { this.height = height.toInt() }
            }
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        // Both the RxBus unregistration and resetting isTimed happen only when isCached is true;
        // selectedSku is cleared in every case.
        if (CommonConfig.getInstance().isCached) {
            try {
                RxBus.get().unregister(this)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            CommonConfig.getInstance().isTimed = (false)
        }
        selectedSku = null
        Logger.d("fuck", "onPopupWindowDismiss")
    }

    /**
     * Resets the start time, detaches the buy callback and closes the billing connections opened
     * in bindViews. It then notifies dismissListener, updates the dismissal count and logs a CLOSE
     * event.
     */
    override fun onDismiss() {
        super.onDismiss()
        CommonConfig.getInstance().startTime = ((0))
        Logger.i("BuyEasyPopupNew", "onDismiss")
        billingRepository?.apply { setBuyCallBack(null) }
        billingRepository?.endDataSourceConnections()
        selectedSku = null
        dismissListener?.onDismiss()
        // 关闭次数达到配置值后重新拉取商品数据，否则累加关闭次数
        val spUtils = PreferenceStore.getDefault()
        val dismissCountKey = PrefKeys.PrefKeyHolder.dismissCountKey
        // Example: with bannerCount 3, a stored count of 1 becomes 2, which is saved; a stored 2
        // becomes 3, which triggers the product fetch without saving. The count is reset only when
        // that fetch delivers data, so a failed fetch leaves it at 2 and the next close tries
        // again.
        val dismissCount = spUtils.getInt(dismissCountKey, 0) + 1
        if (dismissCount >= CommonConfig.getInstance().bannerCount) {
            ApiManager.addSpecial(ChatProductsObserver())
        } else {
            spUtils.putInt(dismissCountKey, dismissCount)
        }
        // Sent on every dismissal, repeating the source, page and author fields of the show event.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.getActionKey(), "CLOSE")
            jsonObject.put(LogKeys.getTargetKey(), "CLOSE")
            jsonObject.put("source_channel", sourceChannel)
            jsonObject.put("page_url", pageUrl)
            jsonObject.put("author_id_str", authorId)
            jsonObject.put("page_url_parameter", "author_id=" + authorId)
            EventReporter.getInstance().reportEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d("fuck", "onDismiss")
    }

    /**
     * Handles the product refetch started from onDismiss. On data it resets the dismissal count,
     * stores the next request time and hands the products to CommonConfig. Errors and completion
     * are ignored, leaving the count unchanged.
     */
    class ChatProductsObserver : Observer<ChatProducts> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: ChatProducts) {
            val spUtils = PreferenceStore.getDefault()
            // Resetting to 0 restarts the dismissal count. The next line treats girlsRequestTime
            // as seconds, so 600 stores now plus 600000 ms.
            spUtils.putInt(PrefKeys.PrefKeyHolder.dismissCountKey, 0)
            //存到SP中
            spUtils.putLong(PrefKeys.chatProductsTimeKey, ((System.currentTimeMillis() + CommonConfig.getInstance().girlsRequestTime * 1000)))
            CommonConfig.getInstance().updateChatProducts(t)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    // 添加数据提供方法
    fun getCurrentTab() = currentTab
    /**
     * The getters below return the live fields, so callers share the same fragments list, views
     * and SKU objects.
     */
    fun getViewPager() = viewPager


    fun getAuthorId(): String? {
        return authorId;
    }

    fun getClickCallBack(): ViewUtils.ClickCallBack? {
        return clickCallBack;
    }

    fun getSourceChannel(): String? {
        return sourceChannel;
    }

    fun getBillingRepository(): BillingRepository? {
        return billingRepository;
    }

    fun getPopType(): String? {
        return popType;
    }

    fun getSelectedSku(): SkuModel? {
        return selectedSku;
    }


    fun getPayPal(): ImageView? {
        return payPal;
    }

    fun getPayPalOk(): ImageView? {
        return payPalOk;
    }

    fun getActivity(): FragmentActivity? {
        return activity;
    }

    fun getFragments(): ArrayList<Fragment> {
        return fragments;
    }


    fun getGooglePlayOk(): ImageView? {
        return googlePlayOk;
    }

    fun getGooglePlay(): ImageView? {
        return googlePlay;
    }

    fun getMsg(): String? {
        return msg;
    }

    fun getExtraParam(): String? {
        return extraParam;
    }

    fun getPayType(): String? {
        return payType;
    }

    fun getSelectedCoinSku(): SkuModel? {
        return selectedCoinSku;
    }

    fun getSelectedVipSku(): SkuModel? {
        return selectedVipSku;
    }

    fun getSelectedPosition(): Int? {
        return selectedPosition;
    }

    /**
     * Changes only the route used by the next purchase; the payment icons are not updated.
     */
    fun setPayType(payType: String) {
        this.payType = payType
    }

    /**
     * Affects which later confirmations refresh the special offer and which purchase call the
     * offer tap makes.
     */
    fun setSelectedPosition(selectedPosition: Int?) {
        this.selectedPosition = selectedPosition
    }

    fun setSelectedSku(selectedSku: SkuModel?) {
        this.selectedSku = selectedSku
    }

    companion object
}
