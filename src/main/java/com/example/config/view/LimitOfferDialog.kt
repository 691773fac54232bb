/*
 * Shows a limited-time coin offer as a dimmed full-screen popup with a ten-second countdown that
 * can close it by itself. setCard has to be called before show, because show does nothing without
 * a SKU. The values from setCard and setData are read only when the popup is configured and its
 * view is built. When the view is built, a fresh CoinPurchaseManager is attached to the activity
 * and given the stored token, channel and author id, and the buy button starts the purchase of the
 * SKU's goods id. While started, the popup also listens on RxBus for coin price updates. Dismissal
 * stops the countdown and detaches the manager.
 */
package com.example.config.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.example.coin.ui.add.CoinPurchaseManager
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.model.SkuModel
import com.example.config.model.VideoCallBean
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import popup.Popup

@StabilityInferred(parameters = 0)
class LimitOfferDialog : Popup<LimitOfferDialog>() {
    /**
     * Stored by show so that onViewCreated can attach the purchase manager to it; it stays null if
     * show returned early.
     */
    private var activity: FragmentActivity? = null
    var skuModel: SkuModel? = null
        private set
    /**
     * Holds the functionType from setData and is passed to the repository as the user token.
     */
    private var userId: String? = null
    /**
     * The call type from the VideoCallBean, set as the repository's app channel.
     */
    private var channel: String? = null
    /**
     * authorId, or the call's girlId when authorId is empty, set as the repository's author id.
     */
    private var topic: String? = null
    /**
     * The cardType from setCard, used as the log tag.
     */
    private var logTag: String? = null

    var progressBar: CircleTextProgressbar? = null
        private set
    private var content: TextView? = null
    private var seqContent: TextView? = null
    private var tvClose: ImageView? = null
    private var vip_tip_tv: TextView? = null
    private var pop_btn: Button? = null
    private var cl: ConstraintLayout? = null
    private var vm: CoinPurchaseManager? = null
    private var timelyCallback: BillingCallbackStub? = null

    /**
     * Read by initConfig for setFocusAndOutsideEnable; it stays false unless setData sets it.
     */
    private var cancelable = false

    companion object {}

    /**
     * Offers the deal of the discount card cardId (the coin SKU of that id) of type cardType, in
     * the call data, for authorId (the call's girl when empty).
     */
    fun setCard(cardId: Int?, cardType: String, data: VideoCallBean?, authorId: String): LimitOfferDialog {
        skuModel = PayUtils.findCoinSkuById(cardId)
        logTag = cardType
        channel = data?.videoCallType
        topic = authorId.ifEmpty { data?.girlId }
        return this
    }

    /** cancelable: whether back and outside taps close it; functionType: what the purchase is reported as. */
    fun setData(cancelable: Boolean, functionType: String): LimitOfferDialog {
        this.cancelable = cancelable
        userId = functionType
        return this
    }

    /** Shows the offer centred over activity; without a SKU for the card nothing is shown. */
    fun show(activity: FragmentActivity): LimitOfferDialog {
        // The finishing and destroyed checks keep the popup off a window that is going away. The
        // activity is stored before showAt because the view setup reads it.
        if (skuModel == null || activity.isFinishing || activity.isDestroyed) return this
        this.activity = activity
        setContext(activity)
        showAt(activity.window.decorView)
        return this
    }

    /** Whether a tap outside the shown popup closes it. */
    fun enableOutSideDismiss(enable: Boolean): LimitOfferDialog {
        setOutsideTouchable(enable)
        // The popup window may not exist yet. When it does, its flag is changed and update() is
        // called so the shown window picks up the change.
        getPopupWindow()?.apply { isOutsideTouchable = enable; update() }
        return this
    }

    override fun initConfig() {
        setContentView(R.layout.limit_offer_pop_one, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Focus and outside dismissal follow cancelable, and a 40% black dim goes behind the
        // content.
        setFocusAndOutsideEnable(cancelable)
                .setOutsideTouchable(true)
                .setDimAmount(0.4f)
                .setDimColor(Color.BLACK)
    }

    override fun onStart() {
        super.onStart()

        // Registering here and unregistering in onStop limit price updates to the time the popup
        // is started.
        RxBus.get().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Any exception from unregister is printed rather than thrown.
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(tags = [com.hwangjr.rxbus.annotation.Tag("GP_COINS_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun coinsPriceUpdate(action: String) {
        Logger.d(logTag, "coinsPriceUpdate")
        // 金币价格更新
        skuModel?.let {
            seqContent?.text = PayUtils.getDisplayPriceText(it)
        }

    }

    override fun onViewCreated(
            view: View,
            dialog: LimitOfferDialog
    ) {//获取布局元素并添加点击、赋值等

        // A new manager is created each time the view is built. It is attached only if show stored
        // an activity, and each repository value is set only if it is non-null.
        vm = CoinPurchaseManager().apply {
            listener = timelyCallback
        }

        activity?.let {
            vm?.attach(it, "tenSecondBuyCountDown")
        }
        userId?.let { vm?.repository?.setUserToken(it) }
        channel?.let { vm?.repository?.setAppChannel(it) }
        topic?.let { vm?.repository?.setAuthorId(it) }

        progressBar = findViewById(R.id.tv_Progressbar)
        content = findViewById(R.id.pop_title)
        seqContent = findViewById(R.id.sku_price)
        vip_tip_tv = findViewById(R.id.sku_name)
        pop_btn = findViewById(R.id.pop_btn)
        tvClose = findViewById(R.id.close_img)

        cl = findViewById(R.id.pop_content_ll)

        skuModel?.let {
            it.title?.apply {
                // Shows only the text before the first space, e.g. "Gold 100" shows "Gold". A
                // title without a space is shown whole.
                val s = this.substringBefore(' ')
                vip_tip_tv?.text = s
            }
        }
        skuModel?.let {
            seqContent?.text = PayUtils.getDisplayPriceText(it)
        }

        // Counts back from 10 seconds. The listener writes each label to the bar and dismisses the
        // popup once the label is exactly "0"; a failing dismiss is only printed.
        progressBar?.progressType = CircleTextProgressbar.ProgressType.COUNT_BACK;        //递减
        progressBar?.setProgressLineWidth(DensityUtils.dp2px(2.0F));
        progressBar?.timeSecond = 10;
        progressBar?.setOutLineWidth(DensityUtils.dp2px(2.0F));
        progressBar?.setProgressColor(Color.parseColor("#FFFFF435"));
        progressBar?.setPackType(false);
        progressBar?.setOutLineColor(Color.parseColor("#00000000"));
        progressBar?.start()
        progressBar?.setProgressListener(0, object : CircleTextProgressbar.ProgressListener {
            override fun onProgress(
                    max: Int,
                    progress: Long,
                    content: String
            ) {
                progressBar?.text = content
                if (content == "0") {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })

        tvClose?.let {
            ViewClickUtils.setClickListener(it) {
                progressBar?.stop()
                dismiss()
            }
        }

        pop_btn?.let {
            ViewClickUtils.setClickListener(it) {
                // The countdown is stopped before the purchase starts. The !! holds because show
                // returns early when skuModel is null.
                progressBar?.stop()
                vm?.startCoinsPurchase(skuModel!!.goodsId)
            }
        }

        cl?.let {
            ViewClickUtils.setClickListener(it) {

            }
        }
    }

    override fun onDismiss() {
        // Stops the countdown and detaches the manager before the base class finishes dismissal.
        progressBar?.stop()
        vm?.detach()
        super.onDismiss()
    }
}
