/*
 * Runs the purchase screen for one SkuModel received through the Intent extras, listing the
 * payment methods from CommonConfig.payMethodMap, showing coupons and starting the payment that
 * fits the chosen method. onCreate reads the extras, then initView builds the method list and
 * picks payType, then initData fills the header and creates the BillingRepository. The pay button
 * then follows one of three paths: Google in-app billing, a PayPal order fetched from the server,
 * or a web page in PayWebActivity. A coupon set through the SELECT_COUPON subscriber is kept in
 * mCouponModel and changes the button text and the web page query. Billing results come back
 * through the repository listener as failure or success popups.
 */
package com.example.config.coin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.constants.VideoSourceKeys
import com.android.billingclient.api.Purchase
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.PopuWindows.PopuWindowsHint
import com.example.coin.ui.add.AddFragment
import com.example.config.AnalyticsTracker
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.SensorsReporter
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.UrlParamBuilder
import com.example.config.clickWithTrigger
import com.example.config.base.BasePayActivity
import com.example.config.dialog.coupon.CouponBottomDialog
import com.example.config.model.CouponModel
import com.example.config.model.PayListItem
import com.example.config.model.PayOrderModel
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.PopupDialog

class PayActivity : BasePayActivity() {

    companion object {
        const val TAG: String = "PayActivity"
        const val PARAMS = "INTENT_DATA"
        const val AUTHOR_ID = "AUTHOR_ID"
        const val CHAT_ID = "CHAT_ID"
        const val FunctionType = "FunctionType"
        const val CALL_TYPE = "CALL_TYPE"

        // 支付方式常量
        const val PAYPAL = "paypal"
        const val GOOGLE_PAY = "googlePay"
        const val PAYERMAX = "payerMax"

        // 钱包支付默认URL，可以通过外部设置
        var WALLET_PAY_URL: String = "https://wallet.example/recharge.html"

        /** The wallet pay page the wallet button opens: the server's URL when it gives one. */
        @JvmStatic
        fun getPayUrl(): String {
            // WALLET_PAY_URL serves as the lookup key into payMethodMap and also as the fallback
            // page, so a missing or empty entry yields the default URL itself.
            val paymentUrl = CommonConfig.getInstance().payMethodMap?.get(WALLET_PAY_URL)
            return if (paymentUrl.isNullOrEmpty()) WALLET_PAY_URL else paymentUrl
        }
    }

    // 支付类型枚举
    enum class PayType {
        PAYPAL,
        GOOGLE,
        WALLET
    }

    /**
     * The product being bought; it is null until getIntentData runs and stays null if the PARAMS
     * extra is absent, which every later use tolerates through safe calls.
     */
    var model: SkuModel? = null
    var author_id: String = ""
    var chat_id: String = "-1"
    var functionType: String = VideoSourceKeys.other
    var call_type: String = ""
    /**
     * Backing list of the payment method adapter, rebuilt by initView from payMethodMap in the
     * map's iteration order.
     */
    var data: MutableList<PayListItem> = ArrayList<PayListItem>()
    /**
     * Current payment method; starts as GOOGLE and is replaced by initView and by taps on list
     * items, and it decides both the pay button path and which coupons count.
     */
    var payType: PayType = PayType.GOOGLE

    var mPayAdapter: PayTypeAdapter? = null
    var buyFailPop: PopupDialog? = null
    /**
     * Set only by onSelectCoupon; read by the PayPal order request and by toPayWebActivity for the
     * price and coupon fields.
     */
    var mCouponModel: CouponModel? = null //优惠券信息
    var buyTip: AppCompatTextView? = null
    /**
     * Holds the PayPal order request so onDestroy can cancel it while it is still pending.
     */
    var disposable: Disposable? = null

    val page_url = "Pay"

    /**
     * Each string field is built as "" + value, so when the Intent has no extras the safe call
     * yields null and the field becomes the text "null" rather than its default; for example,
     * author_id would be "null", not "".
     */
    fun getIntentData(intent: Intent) {
        // 商品信息
        model = intent.getExtras()?.getSerializable(PARAMS) as SkuModel?
        author_id = "" + intent.getExtras()?.getString(AUTHOR_ID, "")
        chat_id = "" + intent.getExtras()?.getString(CHAT_ID, "-1")
        functionType = "" + intent.getExtras()?.getString(FunctionType, VideoSourceKeys.other)
        call_type = "" + intent.getExtras()?.getString(CALL_TYPE, "")
    }

