/*
 * Shows a full-screen limited-time offer for one SkuModel. It fills its labels from the model's
 * coin, VIP and price fields and counts down to the model's expiry, dismissing itself when the
 * timer finishes. Taps on the buy area or the free button open a special-VIP purchase popup, hand
 * the item to an external pay page, or start a billing flow through a BillingRepository created in
 * initViews. Billing results come back through purchaseCallback, which switches the UI to a
 * claimed state, forwards to the caller's buyCallback, and shows a retry popup on failure or a
 * success dialog once the purchase is recorded. The repository is connected in initViews with
 * callbacks disabled, and they are enabled only just before a purchase starts; onShow registers
 * with RxBus for price refreshes and onDestroy cancels the timer, detaches billing and
 * unregisters.
 */
package com.example.config.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ActivityViewManager
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import app.constants.VideoTypeKeys
import app.constants.ProductKeys
import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.Popup
import org.json.JSONException
import org.json.JSONObject

/**
 * mContext hosts every dialog and popup shown from here, and skuModel supplies all displayed data
 * and goods ids. pageUrl, chatId and functionType go to analytics and to the BillingRepository.
 */
@StabilityInferred(parameters = 0)
class BuyCountDownPopNewTwo(
    val mContext: FragmentActivity,
    val skuModel: SkuModel,
    val pageUrl: String,
    private val chatId: String,
    val buyCallback: BillingRepository.BuyCallBack,
    private val listener: PopupWindow.OnDismissListener?,
    val functionType: String
) : Popup<BuyCountDownPopNewTwo>() {

    private val TAG = "BuyCountDownPopNewTwo"

    init {
        // Hands the activity to the Popup base class so it has a context for the popup.
        setContext(mContext)
    }

    /**
     * The views below are looked up in initViews and stay null until then. The public ones have
     * private setters, so callers can read them but not replace them.
     */
    var timeTv: TextView? = null
        private set
    /**
     * Created by startCountDown and cancelled in onDestroy; holding it here is what lets teardown
     * stop pending ticks.
     */
    private var countDownTimer: CountDownTimer? = null
    private var oriNameTv: TextView? = null
    private var oriNameView: View? = null

    private var skuNameTv: TextView? = null
    private var percentageTv: TextView? = null
    var skuPriceTv: TextView? = null
        private set
    var oriPriceTv: TextView? = null
        private set
    var oriPriceView: View? = null
        private set
    private var vipNameTv: TextView? = null
    private var skuBottomNameTv: TextView? = null

    var buyLayout: ConstraintLayout? = null
        private set
    private var coinsTopLayout: ConstraintLayout? = null
    private var coinsTop: ConstraintLayout? = null
    private var vipTopLayout: ConstraintLayout? = null
    private var limitOfferAddTv: TextView? = null
    private var popDescTv: TextView? = null
    var freeBtnTv: TextView? = null
        private set

    private var closeImg: ImageView? = null
    var popLockImg: ImageView? = null
        private set

    /**
     * Created in initViews with purchaseCallback and shared by both click handlers and the retry
     * path in showCancelPopup.
     */
    var billingRepository: BillingRepository? = null
        private set

    /**
     * Payment-failed popup from showCancelPopup; while it is non-null a second failure does not
     * stack another popup on top.
     */
    private var popup: PopupWindow? = null

    /**
     * Both click handlers return early when this is false; it is set to true after a successful
     * purchase.
     */
    var purchased = true

    /**
     * Listener handed to BillingRepository; its three methods carry billing results back into this
     * popup's UI and to the caller's buyCallback.
     */
    private val purchaseCallback = object : BillingRepository.BuyListener {
        override fun onPurchaseSuccess(purchase: Purchase, skuModel: SkuModel, status: Int) {
            FirebaseAnalyticsTracker.logPurchaseEvent(skuModel, "start_callback")

            // Switches the offer to a claimed state: the lock icon is hidden, the price and
            // free-button text become the claimed string, the struck-through original price is
            // removed, and both buttons get the same background.
            purchased = true
            popLockImg?.visibility = View.GONE
            skuPriceTv?.text =
                ActivityViewManager.appContext.resources.getString(R.string.claimed)
            oriPriceTv?.visibility = View.GONE
            oriPriceView?.visibility = View.GONE
            buyLayout?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
            freeBtnTv?.text =
                ActivityViewManager.appContext.resources.getString(R.string.claimed)
            freeBtnTv?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
            // The caller is told after the views change, with the repository's status passed
            // through unchanged.
            buyCallback.buySuccess(status)
        }

        override fun onPurchaseFailed(error: String, status: Int) {
            // The caller hears of the failure first; the retry popup then follows on the UI
            // thread, with status carried along for failure reporting.
            buyCallback.buyFailed(error)
            showBuyFailed(
                "You have cancelled the payment or network error occurred, payment is not completed. Please check!",
                status
            )
        }

        override fun onPurchaseRecorded(
            skuModel: SkuModel,
            isPayment: Boolean,
            model: PurchaseDataModel
        ) {
            // Recording the purchase is what opens the success dialog, and showSuccessPopup then
            // dismisses this offer.
            showSuccessDialog(
                skuModel,
                "Congratulations for your purchase success!",
                isPayment,
                model
            )
        }

    }

    /**
     * goodsId of the most recent purchase attempt, set by the click handlers and by
     * showSuccessPopup. The retry branch of showCancelPopup buys this id again, so it is empty
     * until a purchase has been started.
     */
    var lastGoodsId: String = ""

    /**
     * Read in onDismiss; while it is empty, a dismissal is logged with the close action.
     */
    private var dismissReason = ""

    override fun setupPopup() {
        setContentView(
            R.layout.limit_offer_pop_two,
            ViewGroup.LayoutParams.MATCH_PARENT,
            CommonConfig.getInstance().blockedWords
        )
        // Focus and outside touches are turned off so outside taps do not close the offer; the
        // background is dimmed to 40% black.
        setFocusAndOutsideEnable(false)
            .setBackgroundDimEnable(true)
            .setDimAmount(0.4f)
            .setDimColor(Color.BLACK)
    }

    /**
     * expireTime here is a remaining duration in milliseconds, not a timestamp. For example, 90000
     * ticks about once a second, showing the end-time label plus the formatted remainder, and
     * finishes after 90 s. A value of zero or less makes CountDownTimer finish at once, so an
     * already expired offer is dismissed right away.
     */
    private fun startCountDown(expireTime: Long) {
        // Without the label there is nothing to update, so no timer starts and the popup will not
        // close on expiry.
        if (timeTv == null) {
            return
        }
        countDownTimer = object : CountDownTimer(expireTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val formattedTime = TimeFormatter.formatTime(millisUntilFinished)
                timeTv?.text =
                    ActivityViewManager.appContext.resources.getString(R.string.end_time) + formattedTime
            }

            override fun onFinish() {
                // The try keeps a failing dismiss from propagating out of the timer callback; the
                // exception is only printed.
                try {
                    this@BuyCountDownPopNewTwo.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * The cancel popup creates windows and touches views, so the work is posted to the UI thread
     * through ThreadUtils.
     */
    private fun showBuyFailed(error: String, status: Int) {
        if (mContext == null) {
            ToastUtils.show(error)
            return
        }
        // Captures this instance for the lambda; showCancelPopup reaches all of its state through
        // this reference.
        val self = this
        ThreadUtils.runOnUiThread { showCancelPopup(self, status) }
    }

    /**
     * Same UI-thread hand-off as showBuyFailed; message is shown only by the plain-dialog branch
     * of showSuccessPopup.
     */
    private fun showSuccessDialog(
        skuModel: SkuModel,
        message: String,
        isPayment: Boolean,
        model: PurchaseDataModel?
    ) {
        if (mContext == null) {
            ToastUtils.show("Congratulations for your purchase success!")
            return
        }
        val self = this
        ThreadUtils.runOnUiThread {
            showSuccessPopup(
                skuModel,
                self,
                isPayment,
                model,
                message
            )
        }
    }

    /**
     * Reports the special-offer page-show event with the page url. If building the JSON fails, the
     * report is skipped but the debug log still runs.
     */
    private fun logPageShow() {
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.pageUrlKey, pageUrl)
            EventReporter.instance.reportEvent(
                SensorsLogConst.Tasks.special_offer_pageshow,
                `object`
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d(TAG, "showLog")
    }

    //动作日志展示
    private fun logDismissEvent(reason: String) {
        // Sends a pop-action event carrying the page url and a reason such as buyClick or close; a
        // JSON failure skips the event.
        val `object` = JSONObject()
        try {
            `object`.put(LogKeys.pageUrlKey, pageUrl)
            `object`.put(LogKeys.reasonKey, reason)

            EventReporter.instance.logPopAction(`object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d(TAG, "showLog")
    }

    /**
     * Binds every view, fills the views from skuModel, starts the countdown, creates and connects
     * the BillingRepository and wires the three click targets. The casts require
     * limit_offer_pop_two to contain each id with the matching view type.
     */
    override fun initViews(view: View?, popuWindow: BuyCountDownPopNewTwo?) {

        timeTv = findViewById(R.id.time_tv) as TextView
        oriNameTv = findViewById(R.id.sku_oriName) as TextView
        oriNameView = findViewById(R.id.sku_oriNameView) as View
        skuNameTv = findViewById(R.id.sku_name) as TextView
        percentageTv = findViewById(R.id.percentage) as TextView

        skuPriceTv = findViewById(R.id.sku_price) as TextView
        oriPriceTv = findViewById(R.id.oriPrice) as TextView
        oriPriceView = findViewById(R.id.oriPriceView) as View
        buyLayout = findViewById(R.id.buy_tv) as ConstraintLayout
        coinsTopLayout = findViewById(R.id.coins_cl_top) as ConstraintLayout
        coinsTop = findViewById(R.id.coins_top) as ConstraintLayout
        limitOfferAddTv = findViewById(R.id.limit_offer_add) as TextView
        closeImg = findViewById(R.id.close_img) as ImageView
        vipTopLayout = findViewById(R.id.vip_top) as ConstraintLayout
        vipNameTv = findViewById(R.id.vip_name) as TextView
        skuBottomNameTv = findViewById(R.id.sku_bottom_name) as TextView
        popDescTv = findViewById(R.id.pop_desc) as TextView
        freeBtnTv = findViewById(R.id.free_btn) as TextView
        popLockImg = findViewById(R.id.pop_lock) as ImageView
        // Initial label, shown until the countdown's first tick replaces it.
        val showTime =
            skuModel?.expireTime?.let { TimeFormatter.formatTime(it) }

        if (showTime != null) {
            timeTv?.text =
                ActivityViewManager.appContext.resources.getString(R.string.end_time) + showTime
        }

        // The discount badge appears only for a positive discount; for example, 30 gives "30%".
        // Otherwise the badge keeps its layout visibility.
        if (skuModel!!.discount > 0) {
            percentageTv?.visibility = View.VISIBLE
            percentageTv?.text = "${skuModel!!.discount}%"
        }
        // setPaintFlags replaces the paint flags, so the original price is drawn struck through
        // whenever it is visible.
        oriPriceTv?.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        if (skuModel != null) {
            // The original-coins line shows only when oriCoins is present and its integer value is
            // above zero. For example, 500 fills the claim-coins string with "500", while 0 or
            // null leaves the line as laid out.
            val oriCoins = skuModel!!.newSpecialBean?.oriCoins

            oriCoins?.let {
                if (oriCoins.toInt() > 0) {
                    oriNameTv?.visibility = View.VISIBLE
                    oriNameTv?.text = ActivityViewManager
                        .appContext.resources
                        .getString(R.string.coins_substep_claim_coins, oriCoins.toInt().toString())

                    oriNameView?.visibility = View.VISIBLE
                }
            }

            skuNameTv?.text = ActivityViewManager
                .appContext.resources
                .getString(
                    R.string.coins_substep_claim_coins,
                    "${skuModel?.newSpecialBean?.baseCoins}"
                )


            // A non-empty baseVipDesc switches the offer to its VIP form: the add-on label, VIP
            // header and description are shown, and both click handlers route to the special-VIP
            // popup instead of billing.
            if (!skuModel!!.newSpecialBean?.baseVipDesc.isNullOrEmpty()) {
                limitOfferAddTv?.visibility = View.VISIBLE
                vipTopLayout?.visibility = View.VISIBLE
                vipNameTv?.text = skuModel?.newSpecialBean?.baseVipDesc
                popDescTv?.visibility = View.VISIBLE

                oriPriceTv?.visibility = View.VISIBLE
                // The original price shows only when it is above the current price. For example,
                // oriPrice 9.99 against price 4.99 shows the discounted-price text with its strike
                // view, while equal prices hide both.
                if (skuModel!!.oriPrice > skuModel!!.price) {
                    oriPriceTv?.text = PayUtils.getDiscountedPriceText(skuModel)
                    oriPriceView?.visibility = View.VISIBLE
                } else {
                    oriPriceTv?.visibility = View.GONE
                    oriPriceView?.visibility = View.GONE
                }
            } else {
                limitOfferAddTv?.visibility = View.GONE
                vipTopLayout?.visibility = View.GONE
                popDescTv?.visibility = View.GONE
                oriPriceTv?.visibility = View.GONE
                oriPriceView?.visibility = View.GONE
            }

            // Current price text; coinsPriceUpdate rewrites it when a price-update event arrives.
            skuPriceTv?.text = PayUtils.getDisplayPriceText(skuModel)

            skuBottomNameTv?.text = ActivityViewManager.appContext.resources
                .getString(
                    R.string.coins_substep_claim_coins,
                    "${skuModel!!.newSpecialBean?.extraCoins}"
                )

            // Converts the expiry timestamp into a remaining duration; for example, an expiry
            // 120000 ms after now gives a two-minute countdown.
            startCountDown(skuModel!!.expireTime - System.currentTimeMillis())
        }

        //关闭
        closeImg?.let {
            // The close image only dismisses; billing stays connected until onDestroy or
            // clearBilling runs.
            ViewClickUtils.setOnClick(it) {
                dismiss()
            }
        }

        billingRepository = if (mContext == null) {
            null
        } else {
            // The repository reports every purchase result to purchaseCallback and tags it with
            // pageUrl.
            BillingRepository(this.purchaseCallback, pageUrl)
        }

        // The repository is configured before it connects: functionType goes in as the user token
        // and chatId is attached. Callbacks are disabled here and re-enabled only right before a
        // purchase starts.
        billingRepository?.setUserToken(functionType)
        billingRepository?.setChatId(chatId)
        billingRepository?.setCallbackEnabled(false)
        billingRepository?.startDataSourceConnections()

        // Buy-area tap: VIP offers open the special-VIP popup. Other offers go to the extra pay
        // page when PayUtils.isUserMismatch is false and the sku is not a subscription, and
        // otherwise start billing here.
        buyLayout?.let {
            ViewClickUtils.setOnClick(it) {

                if (!purchased) {
                    return@setOnClick
                }

                // The nested BuyCallBack repeats the claimed-state UI of purchaseCallback, but it
                // calls the caller's buySuccess before changing the views.
                if (!skuModel?.newSpecialBean?.baseVipDesc.isNullOrEmpty()) {
                    ViewUtils.createBuySpecialVipPopup(
                        VideoTypeKeys.other,
                        skuModel,
                        mContext,
                        pageUrl,
                        {},
                        object : BillingRepository.BuyCallBack {
                            override fun buySuccess(status: Int) {
                                buyCallback.buySuccess(status)
                                purchased = true
                                popLockImg?.visibility = View.GONE
                                skuPriceTv?.text =
                                    ActivityViewManager.appContext.resources.getString(
                                        R.string.claimed
                                    )
                                oriPriceTv?.visibility = View.GONE
                                oriPriceView?.visibility = View.GONE
                                buyLayout?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                                freeBtnTv?.text =
                                    ActivityViewManager.appContext.resources.getString(
                                        R.string.claimed
                                    )
                                freeBtnTv?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                            }

                            override fun buyFailed(error: String) {
                                buyCallback.buyFailed(error)
                            }

                        },
                        "", 0, functionType
                    )?.showAtLocation(mContext.window.decorView, Gravity.CENTER, 0, 0)
                } else {
                    // 开启拓展页
                    logDismissEvent(PopAction.buyClick)
                    // buyClick is logged before either route. A non-subscription sku with no user
                    // mismatch moves to the extra pay page and this popup closes; every other case
                    // falls through to billing.
                    if (!PayUtils.isUserMismatch()) {
                        if (skuModel?.ifSubScribe != true) {
                            skuModel?.let { model -> PayUtils.openExtraPayPage(model) }
                            dismiss()
                            return@setOnClick
                        }
                    }
                    // Callbacks are enabled and purchaseCallback is reattached only now, because
                    // setup left them disabled.
                    billingRepository?.setCallbackEnabled(true)
                    billingRepository?.setBuyCallBack(purchaseCallback)
                    // Coin products use purchaseById and everything else uses startPurchase.
                    // lastGoodsId records the id so the retry popup can repeat the same call; a
                    // null goodsId starts nothing.
                    if (ProductKeys.coinsType == skuModel?.type) {
                        val goodsId = skuModel?.goodsId
                        goodsId?.let {
                            billingRepository?.purchaseById(it)
                            lastGoodsId = it
                        }
                    } else {
                        val goodsId = skuModel?.goodsId
                        goodsId?.let {
                            billingRepository?.startPurchase(it)
                            lastGoodsId = it
                        }
                    }
                }
            }
        }


        // Free button: same flow as the buy area, except that the non-VIP path first shows the
        // unlock-tip toast.
        freeBtnTv?.let {
            ViewClickUtils.setOnClick(it) {

                if (!purchased) {
                    return@setOnClick
                }

                if (!skuModel?.newSpecialBean?.baseVipDesc.isNullOrEmpty()) {
                    ViewUtils.createBuySpecialVipPopup(
                        VideoTypeKeys.other,
                        skuModel,
                        mContext,
                        pageUrl,
                        {},
                        object : BillingRepository.BuyCallBack {
                            override fun buySuccess(status: Int) {
                                buyCallback.buySuccess(status)
                                purchased = true
                                popLockImg?.visibility = View.GONE
                                skuPriceTv?.text =
                                    ActivityViewManager.appContext.resources.getString(
                                        R.string.claimed
                                    )
                                oriPriceTv?.visibility = View.GONE
                                oriPriceView?.visibility = View.GONE
                                buyLayout?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                                freeBtnTv?.text =
                                    ActivityViewManager.appContext.resources.getString(
                                        R.string.claimed
                                    )
                                freeBtnTv?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                            }

                            override fun buyFailed(error: String) {
                                buyCallback.buyFailed(error)
                            }

                        },
                        "", 0, functionType
                    )?.showAtLocation(mContext.window.decorView, Gravity.CENTER, 0, 0)
                } else {
                    val message = ActivityViewManager.appContext.resources.getString(
                        R.string.unlock_limit_offer_tips
                    )
                    ToastUtils.show(message)
                    logDismissEvent(PopAction.buyClick)
                    if (!PayUtils.isUserMismatch()) {
                        if (skuModel?.ifSubScribe != true) {
                            skuModel?.let { model -> PayUtils.openExtraPayPage(model) }
                            dismiss()
                            return@setOnClick
                        }
                    }
                    billingRepository?.setCallbackEnabled(true)
                    billingRepository?.setBuyCallBack(purchaseCallback)
                    if (ProductKeys.coinsType == skuModel?.type) {
                        val goodsId = skuModel?.goodsId
                        goodsId?.let {
                            billingRepository?.purchaseById(it)
                            lastGoodsId = it
                        }
                    } else {
                        val goodsId = skuModel?.goodsId
                        goodsId?.let {
                            billingRepository?.startPurchase(it)
                            lastGoodsId = it
                        }
                    }
                }
            }
        }

        // Asks for a new layout pass after the visibility and text changes above.
        coinsTopLayout?.requestLayout()
        buyLayout?.requestLayout()
    }

    /**
     * Builds the payment-failed popup only when none is showing. Its callbacks report the failure
     * status and post SHOW_LOGIN_ACTIVITY when not recording, retry the last goodsId with
     * callbacks re-enabled, clear the popup reference and the loading dialog, and close both
     * popups.
     */
    private fun showCancelPopup(self: BuyCountDownPopNewTwo, status: Int) {
        try {
            if (self.popup == null) {
                self.popup = PopuWindowsHint.createPayFailedPopup(self.mContext, {
                    // The status is reported as text; for example, status 1 is sent as "1".
                    CommonConfig.getInstance().reportGooglePayFailure(status.toString())
                    self.popup?.dismiss()
                    if (!CommonConfig.getInstance().isRecording) {
                        RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                    }
                }, {
                    self.popup?.dismiss()
                    // The retry path re-enables callbacks and reattaches purchaseCallback before
                    // buying lastGoodsId again; it is still empty if no purchase was started.
                    self.billingRepository?.setCallbackEnabled(true)
                    self.billingRepository?.setBuyCallBack(self.purchaseCallback)
                    if ("Coins" == self.skuModel?.type) {
                        self.billingRepository?.purchaseById(self.lastGoodsId)
                    } else {
                        self.billingRepository?.startPurchase(self.lastGoodsId)
                    }
                }, {}, {
                    // Clearing the reference lets a later failure build a fresh popup, and the
                    // loading dialog shown below is hidden at the same time.
                    self.popup = null
                    LoadingDialogFactory.dismiss(self.mContext)
                }, self.skuModel, {
                    self.popup?.dismiss()
                    self.dismiss()
                })
                // The popup is shown centered over the activity's decor view, together with a
                // loading dialog.
                val decorView = self.mContext.window.decorView
                if (decorView != null) {
                    self.popup?.showAtLocation(decorView, Gravity.CENTER, 0, 0)
                    LoadingDialogFactory.show(self.mContext)
                }
            }
        } catch (ignored: Throwable) {
            // Any error while building or showing the popup resets the reference, so the next
            // failure can try again.
            self.popup = null
        }
    }

    /**
     * With isPayment and a non-null model, the shared purchase-success popup is used; otherwise a
     * plain dialog shows message. Every call, including one whose exception is swallowed, ends by
     * dismissing this offer.
     */
    private fun showSuccessPopup(
        sku: SkuModel,
        self: BuyCountDownPopNewTwo,
        isPayment: Boolean,
        model: PurchaseDataModel?,
        message: String
    ) {
        try {
            var content = ""
            if (sku.ifSpecial || sku.ifSubScribe) {
                content = self.mContext.resources
                    .getString(R.string.coupon_bottom_dialog_layout_tv3)
            }
            if (isPayment && model != null) {
                PopuWindowsHint.showPurchaseSuccessPopup(
                    self.mContext,
                    sku,
                    model
                ) {
                    // The success popup's action buys again only for plain coin products and
                    // updates lastGoodsId for a possible retry; special and subscription skus do
                    // nothing.
                    if (!sku.ifSpecial && !sku.ifSubScribe) {
                        if (ProductKeys.coinsType == sku?.type) {
                            val goodsId = sku?.goodsId
                            goodsId?.let {
                                self.billingRepository?.purchaseById(it)
                                self.lastGoodsId = it
                            }
                        }
                    }
                }
            } else {
                // The fallback dialog gets 20 dp of padding converted with AutoSizeUtils, a
                // transparent window background, and full-width, wrap-height window attributes
                // before its content is set.
                val dialog = Dialog(self.mContext)
                val window = dialog.window
                if (window != null) {
                    val decorView = window.decorView
                    if (decorView != null) {
                        val padding = AutoSizeUtils.dp2px(
                            ActivityViewManager.appContext,
                            20f
                        )
                        decorView.setPadding(padding, padding, padding, padding)
                    }
                }
                if (window != null) {
                    window.decorView.setBackgroundColor(Color.TRANSPARENT)
                }
                val layoutParams = window?.attributes
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (window != null) {
                    window.attributes = layoutParams
                }
                val view = LayoutInflater.from(self.mContext).inflate(R.layout.popu_success, null)
                dialog.setContentView(
                    view,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // Not cancelable, so back presses and outside taps leave it open; the cancel
                // button dismisses it, and the ok button is hidden.
                dialog.setCancelable(false)
                val point = view.findViewById<TextView>(R.id.buy_number_et)
                point.text = message
                ViewClickUtils.setOnClick(view.findViewById(R.id.cancel)) { _: Button ->
                    dialog.dismiss()
                }
                val ok = view.findViewById<View>(R.id.ok)
                if (ok != null) {
                    ok.visibility = View.GONE
                }
                dialog.show()
            }
        } catch (ignored: Throwable) {
        }
        // Runs after both branches and after any caught error, so the offer closes once the
        // success UI is up.
        self.dismiss()
    }

    /**
     * Detaches the billing callback and ends the connections, then runs onDestroy, which repeats
     * those two steps as part of the full teardown.
     */
    fun clearBilling() {
        billingRepository?.setBuyCallBack(null)
        billingRepository?.endDataSourceConnections()
        onDestroy()
    }

    /**
     * Registering here is what lets coinsPriceUpdate receive GP_COINS_PRICE_UPDATE events.
     */
    override fun onShow() {
        super.onShow()
        RxBus.get().register(this)
    }

    /**
     * Teardown order: dismiss, stop the countdown so no later tick or finish touches the views,
     * detach and disconnect billing, then unregister from RxBus. An unregister error, for example
     * when onShow never ran, is caught and printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismiss()
        countDownTimer?.cancel()
        billingRepository?.setBuyCallBack(null)
        billingRepository?.endDataSourceConnections()
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both show overrides log the page-show event after the base class has displayed the popup.
     */
    override fun showAsDropDown(anchor: View, xOff: Int, yOff: Int, gravity: Int, flag: Int) {
        super.showAsDropDown(anchor, xOff, yOff, gravity, flag)
        logPageShow()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        logPageShow()
    }

    /**
     * A dismissal without a stored reason is logged as a close. The caller's listener, which may
     * be null, is notified afterwards in every case.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (dismissReason.isNullOrEmpty()) {
            logDismissEvent(PopAction.close)
        }
        listener?.onDismiss()
    }

    /** The special offer was bought elsewhere, so this offer of it closes. */
    fun onSpecialBought() = dismiss()

    /**
     * Runs on the main thread for GP_COINS_PRICE_UPDATE; the action string is not read, and the
     * price label is rebuilt from skuModel.
     */
    @Subscribe(tags = arrayOf(Tag("GP_COINS_PRICE_UPDATE")), thread = EventThread.MAIN_THREAD)
    fun coinsPriceUpdate(action: String) {
        Logger.i(TAG, "coinsPriceUpdate")
        // 刷新金币商品价格
        skuModel?.let {
            skuPriceTv?.text = PayUtils.getDisplayPriceText(it)
        }
    }


    companion object {
        /**
         * Plain factory that passes its arguments straight to the constructor.
         */
        fun create(
            mContext: FragmentActivity,
            skuModel: SkuModel,
            pageUrl: String,
            chatId: String,
            buyCallback: BillingRepository.BuyCallBack,
            listener: PopupWindow.OnDismissListener?,
            functionType: String
        ): BuyCountDownPopNewTwo {
            return BuyCountDownPopNewTwo(
                mContext,
                skuModel,
                pageUrl,
                chatId,
                buyCallback,
                listener,
                functionType
            )
        }
    }
}
