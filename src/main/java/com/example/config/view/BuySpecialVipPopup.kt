/*
 * Builds and runs a full-screen special VIP purchase popup: initViews fills the price, coin and
 * tier views from the SkuModel, creates a BillingRepository and wires the buy button, close button
 * and back key. A purchase runs as buy button to BillingRepository to purchaseCallback, which
 * forwards results to the caller's BuyCallBack and shows a retry popup or a success popup.
 * isPayPop and currentSku are shared across these paths; isPayPop decides whether leaving shows a
 * continue-pay prompt or closes at once. Instances are meant to come from Factory.create, which
 * swaps the base class's window for a SwitchPayPopup before apply(). onDismiss stops billing and
 * clears state.
 */
package com.example.config.view

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserIdProvider
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.constants.LevelTiers
import app.constants.ProductKeys
import app.constants.WeekPeriodKeys
import popup.Popup
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.coin.ui.add.PopBuyEasyVipFragment
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.example.config.web.WebActivity
import com.hwangjr.rxbus.RxBus
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject
import popupwindow.SwitchPayPopup

/**
 * The constructor parameters are stored as they are; msgType, pageUrl, buyReason and functionType
 * flow into both the show event in logShow and the BillingRepository set up in initViews.
 */
class BuySpecialVipPopup(
    private val msgType: String,
    private val sku: SkuModel,
    private val mContext: FragmentActivity,
    private val pageUrl: String,
    private val dismissListener: PopupWindow.OnDismissListener,
    private val buyCallback: BillingRepository.BuyCallBack,
    private val buyReason: String,
    private val customId: Int,
    private val functionType: String
) : Popup<BuySpecialVipPopup>() {

    override fun initAttributes() {
        setContentView(R.layout.buy_special_vip_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The popup is not dismissed by outside taps or focus loss, so leaving goes through the
        // close button or the back listener, both of which call showContinuePayOrDismiss. The
        // screen behind is dimmed with black at 0.4 alpha.
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimAmount(0.4f).setDimColor(Color.BLACK)
    }

    /**
     * Both show overrides report the show event only after the base class has displayed the
     * window, so a show that throws is never logged.
     */
    override fun showAtAnchorView(
        anchor: View,
        xOff: Int,
        yOff: Int,
        mGravity: Int,
        mPopupGravity: Int
    ) {
        super.showAtAnchorView(anchor, xOff, yOff, mGravity, mPopupGravity)
        logShow()
    }

    override fun showAsDropDown(anchorView: View?, offsetX: Int, offsetY: Int, popupGravity: Int) {
        super.showAsDropDown(anchorView, offsetX, offsetY, popupGravity)
        logShow()
    }

    private var title: TextView? = null

    private var price: TextView? = null

    private var oriPrice: TextView? = null

    private var coins: TextView? = null

    private var buyNumberText: TextView? = null

    private var renewPrice: TextView? = null

    private var privacyPolicy: TextView? = null

    private var buyBtn: LinearLayout? = null
    private var vipFragment: ViewPager2? = null
    private var tip1: TextView? = null
    private var popIcon: ImageView? = null
    private var oriPriceView: View? = null
    private var pop_all: ConstraintLayout? = null

    /**
     * Set once the user has tried to leave or a purchase result has been shown; after that,
     * showContinuePayOrDismiss always closes without offering the continue-pay prompt.
     */
    private var isPayPop = false

    /**
     * The purchase-failure retry popup; it stays non-null while on screen so repeated failures
     * never stack a second one.
     */
    private var popuWindow: PopupWindow? = null

    /**
     * Created in initViews and shut down in onDismiss; null before initViews runs, so every use
     * goes through a safe call.
     */
    private var billingRepository: BillingRepository? = null
    /**
     * The SKU chosen for the current or retried purchase; it stays null until the buy button or a
     * success popup sets it, and onDismiss clears it.
     */
    private var currentSku: SkuModel? = null

    init {
        setContext(mContext)
    }

    /**
     * Backs the ViewPager2 adapter; initViews adds one fragment to it.
     */
    private var fra = ArrayList<Fragment>()
    /**
     * Marks the display start time and screen trail in CommonConfig, then reports a POP_UP_BUY
     * event. The payload carries the source channel, page, message type, user id, function type
     * and the fallback source and function. onDismiss later resets startTime to 0.
     */
    private fun logShow() {
        val logChannel = CommonConfig.getInstance()
        logChannel.startTime = System.currentTimeMillis()
        val screenName = "B-$pageUrl"
        logChannel.appendLog(screenName)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("source_channel", buyReason)
            jsonObject.put("page_url", pageUrl)
            jsonObject.put("msg", msgType)
            jsonObject.put(LogKeys.getUserIdKey(), UserIdProvider.getUserId())
            jsonObject.put(LogKeys.getFunctionTypeKey(), functionType)
            jsonObject.put(LogKeys.getFallbackSourceKey(), SensorsLogReporter.getFallbackSourceChannel())
            jsonObject.put(LogKeys.getFallbackFunctionKey(), SensorsLogReporter.getFallbackFunction())
            // sessionKey is set inside the try, so it stays unchanged if any put before it throws
            // JSONException.
            logChannel.sessionKey = msgType
            val eventTask = SensorsLogConst.Tasks.POP_UP_BUY
            EventReporter.Holder.getInstance().reportEvent(eventTask, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d("BuyEasyVipPopup", "showLog")
    }

    companion object Factory {

        /**
         * Takes the same arguments as the constructor in the same order.
         */
        fun create(
            msgType: String,
            sku: SkuModel,
            mContext: FragmentActivity,
            pageUrl: String,
            dismissListener: PopupWindow.OnDismissListener,
            buyCallback: BillingRepository.BuyCallBack,
            buyReason: String,
            customId: Int,
            functionType: String
        ): BuySpecialVipPopup {
            val popup = BuySpecialVipPopup(
                msgType,
                sku,
                mContext,
                pageUrl,
                dismissListener,
                buyCallback,
                buyReason,
                customId,
                functionType
            )
            // Replace the base popup's window with the custom one
            Popup::class.java.getDeclaredField("a").run {
                // initViews and closeWindow cast getPopupWindow() to SwitchPayPopup, so the swap
                // has to happen before apply() builds the views.
                isAccessible = true
                set(popup, SwitchPayPopup(mContext))
            }
            popup.apply()
            return popup
        }
    }
    /**
     * Handles the back key. Returning true consumes the event, so the decision to close or to show
     * the continue-pay prompt stays with showContinuePayOrDismiss.
     */
    private val backPressListener = object : SwitchPayPopup.BackListener {
        override fun onBack(): Boolean {
            showContinuePayOrDismiss()
            return true
        }
    }
    /**
     * Opens the URL in an external app when one can handle ACTION_VIEW. Otherwise it falls back to
     * the in-app WebActivity and passes the address under the "URL" extra.
     */
    private fun openUrl(url: String) {
        val uri = Uri.parse(url)
        uri?.let {
            val intent = Intent(Intent.ACTION_VIEW, it)
            if (intent.resolveActivity(mContext.packageManager) != null) {
                mContext.startActivity(intent)
            } else {
                val webIntent = Intent(mContext, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("URL", url)
                webIntent.putExtras(bundle)
                mContext.startActivity(webIntent)
            }
        }
    }

    /**
     * Decides how leaving the popup behaves. It closes at once when isPayPop is already set, or
     * when fewer than maxCoinLimit milliseconds have passed since CommonConfig.lastTime. For
     * example, with a limit of 60000 and lastTime 30 seconds ago, it closes directly.
     */
    private fun showContinuePayOrDismiss() {
        val currentTime = System.currentTimeMillis()
        val logChannel = CommonConfig.getInstance()
        val timeDiff = currentTime - logChannel.lastTime

        if (isPayPop || timeDiff < logChannel.maxCoinLimit) {
            closeWindow()
        } else {
            val roomStatus = logChannel.roomStatus
            // A null roomStatus or a false or null showContinuePayWindow also closes directly.
            if (roomStatus?.showContinuePayWindow != true) {
                closeWindow()
            } else {
                // Records when the continue-pay prompt was shown. The prompt's close action closes
                // this popup as well, and its other action does nothing.
                logChannel.lastUpdateTime = System.currentTimeMillis()
                try {
                    val popup = PopuWindowsHint.createContinuePayPopup(mContext, EmptyAction, { closeWindow() })
                    val rootView = mContext.window.decorView
                    rootView?.let { popup.showAtLocation(it, Gravity.CENTER, 0, 0) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    closeWindow()
                }
            }
        }
        // Set on every path, so a second press of back or close always closes the popup.
        isPayPop = true
    }

    /**
     * Closes through SwitchPayPopup.close() rather than dismiss(); any exception, including a
     * failed cast, is swallowed.
     */
    private fun closeWindow() {
        try {
            (getPopupWindow() as SwitchPayPopup).close()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Shows the retry popup on the UI thread after a failed purchase, together with a loading
     * dialog that the retry popup's dismiss hides again.
     */
    private fun showPopupSafely(message: String, errorCode: Int) {
        if (mContext == null) {
            ToastUtils.show(message)
            return
        }
        ThreadUtils.runOnUiThread {
            try {
                // Only one retry popup at a time. onDismissAction resets the field, so the next
                // failure can show a new one.
                if (popuWindow == null) {
                    popuWindow = PopuWindowsHint.createBuyPopup(
                        mContext,
                        positiveAction = {
                            val config = CommonConfig.getInstance()
                            config.reportGooglePayFailure(errorCode.toString())
                            popuWindow?.dismiss()
                            if (!config.isRecording) {
                                // The positive action reports the error code as a Google Pay
                                // failure, closes the retry popup, and posts SHOW_LOGIN_ACTIVITY
                                // on RxBus unless CommonConfig reports recording.
                                RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                            }
                        },
                        negativeAction = {
                            popuWindow?.dismiss()
                            billingRepository?.setCallbackEnabled(true)
                            billingRepository?.setBuyCallBack(purchaseCallback)
                            getSelectedSku()?.let {
                                // The negative action retries. It re-enables callbacks and
                                // re-attaches purchaseCallback first, then buys the SKU already
                                // selected; with no SKU selected, nothing is bought.
                                billingRepository?.purchaseSku(it, getMsgType())
                            }
                        },
                        EmptyCancelAction,
                        onDismissAction = {
                            popuWindow = null
                            LoadingDialogFactory.dismiss(getActivity())
                        },
                        sku = currentSku
                    )
                    // The retry popup and the loading dialog are shown only when the activity's
                    // decor view exists.
                    val rootView = mContext.window.decorView
                    rootView?.let {
                        popuWindow?.showAtLocation(it, Gravity.CENTER, 0, 0)
                        LoadingDialogFactory.show(mContext)
                    }
                }
            } catch (e: Throwable) {
                // A failure while building or showing clears the field, so a later failure can try
                // again.
                popuWindow = null
            }
        }
    }

    /**
     * Reports a recorded purchase. With success and purchase data it shows the shared success
     * popup; otherwise it shows a local dialog that displays the given message.
     */
    private fun showPurchaseSuccess(
        sku: SkuModel,
        message: String,
        isSuccess: Boolean,
        purchaseData: PurchaseDataModel?
    ) {
        // Marks the purchase as done, so leaving later never offers the continue-pay prompt.
        isPayPop = true
        if (mContext == null) {
            ToastUtils.show("Congratulations for your purchase success!")
            return
        }

        ThreadUtils.runOnUiThread {
            if (isSuccess && purchaseData != null) {
                PopuWindowsHint.showPurchaseSuccessPopup(
                    mContext,
                    sku,
                    purchaseData
                ) {
                    // The success popup's action buys the same SKU again only when it is neither
                    // special nor a subscription. Callbacks are re-enabled and re-attached first
                    // so the new result reaches purchaseCallback.
                    if (!sku.ifSpecial && !sku.ifSubScribe) {
                        setSelectedSku(sku)
                        billingRepository?.setCallbackEnabled(true)
                        billingRepository?.setBuyCallBack(purchaseCallback)
                        billingRepository?.purchaseSku(sku, getMsgType())
                    }
                }
            } else {
                try {
                    val dialog = Dialog(mContext)
                    val window = dialog.window
                    // The fallback dialog gets 20dp padding on each side, a transparent
                    // background, full width and wrapped height, and cannot be cancelled, so only
                    // its buttons close it.
                    window?.decorView?.setPadding(
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f)
                    )
                    window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
                    val params = window?.attributes
                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    window?.attributes = params
                    val view = LayoutInflater.from(mContext).inflate(R.layout.popu_success, null)
                    dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    dialog.setCancelable(false)
                    view.findViewById<TextView>(R.id.buy_number_et).text = message
                    // The cancel button closes the dialog and posts TO_PERSONAL_INFO on RxBus.
                    ViewClickUtils.singleClick(view.findViewById<Button>(R.id.cancel)) {
                        dialog.dismiss()
                        RxBus.get().post("TO_PERSONAL_INFO", "")
                    }
                    // For special or subscription SKUs the OK button gets a different label, and
                    // clicking it only closes the dialog. For other SKUs, OK starts another
                    // purchase of the same SKU.
                    if (sku.ifSpecial || sku.ifSubScribe) {
                        val okButton = view.findViewById<Button>(R.id.ok)
                        okButton?.text =
                            mContext.resources.getString(R.string.coupon_bottom_dialog_layout_tv3)
                    }
                    view.findViewById<View>(R.id.ok)?.let { okView ->
                        ViewClickUtils.singleClick(okView) {
                            dialog.dismiss()
                            if (!sku.ifSpecial && !sku.ifSubScribe) {
                                setSelectedSku(sku)
                                billingRepository?.setCallbackEnabled(true)
                                billingRepository?.setBuyCallBack(purchaseCallback)
                                billingRepository?.purchaseSku(sku, getMsgType())
                            }
                        }
                    }
                    dialog.show()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * EmptyAction and EmptyCancelAction are no-op callbacks passed where a PopuWindowsHint builder
     * needs an action that should do nothing.
     */
    private object EmptyAction : kotlin.Function0<Unit> {
        override fun invoke() {
        }
    }

    private object EmptyCancelAction : kotlin.Function0<Unit> {
        override fun invoke() {
        }
    }

    /**
     * Receives BillingRepository results. It is attached at construction and again before each
     * purchase, because onDismiss detaches it and the buy paths re-enable callbacks.
     */
    private val purchaseCallback = object : BillingRepository.BuyListener {
        // Logs a start_callback purchase event, then passes the order creation time to the
        // caller's BuyCallBack.
        override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, orderCreationTime: Int) {
            FirebaseAnalyticsTracker.logPurchaseEvent(sku, "start_callback")
            getBuyCallback()?.buySuccess(orderCreationTime)
        }

        // Tells the caller about the failure first, then offers a retry through showPopupSafely.
        override fun onPurchaseFailed(errorMessage: String, errorCode: Int) {
            getBuyCallback()?.buyFailed(errorMessage)
            showPopupSafely(
                "You have cancelled the payment or network error occurred, payment is not completed. Please check!",
                errorCode
            )
        }

        // The success flag and purchase data decide, in showPurchaseSuccess, between the shared
        // success popup and the fallback dialog.
        override fun onPurchaseRecorded(sku: SkuModel, success: Boolean, purchaseData: PurchaseDataModel) {
            showPurchaseSuccess(
                sku,
                "Congratulations for your purchase success!",
                success,
                purchaseData
            )
        }
    }

    fun getBuyCallback(): BillingRepository.BuyCallBack {
        return buyCallback
    }
    /**
     * Teardown runs in this order: reset the display start time, detach the buy callback, end the
     * billing connections, clear the selected SKU, and only then notify the caller's listener.
     */
    override fun onDismiss() {
        super.onDismiss()

        CommonConfig.getInstance().startTime = 0
        Logger.i("BuyEasyVipPopup", "onDismiss")

        billingRepository?.setBuyCallBack(null)
        billingRepository?.endDataSourceConnections()

        currentSku = null
        dismissListener.onDismiss()
    }

    fun getBillingRepository(): BillingRepository? {
        return billingRepository
    }
    fun getSelectedSku(): SkuModel? {
        return currentSku
    }

    fun getActivity(): FragmentActivity {
        return mContext
    }

    fun getFragments(): java.util.ArrayList<Fragment> {
        return fra
    }

    fun getMsgType(): String {
        return msgType
    }

    fun getSku(): SkuModel {
        return sku
    }
    /**
     * Binds all views, then fills them from the sku. It builds the privacy text with two links and
     * creates and connects the BillingRepository. Last, it installs the back listener on the
     * SwitchPayPopup window.
     */
    override fun initViews(contentView: View?, popup: BuySpecialVipPopup?) {
        title = findViewById(R.id.vip_title) as TextView?
        price = findViewById(R.id.vip_price) as TextView?
        oriPrice = findViewById(R.id.vip_oriPrice) as TextView?
        coins = findViewById(R.id.vip_coins) as TextView?
        tip1 = findViewById(R.id.vip_tip1) as TextView?
        buyNumberText = findViewById(R.id.buy_btn_tv) as TextView?
        renewPrice = findViewById(R.id.buy_btn_tv1) as TextView?
        privacyPolicy = findViewById(R.id.privacy_tv) as TextView?
        buyBtn = findViewById(R.id.buy_btn) as LinearLayout?
        vipFragment = findViewById(R.id.vip_fragment) as ViewPager2?
        popIcon = findViewById(R.id.pop_icon) as ImageView?
        oriPriceView = findViewById(R.id.vip_oriPriceView)
        pop_all = findViewById(R.id.pop_all) as ConstraintLayout?
        sku?.let { skuItem ->
            val specialNew = skuItem.newSpecialBean

            val vipType :String
            val coinCount :Int
            // Coins come from newSpecialBean only when both baseCoins and extraCoins are present,
            // for example base 100 plus extra 50 gives 150. Otherwise they come from
            // vipSignTotalCoins, or 0 when that is null. The tier falls back to silver when unset.
            if (specialNew != null && specialNew.baseCoins != null && specialNew.extraCoins != null) {
                vipType = specialNew.baseVipType?: LevelTiers.silver
                coinCount = specialNew.baseCoins!! + specialNew.extraCoins!!
            } else {
                vipType = skuItem.vipType ?: LevelTiers.silver
                coinCount = skuItem.vipSignTotalCoins ?: 0
            }

            val appContext = ActivityViewManager.getAppContext()
            // Bronze, silver and golden each get their own title and icon; any other tier value
            // leaves the layout's defaults.
            if (vipType == LevelTiers.bronze) {
                title?.text = "${appContext.resources.getString(R.string.vip_tab_title)} + "
                popIcon?.setImageResource(R.drawable.special_vip_pop_icon)
            } else if (vipType == LevelTiers.silver) {
                title?.text = "${appContext.resources.getString(R.string.vip_tab_title1)} + "
                popIcon?.setImageResource(R.drawable.special_vip_pop_icon1)
            } else if(vipType == LevelTiers.golden){
                title?.text = "${appContext.resources.getString(R.string.vip_tab_title2)} + "
                popIcon?.setImageResource(R.drawable.special_vip_pop_icon2)
            }
            //购买赠送金币
            val coinsString = appContext.resources.getString(R.string.coins_substep_claim_coins, coinCount.toString())
            coins?.text = coinsString
            //首日赠送金币
            val sb = SpannableStringBuilder().apply {
                val coinText = SpannableString(coinCount.toString())
                append(coinText)
                val start = length
                append(SpannableString("[GIFT]"))
                val end = length
                val drawable = appContext.resources.getDrawable(R.drawable.recommend_coins)
                val imageSize = DensityUtils.dp2px(14f)
                drawable.setBounds(0, 0, imageSize, imageSize)
                setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


                val firstDayText = SpannableString(
                    appContext.resources.getString(
                        R.string.vip_tip_desc4,
                        (skuItem.vipSignFirstDayCoins ?: 0).toString()
                    )
                )
                append(firstDayText)

                val start1 = length
                append(SpannableString("[GIFT]"))
                val end1 = length
                val drawable1 = appContext.resources.getDrawable(R.drawable.recommend_coins)
                val imageSize1 = DensityUtils.dp2px(14f)
                drawable1.setBounds(0, 0, imageSize1, imageSize1)
                setSpan(ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            tip1?.text = sb
            buyNumberText?.text = "${PayUtils.getDisplayPriceText(sku)}${appContext.resources.getString(R.string.week)}"
            price?.text = PayUtils.getDisplayPriceText(sku)
            //原价信息
            if (sku.oriPrice > skuItem.price) {
                oriPrice?.text = PayUtils.getDiscountedPriceText(sku)
                oriPriceView?.visibility = View.VISIBLE
            } else {
                oriPrice?.visibility = View.GONE
                oriPriceView?.visibility = View.GONE
            }

            // The renewal line appears only for firstWeekHalf SKUs that have non-empty
            // second-offer price text.
            if (sku.renewPriceType == WeekPeriodKeys.firstWeekHalf) {
                val priceText = PayUtils.getSecondOfferPriceText(sku)
                if (priceText.isNullOrEmpty()) {
                    renewPrice?.visibility = View.GONE
                } else {
                    renewPrice?.text = appContext.resources.getString(R.string.renew_next, priceText)
                    renewPrice?.visibility = View.VISIBLE
                }
            } else {
                renewPrice?.visibility = View.GONE
            }
            // The buy button always selects the popup's own SKU first.
            buyBtn?.let { layout ->
                ViewClickUtils.singleClick(layout) {
                    setSelectedSku(getSku())
                    // The in-app billing path runs when PayUtils reports a user mismatch or when
                    // the SKU is a subscription. Coin-type products are bought by goodsId and
                    // others by SkuModel; a null goodsId buys nothing.
                    if (PayUtils.isUserMismatch() || getSelectedSku()?.ifSubScribe == true) {
                        billingRepository?.setCallbackEnabled(true)
                        billingRepository?.setBuyCallBack(purchaseCallback)
                        if (ProductKeys.coins == getSelectedSku()?.type) {
                            getSelectedSku()?.goodsId?.let { goodsId ->
                                billingRepository?.purchaseById(goodsId, getMsgType())
                            }
                        } else {
                            getSelectedSku()?.let { item ->
                                billingRepository?.purchaseSku(item, getMsgType())
                            }
                        }
                    } else {
                        // Otherwise the external pay page is opened and this popup is dismissed.
                        getSelectedSku()?.let { PayUtils.openExtraPayPage(it) }
                        dismiss()
                    }
                }
            }



            // The privileges page is keyed on sku.vipType with a silver fallback, not on the tier
            // chosen from newSpecialBean above.
            val privileges = PayUtils.getVipPrivileges(sku.vipType ?: LevelTiers.silver).toString()
            val signSavePop = PopBuyEasyVipFragment.newInstance(privileges, "","",sku.vipType ?: LevelTiers.silver)
            fra.add(signSavePop)
            // The adapter reads the fragments list on each call, so its size and items always
            // follow fra.
            vipFragment?.adapter = object : FragmentStateAdapter(mContext) {
                override fun createFragment(position: Int): Fragment {
                    getFragments().let { return it[position] }
                }

                override fun getItemCount(): Int {
                    return getFragments().size
                }

            }
        } ?: run { dismiss() }

        // Span positions are measured as lengths of the shorter vip_privacy strings, so the links
        // land on the right words only if each of those strings is a prefix of the vip_privacy_tv4
        // text. For example, if tv1 has 10 characters and tv2 has 24, the terms link covers
        // characters 10 to 24.
        val text1 = mContext.resources.getString(R.string.vip_privacy_tv1, "Ukaku")
        val startIndexOfLink1 = text1.length
        val shiEndIndexOfLink1 = mContext.resources.getString(R.string.vip_privacy_tv2, "Ukaku").length

        val text2 = mContext.resources.getString(R.string.vip_privacy_tv3, "Ukaku", "Ukaku")
        val startIndexOfLink2 = text2.length

        val string = mContext.resources.getString(R.string.vip_privacy_tv4, "Ukaku", "Ukaku")
        // The end of the privacy link stops one character before the end of the full text.
        val shiEndIndexOfLink2 = string.length - 1
        val builder = SpannableStringBuilder().apply {
            append(string)
            setSpan(termsSpan, startIndexOfLink1, shiEndIndexOfLink1, 0)
            setSpan(privacySpan, startIndexOfLink2, shiEndIndexOfLink2, 0)
        }
        // LinkMovementMethod is what makes the ClickableSpans receive taps.
        privacyPolicy?.movementMethod = LinkMovementMethod.getInstance()
        privacyPolicy?.setText(builder, TextView.BufferType.SPANNABLE)
        (findViewById(R.id.close) as ImageView?)?.let { closeButton ->
            ViewClickUtils.singleClick(closeButton) {
                showContinuePayOrDismiss()
            }
        }
        // The repository reports through purchaseCallback and is tagged with pageUrl.
        billingRepository = mContext?.let { BillingRepository(purchaseCallback, pageUrl) }
        // A customId of 0 or below is sent as chat id "-1".
        if (customId > 0) billingRepository?.setChatId(customId.toString()) else billingRepository?.setChatId("-1")
        billingRepository?.setBuyReason(buyReason)
        billingRepository?.setUserToken(functionType)
        // Callbacks start disabled; each purchase path enables them right before buying.
        billingRepository?.setCallbackEnabled(false)
        billingRepository?.startDataSourceConnections()

        // Installs the back listener so the back key goes through showContinuePayOrDismiss.
        val switchPopup = getPopupWindow() as SwitchPayPopup
        switchPopup.setBackListener(backPressListener)
        pop_all?.requestLayout()
        buyBtn?.requestLayout()
    }

    fun setSelectedSku(sku: SkuModel?) {
        currentSku = sku
    }

    /**
     * The terms link opens CommonConfig.chatProductId and the privacy link opens
     * CommonConfig.sourceTag; a null value makes the tap do nothing.
     */
    private val termsSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            CommonConfig.getInstance().chatProductId?.let { openUrl(it) }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Both links are drawn in a fixed color without underline.
            ds.color = Color.parseColor("#FFFF4444")
            ds.isUnderlineText = false
        }
    }
    private val privacySpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            CommonConfig.getInstance().sourceTag?.let { openUrl(it) }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#FFFF4444")
            ds.isUnderlineText = false
        }
    }
}