    var buyRepository: BillingRepository? = null

    /**
     * Must run after initView, because the coupon count reads payType, which initView sets from
     * the first payment method.
     */
    fun initData() {
        initAvailabeCouponCount()
        // Only the types "Coins" and "VIP" change the header; for any other type the layout
        // defaults stay and payEventName is left unchanged.
        if (model?.type == "Coins") {
            findViewById<ImageView>(R.id.coin_icon).setImageResource(R.drawable.coin_log)
            val num = model?.num ?: 0
            if (num > 0) {
                findViewById<TextView>(R.id.coins).setText(num.toString() + "")
            }
            CommonConfig.getInstance().payEventName = "pay_buy_coins"
        } else if (model?.type == "VIP") {
            findViewById<ImageView>(R.id.coin_icon).setImageResource(R.drawable.vip_icon)
            if (model?.title != null) {
                findViewById<TextView>(R.id.coins).setText(model?.title)
            }
            CommonConfig.getInstance().payEventName = "pay_buy_vip"
        }
        // With no model this stores the text "null".
        CommonConfig.getInstance().coinPackage = "" + model?.goodsId

        updateCoinPrice()

        // Failures carry the billing payMethod, so the failure popup shows its feedback button;
        // recorded purchases go to showBuySuccess, where isValid decides which success popup
        // appears.
        buyRepository = BillingRepository(object : BillingRepository.BuyListener {
            override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, payMethod: Int) {
                AnalyticsTracker.reportSkuEventAlt(sku, "start_callback")
            }

            override fun onPurchaseFailed(message: String, payMethod: Int) {
                try {
                    showBuyFailedReason("You have cancelled the payment or network error occurred, payment is not completed. Please check!", payMethod)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onPurchaseRecorded(sku: SkuModel, isValid: Boolean, dataModel: PurchaseDataModel) {
                try {
                    //确认支付验证是否成功回调
                    showBuySuccess(sku, "Congratulations for your purchase success!", isValid, dataModel)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, AddFragment.getDefaultSource())

        // The context values are set on the repository before startDataSourceConnections, so the
        // repository already holds them by the time a purchase starts.
        buyRepository?.let { rep ->
            rep.setUserToken(functionType)
            rep.setAppChannel(call_type)
            rep.setChatId(chat_id)
            rep.setAuthorId(author_id)
            rep.setCallbackEnabled(true)
            // The connection opened here is closed in onDestroy through endDataSourceConnections.
            rep.startDataSourceConnections()
        }
    }

    /**
     * Fills tv_coupon_price with the count and a label, for example "2 " followed by the
     * activity_pay_tv7 text, once the count finishes on the IO dispatcher.
     */
    private fun initAvailabeCouponCount() {
        val tv = findViewById<TextView>(R.id.tv_coupon_price)
        var sb = StringBuilder()
        CoroutineScope(Dispatchers.Main).launch {
            val calculateCouponCount = calculateCouponCount()
            sb.append(calculateCouponCount)
            sb.append(" ")
            sb.append(resources.getString(R.string.activity_pay_tv7))
            tv.text = sb.toString()
        }
    }

    /**
     * Counts coupons whose limit is at most the product price and whose payTypeList contains the
     * current method name or "all"; with price 9.99, a coupon limited at 5.0 for "paypal" counts
     * only while payType is PAYPAL.
     */
    private suspend fun calculateCouponCount() = withContext(Dispatchers.IO) {
        var count = 0
        CommonConfig.getInstance().coupons.forEach {
            if (it.limit <= model?.price!!) {
                if (it.payTypeList?.contains(getPayTypeName()) == true
                    || (it.payTypeList?.contains("all") == true)
                ) {
                    count++
                }
            }
        }
        count
    }

    /**
     * True whenever any coupon exists, regardless of its limit or payment methods.
     */
    private fun isCanSelectedCoupon(): Boolean {
        return CommonConfig.getInstance().coupons.isNotEmpty()
    }

    /**
     * Called after every method change: with coupons it opens the picker for the new method's
     * name, without them it restores the undiscounted price on the button, clears the coupon text
     * and resets the adapter's price.
     */
    private fun showCouponDialog() {
        if (isCanSelectedCoupon()) {
            CouponBottomDialog.newInstance(model?.price, when (payType) {
                PayType.GOOGLE -> GOOGLE_PAY
                PayType.PAYPAL -> PAYPAL
                PayType.WALLET -> PAYERMAX
                else -> {
                    PAYERMAX
                }
            }).show(supportFragmentManager, "CouponBottomDialog")
        } else {
            // mCouponModel keeps its last value here, so it still reaches the order and web
            // requests.
            updateCoinPrice()
            findViewById<TextView?>(R.id.tv_coupon_price)?.setText("")
            mPayAdapter?.notifyPrice(payType, null, null)
        }
    }

    /**
     * Unlike showCouponDialog, this does nothing when there are no coupons; the row it serves is
     * hidden in that case by updateCouponList.
     */
    private fun showCouponSelectDialog() {
        if (isCanSelectedCoupon()) {
            CouponBottomDialog.newInstance(model?.price,
                when (payType) {
                    PayType.GOOGLE -> GOOGLE_PAY
                    PayType.PAYPAL -> PAYPAL
                    PayType.WALLET -> PAYERMAX
                    else -> PAYERMAX
                }).show(supportFragmentManager, "CouponBottomDialog")
        }
    }

    /**
     * Builds the list and all click handlers; the pay handler reads buyRepository, which initData
     * creates right after this returns.
     */
    fun initView() {
        updateCouponList()

        findViewById<ConstraintLayout?>(R.id.cl_coupon_select)?.let {
            it.clickWithTrigger {
                showCouponSelectDialog()
            }
        }

        val linearLayoutManager = LinearLayoutManager(this@PayActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView?>(R.id.pay_list)?.layoutManager = linearLayoutManager

        // Map keys other than googlePay, payerMax and paypal produce no row.
        data.clear()
        // index counts every map entry, including skipped ones, so only a supported first entry is
        // marked default and sets payType; if the first key is unsupported, no row is default and
        // payType stays GOOGLE.
        var index = 0
        for ((key, value) in CommonConfig.getInstance().payMethodMap!!) {
            val item = when (key) {
                GOOGLE_PAY -> PayListItem("gp", false, false, 0)
                PAYERMAX -> PayListItem("wallet", false, false, model?.ppExtraCoins)
                PAYPAL -> PayListItem("pp", false, false, model?.ppExtraCoins)
                else -> {
                    // 不支持的支付方式不显示
                    null
                }
            }
            item?.let {item ->
                if (index == 0) {
                    item.isDefault = true
                    item.isRec = true
                    payType = when (key) {
                        PAYPAL -> {
                            PayType.PAYPAL
                        }
                        GOOGLE_PAY -> {
                            PayType.GOOGLE
                        }
                        PAYERMAX -> {
                            PayType.WALLET
                        }
                        else -> {
                            PayType.WALLET
                        }
                    }
                }
                data.add(item)
            }
            // Incremented for every entry, whether or not a row was added.
            index++
        }

        // The adapter is attached to the RecyclerView inside apply, so the list shows it as soon
        // as it is created.
        mPayAdapter = PayTypeAdapter(R.layout.item_pay_list, data).apply {
            findViewById<RecyclerView?>(R.id.pay_list)?.setAdapter(this)
        }
        // A row tap highlights it through notifyPosition, switches payType by the row's type code
        // ("pp", "gp" or "wallet") and opens the coupon flow for that method, then reports the
        // selection.
        mPayAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            mPayAdapter?.notifyPosition(i)
            val itemValue = adapter.data[i] as PayListItem
            when (itemValue.type) {
                // Paypal支付方式点击处理
                "pp" -> {
                    val method = PayType.PAYPAL
                    payType = method
                    showCouponDialog()
                }

                "gp" -> {
                    val method = PayType.GOOGLE
                    payType = method
                    showCouponDialog()
                }

                // 钱包支付点击处理
                "wallet" -> {
                    val method = PayType.WALLET
                    payType = method
                    showCouponDialog()
                }
            }
            // Analytics failures are caught so they cannot undo the selection already made above.
            try {
                SensorsReporter.track(
                    mapOf(
                        "click_name" to when (payType) {
                            PayType.GOOGLE -> {
                                "Google Pay"
                            }
                            PayType.PAYPAL -> {
                                "Paypal"
                            }
                            else -> {
                                "Wallet"
                            }
                        },
                        "click_action" to "SELECT",
                        "click_element" to "BUTTON",
                        "project_type" to "" + model?.goodsId,
                        "page_url" to "Pay",
                        "source_channel" to if (model?.type == "VIP") "pay_buy_vip" else "pay_buy_coins",
                        "recharge_channels" to when (payType) {
                            PayType.GOOGLE -> {
                                "Google Pay"
                            }
                            PayType.PAYPAL -> {
                                "Paypal"
                            }
                            else -> {
                                "Wallet"
                            }
                        }
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Child view taps do the same switch as row taps but send no analytics; negative positions
        // are ignored.
        mPayAdapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            if (i < 0) return@setOnItemChildClickListener

            mPayAdapter?.notifyPosition(i)
            val itemValue = adapter.data[i] as PayListItem
            when (itemValue.type) {
                // Paypal支付方式点击处理
                "pp" -> {
                    val method = PayType.PAYPAL
                    payType = method
                    showCouponDialog()
                }

                "gp" -> {
                    val method = PayType.GOOGLE
                    payType = method
                    showCouponDialog()
                }

                // 钱包支付点击处理
                "wallet" -> {
                    val method = PayType.WALLET
                    payType = method
                    showCouponDialog()
                }
            }
        }

        // Every path reads payType and model as they stand at tap time, so the repeat purchases
        // triggered by performClick from the popups use the sku those popups stored in model.
        findViewById<AppCompatButton?>(R.id.pay_btn)?.let {
            it.clickWithTrigger {
                when (payType) {
                    PayType.GOOGLE -> {
                        // 区分兼容模式和正常模式
                        val googlePayUrl = CommonConfig.getInstance().payMethodMap?.get(GOOGLE_PAY)
                        // A non-empty googlePay URL in the map sends Google payments to the web
                        // page; an empty or missing one uses in-app billing.
                        val isCompatibleMode = googlePayUrl?.isNotEmpty() == true
                        if (!isCompatibleMode) {
                            // 这里是谷歌支付需要走内购流程
                            buyRepository?.setCallbackEnabled(true)
                            // Coins are bought by goodsId and VIP by the whole SkuModel; any other
                            // type starts no purchase.
                            if (model?.type == "Coins") {
                                buyRepository?.setBuyReason("pay_buy_coin")
                                model?.goodsId?.let { goodsId ->
                                    buyRepository?.purchaseById(goodsId)
                                }
                            } else if (model?.type == "VIP") {
                                buyRepository?.setBuyReason("pay_buy_vip")
                                model?.let { sku ->
                                    buyRepository?.purchaseSku(sku)
                                }
                            }
                        } else {
                            toPayWebActivity(googlePayUrl)
                        }
                    }

                    // Paypal支付处理逻辑
                    PayType.PAYPAL -> {
                        val params = mapOf(
                            "productId" to "" + model?.id,
                            "authorId" to "" + author_id,
                            "chatId" to "" + chat_id,
                            "couponId" to "" + mCouponModel?.id
                        )
                        // The server returns an order whose url is opened in PayWebActivity; the
                        // product id, author, chat and coupon id go with the request, and the
                        // coupon id is the text "null" when no coupon is chosen.
                        disposable = ApiManager.payOrder(params).subscribe({ commonResponseT ->
                            val orderModel = commonResponseT?.data as PayOrderModel?
                            val webUrl = orderModel?.url
                            // With no url in the response, nothing opens and this screen stays.
                            if (webUrl != null) {
                                val intent = Intent(this@PayActivity, PayWebActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("PARAMS", model)
                                bundle.putString("URL", webUrl)
                                bundle.putString("PAY_TYPE", getPayTypeName())
                                bundle.putString("ID", author_id)
                                intent.putExtras(bundle)
                                startActivityForResult(intent, 1000)
                                // This screen closes right after starting the web page.
                                finish()
                            }
                        }) { throwable: Throwable ->
                            showBuyFailedReason("Request failed！", null)
                            throwable.printStackTrace()
                        }
                    }

                    // Resolves the page the same way as getPayUrl in the companion.
                    PayType.WALLET -> {
                        // 从payMethodMap中获取钱包支付URL，如果没有则使用默认URL
                        val paymentUrl = CommonConfig.getInstance().payMethodMap?.get(WALLET_PAY_URL)

                        val walletPayUrl = if (paymentUrl.isNullOrEmpty()) {
                            WALLET_PAY_URL
                        } else {
                            paymentUrl
                        }

                        // 跳转到钱包支付页面
                        toPayWebActivity(walletPayUrl)
                    }

                    else -> {}
                }
                // The purchase click is reported after the payment has been started, whichever
                // path was taken.
                try {
                    SensorsReporter.track(
                        mapOf(
                            "click_name" to "pay\$" + model?.price,
                            "click_action" to "ADD",
                            "click_element" to "BUTTON",
                            "page_url" to "Pay",
                            "project_type" to "" + model?.goodsId,
                            "author_id_str" to "" + author_id,
                            "page_url_parameter" to "author_id=$author_id",
                            "source_channel" to if (model?.type == "VIP") "pay_buy_vip" else "pay_buy_coins",
                            "recharge_channels" to when (payType) {
                                PayType.GOOGLE -> {
                                    "Google Pay"
                                }
                                PayType.PAYPAL -> {
                                    "Paypal"
                                }
                                else -> {
                                    "Wallet"
                                }
                            }
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        findViewById<ImageView?>(R.id.iv_close)?.let {
            it.clickWithTrigger {
                finish()
            }
        }
    }

    /**
     * Writes the formatted price to both the price label and the pay button; it does nothing
     * without a model.
     */
    private fun updateCoinPrice() {
        model?.let {
            val displayPriceText = PayUtils.getDisplayPriceText(it)
            findViewById<TextView?>(R.id.price_value)?.text = displayPriceText
            findViewById<AppCompatButton?>(R.id.pay_btn)?.text = ("Pay" + "\t\t" + displayPriceText)
        }
    }

    /**
     * Shows the coupon title, or clears it for null, then rewrites the pay button for the coupon's
     * offPrice.
     */
    private fun updateCoupon(couponModel: CouponModel?) {
        val tv = findViewById<TextView?>(R.id.tv_coupon_price)
        var isSelected = false
        // 底部显示优惠券信息
        if (couponModel != null) {
            tv?.text = couponModel.title
            isSelected = true
        }

        if (!isSelected) {
            tv?.text = ""
        }

        // Action 按钮上显示优惠券的价格信息
        val couponPrice: Double? = couponModel?.offPrice
        // updated is the value of the last safe call in the chosen branch, so it is null when
        // there is no offPrice, and also when model.price or mPayAdapter is null; in those cases
        // the plain price text below replaces what the branch wrote.
        val updated = couponPrice?.let {
            if (it == model?.price) {
                findViewById<AppCompatButton?>(R.id.pay_btn)?.text = ("Pay" + "\t\t$" + "${model?.price}")
                model?.price?.let { mPayAdapter?.notifyPrice(payType, null, null) }
            } else {
                // For price 9.99 and offPrice 7.99 the text reads "Pay", two tabs, "$9.99", two
                // tabs, "->", two tabs, "$7.99".
                val ss = SpannableString("Pay" + "\t\t" + "$${model?.price}" + "\t\t" + "->" + "\t\t" + "$$it")
                val strikeSpan = PayActivityStrikeSpan()
                // "Pay" plus two tabs is 5 characters, so the span starts at the "$" and covers it
                // plus the price text; for 9.99 it runs from 5 to 10 and strikes "$9.99".
                ss.setSpan(strikeSpan, 5, ("${model?.price}").length + 5 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<AppCompatButton?>(R.id.pay_btn)?.text = ss
                model?.price?.let { price -> mPayAdapter?.notifyPrice(payType, it, price) }
            }
        }
        if (updated != null) {
            return
        }

        // 没有优惠价格时显示原价
        findViewById<AppCompatButton?>(R.id.pay_btn)?.text = ("Pay" + "\t\t" + "$${model?.price}")
        model?.price?.let { mPayAdapter?.notifyPrice(payType, null, null) }
    }

    /**
     * Receives coupons posted on the SELECT_COUPON tag on the main thread; a null coupon clears
     * the selection and restores the plain price.
     */
    @Subscribe(tags = [Tag("SELECT_COUPON")], thread = EventThread.MAIN_THREAD)
    fun onSelectCoupon(
        couponModel: CouponModel?) {
        mCouponModel = couponModel
        updateCoupon(couponModel)
    }

    private fun updateCouponList() {
        if (isCanSelectedCoupon()) {
            findViewById<ConstraintLayout?>(R.id.cl_coupon_select)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.pay_coupon_select)?.visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout?>(R.id.cl_coupon_select)?.visibility = View.GONE
            findViewById<TextView?>(R.id.pay_coupon_select)?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)

        StatusBarHelper.setStatusBarColor(this, Color.WHITE, 0)
        StatusBarHelper.setTransparent(this)

        // Extras are read first so that model, author_id and chat_id are set before initView and
        // initData use them.
        getIntentData(intent)
        initView()
        initData()
    }

    /**
     * Cancels a pending PayPal order request and detaches the billing callback before closing the
     * billing connection, so neither reaches this finished screen.
     */
    override fun onDestroy() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        buyRepository?.setBuyCallBack(null)
        buyRepository?.endDataSourceConnections()
        super.onDestroy()
    }

    // 网页支付页面返回结果回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 is the one used for PayWebActivity; result code 2000 posts TO_PERSONAL_INFO
        // on RxBus.
        if (requestCode == 1000) {
            if (resultCode == 2000) {
                RxBus.get().post("TO_PERSONAL_INFO", "")
            }
        }
    }



    /**
     * Runs on the UI thread so the billing listener can call it directly. A non-null payMethod
     * marks a billing failure and shows the feedback button, which reports that method to
     * CommonConfig; the PayPal request error passes null.
     */
    fun showBuyFailedReason(s: String, payMethod: Int?) {
        val context: Context = this@PayActivity
        runOnUiThread(Runnable {
            // One popup is created lazily and reused, so the text and handlers below are set again
            // on every call.
            if (buyFailPop == null) {
                buyFailPop =
                    PopupDialog.create().setContentView(context, R.layout.popu_success, SystemUtil.getScreenWidth(context.applicationContext) - AutoSizeUtils.dp2px(context.applicationContext, 40f), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply()
            }
            buyFailPop?.findViewById<View>(R.id.ok)?.let {
                it.clickWithTrigger {
                    buyFailPop!!.dismiss()
                }
            }
            buyTip = buyFailPop?.findViewById<AppCompatTextView>(R.id.buy_number_et)
            buyTip?.text = s
            buyFailPop?.findViewById<AppCompatTextView>(R.id.title)?.text = context.resources.getString(R.string.popu_success_tv6)
            // The feedback button is only ever made visible here, so once shown it stays visible
            // in later uses of the reused popup.
            if (payMethod != null) {
                //展示反馈意见按钮
                val view = buyFailPop?.findViewById<Button>(R.id.feedback_bt)
                view?.visibility = View.VISIBLE
                view?.let {
                    it.clickWithTrigger {
                        CommonConfig.getInstance()
                            .reportGooglePayFailure(payMethod.toString())
                        buyFailPop?.dismiss()
                    }
                }
            }
            // 取消
            buyFailPop?.findViewById<Button>(R.id.cancel)?.let {
                it.clickWithTrigger {
                    buyFailPop?.dismiss()
                }
            }
            // 继续充值
            buyFailPop?.findViewById<Button>(R.id.ok)?.let {
                it.clickWithTrigger {
                    buyFailPop?.dismiss()
                    findViewById<AppCompatButton?>(R.id.pay_btn)?.performClick()
                }
            }
            // The popup is not shown once the activity is finishing or destroyed.
            if (isFinishing || isDestroyed) {
                return@Runnable
            }
            try {
                buyFailPop?.showAtLocation(window?.decorView, Gravity.CENTER, 0, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                // A popup that failed to show is dropped so the next call builds a new one.
                buyFailPop = null
            }
        })
    }

    /**
     * isShow with a dataModel shows the purchase success hint; otherwise a simple popup shows
     * content. For repeatable products (neither ifSpecial nor ifSubScribe), confirming stores the
     * sku in model and clicks the pay button again to buy once more.
     */
    fun showBuySuccess(sku: SkuModel, content: String, isShow: Boolean, dataModel: PurchaseDataModel?) {
        val activity = this@PayActivity
        activity.runOnUiThread {
            // 订阅成功后显示订阅成功页面
            if (isShow && dataModel != null) {
                // The callback re-buys only repeatable products.
                PopuWindowsHint.showPurchaseSuccess(activity, sku, dataModel) {
                    // 如果不是无限金块或会员，继续购买方式切换
                    if (!sku.ifSpecial && !sku.ifSubScribe) {
                        model = sku
                        findViewById<AppCompatButton>(R.id.pay_btn)?.performClick()
                    }
                }
            } else {
                //充值成功
                val popup = PopupDialog.create().setContentView(activity, R.layout.popu_success, SystemUtil.getScreenWidth(activity.applicationContext) - AutoSizeUtils.dp2px(activity.applicationContext, 40f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply()
                popup?.findViewById<AppCompatTextView>(R.id.buy_number_et)?.text = content
                // Special and subscription products get a relabelled OK button and no cancel
                // button, since they are not bought again.
                if (sku.ifSpecial || sku.ifSubScribe) {
                    popup?.findViewById<Button>(R.id.ok)?.text = activity.resources.getString(R.string.coupon_bottom_dialog_layout_tv3)
                    popup.findViewById<Button>(R.id.cancel).visibility = View.GONE
                }
                // 确定按钮
                popup?.findViewById<View>(R.id.ok)?.let {
                    it.clickWithTrigger {
                        popup?.dismiss()
                        if (!sku.ifSpecial && !sku.ifSubScribe) {
                            model = sku
                            findViewById<AppCompatButton>(R.id.pay_btn)?.performClick()
                        }
                    }
                }
                // 取消
                popup.findViewById<Button>(R.id.cancel).clickWithTrigger {
                    popup?.dismiss()
                    RxBus.get().post("TO_PERSONAL_INFO", "")
                }
                // The popup has already been built at this point, but it is only shown while the
                // activity is alive.
                if (activity.isFinishing || activity.isDestroyed) {
                    return@runOnUiThread
                }
                popup.showAtLocation(activity.window?.decorView, Gravity.CENTER, 0, 0)
            }
        }
    }

    // 获取支付类型字符串
    private fun getPayTypeName(): String {
        // Maps payType to the names used in coupon payTypeList entries and in the PAY_TYPE extra;
        // WALLET maps to the payerMax name.
        return when (payType) {
            PayType.GOOGLE -> GOOGLE_PAY
            PayType.PAYPAL -> PAYPAL
            PayType.WALLET -> PAYERMAX
        }
    }


    /**
     * Appends the product, price and coupon fields to url as a query built by UrlParamBuilder;
     * price is the coupon's offPrice when a coupon is set, otherwise the model price.
     */
    private fun toPayWebActivity(url: String?) {
        val finalWebUrl = StringBuilder().append(url).append(UrlParamBuilder.buildQuery(
            mutableMapOf(
            "productName" to "" + model?.title,
            "productId" to "" + model?.id,
            "oriPrice" to "" + model?.oriPrice,
            "price" to "" + (mCouponModel?.offPrice ?: model?.price),
            "couponName" to (mCouponModel?.title ?: ""),
            "couponId" to "" + (mCouponModel?.id ?: ""),
            "authorId" to author_id,
            "chatId" to chat_id
        )))
        val intent = Intent(this@PayActivity, PayWebActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("PARAMS", model)
        bundle.putString("URL", finalWebUrl.toString())
        bundle.putString("PAY_TYPE", getPayTypeName())
        bundle.putString("ID", author_id)
        intent.putExtras(bundle)
        startActivityForResult(intent, 1000)
        // As on the PayPal path, this screen closes once the web payment page is started.
        finish()
    }
}
