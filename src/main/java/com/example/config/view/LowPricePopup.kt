/*
 * Shows a full-screen, dimmed offer popup for one coin SKU. bindViews fills in the price and an
 * expiry countdown, wires the close and buy buttons, and loops girl avatars in a banner. Purchases
 * go through a CoinPurchaseManager configured with the function type, call type and author id, and
 * a recorded purchase tears the popup down. While shown, the popup listens on RxBus for price
 * updates.
 */
package com.example.config.view

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.example.coin.ui.add.CoinPurchaseManager
import com.example.config.BillingRepository
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import popup.Popup

class LowPricePopup(
    mContext: FragmentActivity,
    /**
     * SKU 模型
     */
    val skuModel: SkuModel,
    /**
     * 功能类型
     */
    private val functionType: String,
    /**
     * 来源、渠道
     */
    private val callType: String,

    private val authorId: String,
    /**
     * 女郎数据
     */
    private val girls: ArrayList<Girl>?,
    private val dismissListener: PopupWindow.OnDismissListener?
) : Popup<LowPricePopup>() {
    /**
     * Set from the constructor argument in the init block at the end of the class; bindViews
     * attaches the purchase manager only when this is non-null.
     */
    private var activity: FragmentActivity? = null
    private val tag = "BuyLowPricePop"
    private var banner: LoopScrollAvatar? = null
    private var closeView: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var coinCountView: TextView? = null
    private var priceView: TextView? = null
    private var countDownView: TextView? = null
    private var buyButton: TextView? = null
    /**
     * Held so a running countdown can be cancelled before a new one starts, and again on dismiss.
     */
    private var countDownTimer: CountDownTimer? = null
    private var purchaseManager: CoinPurchaseManager? = null

    /**
     * Only the recorded callback reacts; the success and failure callbacks do nothing here.
     */
    private val billingListener = object : BillingRepository.BuyListener {
        override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, requestCode: Int) {
        }

        override fun onPurchaseRecorded(
            sku: SkuModel,
            pointRecordSuccess: Boolean,
            typeRecord: PurchaseDataModel
        ) {
            // Teardown runs through the UI-thread helper because it cancels the timer and stops
            // the banner loop.
            ThreadUtils.runOnUiThread {
                onDismiss()
            }
        }

        override fun onPurchaseFailed(error: String, requestCode: Int) {

        }

    }

    override fun configure() {
        setContentView(R.layout.low_price_guide_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(false)
            .setBackgroundDimEnable(true)
            .setDimAmount(0.5f)
            .setDimColor(Color.BLACK)
    }

    /**
     * Registering here and unregistering in onHide keeps the price subscription active only while
     * the popup is visible.
     */
    override fun onShow() {
        super.onShow()
        RxBus.get().register(this)
    }
    override fun onHide() {
        super.onHide()
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(
        tags = [
            Tag("GP_COINS_PRICE_UPDATE")
        ],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * The event payload is ignored; the price text is simply rebuilt from the same skuModel
     * through PayUtils.
     */
    fun coinsPriceUpdate(action: String) {
        Logger.e(tag, "coinsPriceUpdate")
        if (skuModel != null) {
            priceView?.text = PayUtils.getDisplayPriceText(skuModel)
        }
    }


    override fun bindViews(view: View?, popup: LowPricePopup?) {

        // A new manager is created on each bind, with the shared listener. The repository then
        // carries functionType as the user token, callType as the app channel, and authorId.
        purchaseManager = CoinPurchaseManager()
        purchaseManager!!.listener = billingListener
        activity?.let {
            purchaseManager?.attach(it, "tenSecondBuyCountDown")
        }
        purchaseManager?.repository?.setUserToken(functionType)
        purchaseManager?.repository?.setAppChannel(callType)
        purchaseManager?.repository?.setAuthorId(authorId)

        banner = findViewById(R.id.image_banner_container)
        closeView = findViewById(R.id.close)
        titleView = findViewById(R.id.title_tv)
        descView = findViewById(R.id.desc_tv)

        coinCountView = findViewById(R.id.coin_count_tv)
        priceView = findViewById(R.id.price_tv)
        countDownView = findViewById(R.id.count_down_tv)
        buyButton = findViewById(R.id.buy_btn)

        if (skuModel != null) {
            priceView?.text = PayUtils.getDisplayPriceText(skuModel)

            // The countdown runs only while expiry is in the future. For example, an expiry 90,000
            // ms ahead shows the view, sets the initial text from 90,000 ms and starts a timer for
            // that span; otherwise the view is hidden.
            if (skuModel.expireTime > System.currentTimeMillis()) {
                countDownView?.let {
                    it.visibility = View.VISIBLE
                    it.text = "Ends in ${TimeFormatter.formatCountdown(skuModel.expireTime - System.currentTimeMillis())}"
                    countDownTimer?.cancel()
                    countDownTimer = PayUtils.startEndsInTimer(it, skuModel.expireTime - System.currentTimeMillis(), it)
                }
            } else {
                countDownView?.let {
                    it.visibility = View.GONE
                }
            }
        }

        closeView?.let {
            ViewClickUtils.setOnDebouncedClick(it) {
                dismiss()
            }
        }

        buyButton?.let {
            ViewClickUtils.setOnDebouncedClick(it) {
                // A debounced click starts the purchase flow for this SKU's goodsId.
                purchaseManager?.startCoinsPurchase(skuModel.goodsId)
            }
        }

        // Each girl contributes only her first avatar's URL, and girls with no avatars or a null
        // URL are skipped, so three girls with one lacking avatars give two images. A null or
        // empty list hides the banner.
        if (girls != null && girls.isNotEmpty()) {
            banner?.visibility = View.VISIBLE
            val datas = ArrayList<String>()
            girls.forEach {
                if (!it.avatarList.isNullOrEmpty()) {
                    it.avatarList?.get(0)?.url?.let { url ->
                        datas.add(url)
                    }
                }
            }
            banner?.setImagesData(datas)
            banner?.startLoop()
        } else {
            banner?.visibility = View.GONE
        }

    }

    /**
     * Releases the purchase manager, the timer and the banner loop before the base dismissal, then
     * notifies the caller's listener last.
     */
    override fun onDismiss() {
        purchaseManager?.detach()
        countDownTimer?.cancel()
        banner?.stopLoop()
        super.onDismiss()
        dismissListener?.onDismiss()

    }

    companion object {
        fun create(
            mContext: FragmentActivity,
            skuModel: SkuModel,
            functionType: String,
            callType: String,
            authorId: String,
            girls: ArrayList<Girl>?,
            dismissListener: PopupWindow.OnDismissListener?
        ): LowPricePopup {
            return LowPricePopup(mContext, skuModel, functionType, callType, authorId, girls, dismissListener)
        }
    }

    /**
     * Runs after all the property initializers above, so activity and the popup context are set
     * only at this point.
     */
    init {
        activity = mContext
        setContext(mContext)
    }
}
