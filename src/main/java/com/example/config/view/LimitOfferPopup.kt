/*
 * Shows a limited-time offer popup for one SKU, either VIP or coins, with its price, discount,
 * countdown and a path into a purchase. The popup framework calls onSetupLayout first;
 * onViewCreated then fills the views according to popType, creates a BillingRepository with
 * callbacks switched off and wires every click. A buy or product tap either opens the extra pay
 * page and closes, or switches callbacks on and buys by goodsId. Purchase results reach
 * purchaseCallback, which forwards them to buyCallback and, on the UI thread, to the companion's
 * failure popup or success dialog. The countdown timer, RxBus registration and billing connection
 * are released in onDestroy.
 */
package com.example.config.view

import analytics.EventReporter
import analytics.LogKeys
import analytics.PopAction
import analytics.SensorsLogReporter
import analytics.UserSession
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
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
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityViewManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.ProductKeys
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject
import popup.Popup

/**
 * popType decides the layout and flow; it is compared against ProductKeys vip, imProductWindow and
 * coins, and any other value keeps the layout's default texts and starts no countdown.
 */
class LimitOfferPopup(
    val activity: FragmentActivity,
    val sku: SkuModel,
    private val pageUrl: String,
    private val chatId: String,
    val buyCallback: BillingRepository.BuyCallBack,
    private val dismissListener: PopupWindow.OnDismissListener?,
    val popType: String,
    val moreOkAction: () -> Unit,
    private val functionType: String
) : Popup<LimitOfferPopup>() {

    private val logTag = "BuyCountDownPopNew"

    // Views
    var timeText: TextView? = null
        /**
         * Readable from outside so CountDownTextTimer can write each tick into it; it stays null
         * until onViewCreated runs.
         */
        private set
    private var percentText: TextView? = null
    private var skuNameText: TextView? = null
    private var addNameText: TextView? = null
    private var skuPriceText: TextView? = null
    private var buyText: TextView? = null
    private var moreText: TextView? = null
    private var closeImage: ImageView? = null
    private var oriPriceText: TextView? = null
    private var oriPriceView: View? = null
    private var productLayout: ConstraintLayout? = null
    /**
     * Set by startCountDown and cancelled in onDestroy, so a running timer cannot dismiss an
     * already destroyed popup.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Stays null until onViewCreated, so the click handlers and the retry path reach it through
     * safe calls.
     */
    var billingRepository: BillingRepository? = null
        private set
    /**
     * Holds the pay-fail popup while it is open; createPopup shows a new one only while this is
     * null, and its onDismiss callback clears it again.
     */
    private var popupWindow: PopupWindow? = null

    private var limitLayout: LinearLayout? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var coinIcon: ImageView? = null
    private var specialDealsText: TextView? = null
    private var offText: TextView? = null

    init {
        setContext(activity)
    }

    /**
     * Bridges billing results back into this popup; it is installed on the repository when a
     * purchase starts and removed with setBuyCallBack(null) on teardown.
     */
    private val purchaseCallback = object : BillingRepository.BuyListener {
        override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, subscribe: Int) {
            FirebaseAnalyticsTracker.logPurchaseEvent(sku, "start_callback")
            // Passes the repository's integer subscribe value straight to the caller.
            buyCallback?.buySuccess(subscribe)
        }

        override fun onPurchaseFailed(reason: String, code: Int) {
            buyCallback?.buyFailed(reason)
            // The failure code travels on to the pay-fail popup, where Contact Us reports it as
            // text.
            showFailedDialog(
                "You have cancelled the payment or network error occurred, payment is not completed. Please check!", code
            )
        }

        override fun onPurchaseRecorded(sku: SkuModel, subscribe: Boolean, data: PurchaseDataModel) {
            // The Boolean subscribe flag becomes the success argument, so it picks between the
            // rich success popup and the plain dialog.
            showSuccessDialog(sku, "Congratulations for your purchase success!", subscribe, data)
        }
    }

    /**
     * The id of the last product sent to billing; onTryAgain in createPopup buys this id again,
     * and it stays empty until the first purchase attempt.
     */
    var goodsId: String = ""

    /**
     * The last mapped click action; it stays empty while nothing is tracked, which makes onDismiss
     * log a close.
     */
    private var clickAction = ""

    companion object Factory {

        fun create(
            mContext: FragmentActivity,
            skuModel: SkuModel,
            pageUrl: String,
            chatId: String,
            buyCallback: BillingRepository.BuyCallBack,
            listener: PopupWindow.OnDismissListener?,
            popType: String,
            moreOk: () -> Unit,
            functionType: String
        ): LimitOfferPopup {
            return LimitOfferPopup(
                mContext, skuModel, pageUrl, chatId, buyCallback, listener, popType, moreOk, functionType
            )
        }

        /**
         * With success true and data present it opens the rich success popup; otherwise it builds
         * a plain dialog showing message. In both cases it then dismisses the offer popup.
         */
        private fun showPurchaseSuccess(
            success: Boolean,
            data: PurchaseDataModel?,
            popup: LimitOfferPopup,
            sku: SkuModel,
            message: String
        ) {
            if (success && data != null) {
                PopuWindowsHint.showPurchaseSuccessPopup(popup.activity, sku, data) {}
            } else {
                try {
                    val dialog = Dialog(popup.activity)
                    dialog.window?.decorView?.setPadding(
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 20f)
                    )
                    // A transparent decor view leaves only the inflated layout visible, inset by
                    // the 20dp padding on each side.
                    dialog.window?.decorView?.setBackgroundColor(0)

                    val layoutParams = dialog.window?.attributes?.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // The edited attributes are written back so the full-width, wrap-height size
                    // takes effect.
                    dialog.window?.attributes = layoutParams

                    val view = LayoutInflater.from(popup.activity).inflate(R.layout.popu_success, null)
                    val viewParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    dialog.setContentView(view, viewParams)
                    // The dialog can't be dismissed by back or an outside tap; the cancel button
                    // is the way out.
                    dialog.setCancelable(false)

                    val buyNumberText = view.findViewById<TextView>(R.id.buy_number_et)
                    buyNumberText.text = message

                    val cancelBtn = view.findViewById<Button>(R.id.cancel)
                    ViewClickUtils.setThrottledClick(cancelBtn, onClick = {
                        dialog.dismiss()
                    })

                    // The ok button is hidden, which leaves cancel as the single action.
                    view.findViewById<View>(R.id.ok)?.visibility = View.GONE
                    dialog.show()
                } catch (_: Throwable) {
                }
            }
            // Runs after either branch, even when building the fallback dialog threw.
            popup.dismiss()
        }

        /**
         * Shows the pay-fail popup at most once at a time, guarded by popup.popupWindow.
         */
        private fun createPopup(popup: LimitOfferPopup, code: Int) {
            try {
                if (popup.popupWindow == null) {
                    // Contact Us reports the code and, unless recording is on, posts
                    // SHOW_LOGIN_ACTIVITY; Try Again re-enables callbacks and repeats the
                    // purchase; onDismiss clears the field and hides the loading dialog.
                    popup.popupWindow = PopuWindowsHint.showPayFailPopup(
                        popup.activity,
                        onContactUs = {
                            CommonConfig.getInstance().reportGooglePayFailure(code.toString())
                            popup.popupWindow?.dismiss()
                            if (!CommonConfig.getInstance().isRecording) {
                                // The event carries an empty string as its payload.
                                RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                            }
                        },
                        onTryAgain = {
                            popup.popupWindow?.dismiss()
                            popup.billingRepository?.setCallbackEnabled(true)
                            popup.billingRepository?.setBuyCallBack(popup.purchaseCallback)
                            if ("Coins".equals(popup.sku.type)) {
                                // Coins SKUs go through purchaseById and every other type through
                                // startPurchase, matching the branch used by the original click.
                                popup.billingRepository?.purchaseById(popup.goodsId)
                            } else {
                                popup.billingRepository?.startPurchase(popup.goodsId)
                            }
                        },
                        onClose = {},
                        onDismiss = {
                            popup.popupWindow = null
                            LoadingDialogFactory.dismiss(popup.activity)
                        },
                        sku = popup.sku,
                        onCloseSuccess = {
                            popup.popupWindow?.dismiss()
                            popup.dismiss()
                        })
                    // The popup is centred on the activity's decor view, and a loading dialog
                    // opens behind it; the onDismiss callback closes that loading dialog.
                    popup.activity.window?.decorView?.let { decorView ->
                        popup.popupWindow?.showAtLocation(decorView, Gravity.CENTER, 0, 0)
                        LoadingDialogFactory.show(popup.activity)
                    }
                }
            } catch (_: Throwable) {
                // Clearing the field after a throw lets a later failure try to show the popup
                // again.
                popup.popupWindow = null
            }
        }
    }

    /**
     * Logs the impression with type vip when popType is vip and coins for every other popType;
     * both show overrides call it.
     */
    private fun trackPopShown() {
        val jsonObject = JSONObject()
        try {
            if (popType == ProductKeys.instance.vip) {
                jsonObject.put(LogKeys.instance.typeKey, "vip")
            } else {
                jsonObject.put(LogKeys.instance.typeKey, "coins")
            }
            EventReporter.getInstance()
                .reportEvent(SensorsLogConst.Tasks.limited_time_offer_pop, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d(logTag, "showLog")
    }

    private fun trackClick(clickName: String) {
        val jsonObject = JSONObject()
        try {
            // Maps the click name onto an action name; an unknown name keeps the previous
            // clickAction, so it is still non-empty if a click was tracked before.
            clickAction = when (clickName) {
                PopAction.instance.redirectAction -> SensorsLogConst.ClickAction.REDIRECT.name
                PopAction.instance.openAction, PopAction.instance.openSecondaryAction -> SensorsLogConst.ClickAction.OPEN.name
                PopAction.instance.closeAction -> SensorsLogConst.ClickAction.CLOSE.name
                else -> clickAction
            }
            jsonObject.put(LogKeys.instance.clickActionKey, clickAction)
            jsonObject.put(LogKeys.instance.clickNameKey, clickName)
            if (popType == ProductKeys.instance.vip) {
                jsonObject.put(LogKeys.instance.typeKey, "vip")
            } else {
                jsonObject.put(LogKeys.instance.typeKey, "coins")
            }
            // Tags the click with this popup's task name, because this reportEvent overload takes
            // no task argument.
            jsonObject.put(LogKeys.instance.taskKey, SensorsLogConst.Tasks.limited_time_offer_pop.getStr())
            EventReporter.getInstance().reportEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.d(logTag, "showLog")
    }

    override fun onSetupLayout() {
        setContentView(R.layout.limit_offer_pop, ViewGroup.LayoutParams.MATCH_PARENT, CommonConfig.getInstance().blockedWords)
        // The popup takes no focus, closes on an outside touch and dims the screen behind it with
        // 40% black.
        setFocusable(false).setOutsideTouchable(true).setDimAmount(0.4f).setDimColor(Color.BLACK)
    }

    /**
     * Ticks every 1000 ms by default and writes the formatted remaining time into timeText; when
     * time runs out the popup dismisses itself.
     */
    class CountDownTextTimer(
        millisInFuture: Long,
        private val popup: LimitOfferPopup,
        countDownInterval: Long = 1000
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            try {
                popup.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            val formatedTime = TimeFormatter.formatCountdown(millisUntilFinished)
            popup.timeText?.text = formatedTime
        }
    }

    /**
     * Does nothing before onViewCreated has bound timeText. Android's CountDownTimer calls
     * onFinish at once for a non-positive duration, so an expiry already in the past closes the
     * popup immediately.
     */
    private fun startCountDown(millisInFuture: Long) {
        if (timeText == null) return
        countDownTimer = CountDownTextTimer(millisInFuture, this)
        countDownTimer?.start()
    }

    override fun onStart() {
        super.onStart()
        // Registration lets coinsPriceUpdate receive the GP_COINS_PRICE_UPDATE events; onDestroy
        // undoes it.
        RxBus.get().register(this)
    }

    /**
     * Dismisses, stops the timer, detaches the billing callback and closes the connection before
     * unregistering from RxBus; unregister is wrapped because it can throw.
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

    override fun onShowAsDropDown(anchor: View, verticalGravity: Int, horizontalGravity: Int, xoff: Int, yoff: Int) {
        super.onShowAsDropDown(anchor, verticalGravity, horizontalGravity, xoff, yoff)
        // Both show paths log the impression, so it is recorded however the popup is shown.
        trackPopShown()
    }

    override fun onShowAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.onShowAtLocation(parent, gravity, x, y)
        trackPopShown()
    }

    /** The special offer was bought elsewhere, so this offer of it closes. */
    fun onSpecialBought() = dismiss()

    /**
     * Runs on the main thread and refreshes the price text from the current sku; the action string
     * is ignored.
     */
    @Subscribe(tags = [Tag("GP_COINS_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun coinsPriceUpdate(action: String) {
        Logger.i(logTag, "coinsPriceUpdate")
        sku?.let {
            skuPriceText?.text = PayUtils.getDisplayPriceText(it)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // A dismissal with no tracked click, such as an outside touch or the close icon, is logged
        // as a close.
        if (clickAction.isNullOrEmpty()) {
            trackClick(PopAction.instance.closeAction)
        }
        // The caller's listener runs after the close has been logged.
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, popup: LimitOfferPopup) {
        // 1. 查找视图
        timeText = findViewById(R.id.time_tv) as TextView
        percentText = findViewById(R.id.percentage) as TextView
        skuNameText = findViewById(R.id.sku_name) as TextView
        addNameText = findViewById(R.id.add_name) as TextView
        skuPriceText = findViewById(R.id.sku_price) as TextView
        oriPriceText = findViewById(R.id.oriPrice) as TextView
        oriPriceView = findViewById(R.id.oriPriceView) as View
        buyText = findViewById(R.id.buy_tv) as TextView
        moreText = findViewById(R.id.more_tv) as TextView
        closeImage = findViewById(R.id.close_img) as ImageView
        productLayout = findViewById(R.id.product_layout) as ConstraintLayout
        limitLayout = findViewById(R.id.ll_limit) as LinearLayout
        titleText = findViewById(R.id.pop_tv_title) as TextView
        contentText = findViewById(R.id.pop_tv_content) as TextView
        coinIcon = findViewById(R.id.coin_icon) as ImageView
        specialDealsText = findViewById(R.id.special_deals) as TextView
        offText = findViewById(R.id.off) as TextView

        // 2. 判断类型与窗口
        if (popType == ProductKeys.instance.vip) {
            // VIP hides the limited-time row, switches the title, text and icon to VIP, and shows
            // the special deals label.
            limitLayout?.visibility = View.GONE
            titleText?.setText(ActivityViewManager.getAppContext().getString(R.string.limit_offer_pop_title1))
            contentText?.setText(ActivityViewManager.getAppContext().getString(R.string.limit_offer_pop_des1))
            coinIcon?.setImageResource(R.drawable.vip_icon)
            specialDealsText?.visibility = View.VISIBLE
            buyText?.text = ActivityViewManager.getAppContext().getString(R.string.limit_offer_pop_tv5)
        } else if (popType == ProductKeys.instance.imProductWindow) {
            // The im product window hides the limited-time row too; it reappears in step 10 only
            // when an extra coins card exists.
            limitLayout?.visibility = View.GONE
            titleText?.setText(ActivityViewManager.getAppContext().getString(R.string.limit_offer_pop_title2))
            contentText?.setText(ActivityViewManager.getAppContext().getString(R.string.limit_offer_pop_des1))
        }

        // 3. 倒计时
        val value = sku?.expireTime?.let {
            // Gives the time text a first value before any timer tick.
            TimeFormatter.formatCountdown(it)
        }
        value?.let {
            timeText?.text = it
        }

        // 4. 折扣百分比
        sku?.discount?.let {
            // A discount of 30 shows as "30%".
            percentText?.text = "$it%"
        }

        // 原价删除线
        oriPriceText?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        // 5. 商品名与价格
        sku?.let { sku ->
            skuNameText?.text = if (popType == ProductKeys.instance.vip) {
                // VIP shows the full title.
                sku.title
            } else {
                // Keeps the text before the first space, so "500 Coins" shows "500". A title
                // without a space is shown whole.
                sku.title.substringBefore(' ')
            }
            skuPriceText?.text = PayUtils.getDisplayPriceText(sku)
            // With an extra coins card the original price and discount are hidden and a "+N" bonus
            // is shown, for example "+200" when extraCoins is 200.
            if (popType == ProductKeys.instance.imProductWindow && sku.extraCoinsCard != null) {
                // extra 类型：隐藏原价与折扣，显示 add
                oriPriceText?.visibility = View.GONE
                oriPriceView?.visibility = View.GONE
                addNameText?.visibility = View.VISIBLE
                percentText?.visibility = View.GONE
                offText?.visibility = View.GONE

                // 设置具体内容
                addNameText?.text = "+${sku.extraCoinsCard!!.configDetail!!.extraCoins}"
                // The description is rebuilt around the same extraCoins number.
                val format = ActivityViewManager.getAppContext().getString(
                    R.string.limit_offer_pop_des2,
                    sku.extraCoinsCard!!.configDetail!!.extraCoins.toString()
                )
                contentText?.text = format
            } else {
                // 非 extra：显示原价
                oriPriceText?.text = PayUtils.getDiscountedPriceText(sku)
            }
        }

        // 6. 支付仓库
        if (activity != null) {
            // The repository reports its results through purchaseCallback and is tagged with
            // pageUrl.
            billingRepository = BillingRepository(purchaseCallback, pageUrl)
        }
        billingRepository?.setUserToken(functionType)
        billingRepository?.setChatId(chatId)
        // Callbacks stay off until a tap starts a purchase and switches them on.
        billingRepository?.setCallbackEnabled(false)
        billingRepository?.startDataSourceConnections()

        // 7. 立即购买
        buyText?.let {
            // When the user doesn't mismatch and the SKU isn't a subscription, the tap opens the
            // extra pay page and closes the popup; otherwise it starts an in-app purchase.
            ViewClickUtils.setThrottledClick(it, onClick = {
                trackClick(PopAction.instance.openAction)
                if (!(PayUtils.isUserMismatch() || sku?.ifSubScribe == true)) {
                    sku?.let { skuModel -> PayUtils.openExtraPayPage(skuModel) }
                    dismiss()
                    return@setThrottledClick
                }
                billingRepository?.setCallbackEnabled(true)
                billingRepository?.setBuyCallBack(purchaseCallback)
                if ("Coins".equals(sku?.type)) {
                    // goodsId is recorded only when the SKU has one, and only after the purchase
                    // call, so the retry path repeats the same product.
                    sku?.let { sku ->
                        sku.goodsId?.let {
                            billingRepository?.purchaseById(it)
                            goodsId = it
                        }
                    }
                } else {
                    sku?.let { sku ->
                        sku.goodsId?.let {
                            billingRepository?.startPurchase(it)
                            goodsId = it
                        }
                    }
                }
            })
        }

        // 8. 商品整体点击
        productLayout?.let {
            // Follows the same flow as the buy button but is tracked as the secondary open action.
            ViewClickUtils.setThrottledClick(it, onClick = {
                trackClick(PopAction.instance.openSecondaryAction)
                if (!(PayUtils.isUserMismatch() || sku?.ifSubScribe == true)) {
                    sku?.let { skuModel -> PayUtils.openExtraPayPage(skuModel) }
                    dismiss()
                    return@setThrottledClick
                }
                billingRepository?.setCallbackEnabled(true)
                billingRepository?.setBuyCallBack(purchaseCallback)
                if ("Coins".equals(sku?.type)) {
                    sku?.let { sku ->
                        sku.goodsId?.let {
                            billingRepository?.purchaseById(it)
                            goodsId = it
                        }
                    }
                } else {
                    sku?.let { sku ->
                        sku.goodsId?.let {
                            billingRepository?.startPurchase(it)
                            goodsId = it
                        }
                    }
                }
            })
        }

        // 9. 关闭与 More
        closeImage?.let {
            // No click is tracked here, so onDismiss logs the close.
            ViewClickUtils.setThrottledClick(it, onClick = { dismiss() })
        }
        moreText?.let {
            // Closes first, then sets the fallback function and channel for later reports; VIP
            // runs moreOkAction and other types open AddActivity.
            ViewClickUtils.setThrottledClick(it, onClick = {
                trackClick(PopAction.instance.redirectAction)
                dismiss()
                SensorsLogReporter.setFallbackFunction(UserSession.getFunctionName())
                SensorsLogReporter.setFallbackSourceChannel(UserSession.getSourceChannel())
                if (popType == ProductKeys.instance.vip) {
                    moreOkAction.invoke()
                } else {
                    activity?.startActivity(Intent(activity, AddActivity::class.java))
                }
            })
        }

        // 10. 倒计时启动
        if (popType == ProductKeys.instance.coins) {
            // Coins count down to the SKU expiry; an expireTime 90,000 ms ahead gives about 90
            // ticks before the popup closes.
            startCountDown(sku.expireTime - System.currentTimeMillis())
        } else if (popType == ProductKeys.instance.imProductWindow && sku.extraCoinsCard != null) {
            // The limited-time row is shown again, and the timer counts down to the card's expiry
            // instead of the SKU's.
            limitLayout?.visibility = View.VISIBLE
            startCountDown(sku.extraCoinsCard!!.expiredTime - System.currentTimeMillis())
        }
    }

    /**
     * Detaches and disconnects billing, then runs the full onDestroy teardown.
     */
    fun release() {
        billingRepository?.setBuyCallBack(null)
        billingRepository?.endDataSourceConnections()
        onDestroy()
    }

    /**
     * Falls back to a toast when there is no activity; otherwise it builds the pay-fail popup on
     * the UI thread, since billing callbacks may arrive on another thread.
     */
    private fun showFailedDialog(message: String, code: Int) {
        if (activity == null) {
            ToastUtils.show(message)
            return
        }
        ThreadUtils.runOnUiThread {
            createPopup(this@LimitOfferPopup, code)
        }
    }

    /**
     * Uses the same UI-thread hop as the failure path, with a fixed toast when there is no
     * activity.
     */
    private fun showSuccessDialog(sku: SkuModel, message: String, success: Boolean, data: PurchaseDataModel?) {
        if (activity == null) {
            ToastUtils.show("Congratulations for your purchase success!")
            return
        }
        ThreadUtils.runOnUiThread {
            showPurchaseSuccess(success, data, this@LimitOfferPopup, sku, message)
        }
    }
}
