/*
 * Shows a limited-time offer dialog for one SKU with a live countdown and runs its purchase
 * through BillingRepository. onCreateView binds the views, fills them from the SKU, creates the
 * repository with callbacks off and opens its connections. Tapping buy or the product area turns
 * callbacks on and starts a purchase. ResultCallback passes success and failure to the caller's
 * buyCallback and opens a result popup, while ExpireCountDownTimer rewrites the time text every
 * second and closes the dialog at zero. show dims the host activity; onDismiss restores the dialog
 * window, detaches the callback and ends the repository connections.
 */
package com.example.config.view

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import analytics.SensorsLogReporter
import analytics.UserSession
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.FirebaseAnalyticsTracker
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.coin.AddActivity
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.PopupDialog
import org.jetbrains.anko.runOnUiThread

class BuyCountDownPop(
    var mContext: FragmentActivity,
    var skuModel: SkuModel,
    var pageUrl: String,
    var chatId: String,
    var buyCallback: BillingRepository.BuyCallBack
) :
    DialogFragment(){

    /**
     * Product id used only by the retry button of the failure popup.
     */
    var currentClickGoodId = ""

    /**
     * Created in onCreateView and shut down in onDismiss.
     */
    var buyRepository: BillingRepository ?= null

    /**
     * Started by setCountDown.
     */
    var timer: CountDownTimer ?= null

    var timeTv: TextView ?= null
    var skuTv: TextView ?= null
    var priceTv: TextView ?= null

    var buyTv: TextView ?= null

    var moreTv: TextView ?= null

    var closeImg: ImageView ?= null
    var productLayout: ConstraintLayout ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //去头部不要
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.limit_offer_pop, null, false)
        timeTv = view.findViewById(R.id.time_tv)
        skuTv = view.findViewById(R.id.sku_name)
        priceTv = view.findViewById(R.id.sku_price)
        buyTv = view.findViewById(R.id.buy_tv)
        moreTv = view.findViewById(R.id.more_tv)
        closeImg= view.findViewById(R.id.close_img)
        productLayout = view.findViewById(R.id.product_layout)
        // The remaining time is the expiry instant minus now, so an expireTime ten minutes ahead
        // gives about 600000 ms to format.
        timeTv?.text = TimeFormatter.formatTime(skuModel.expireTime-System.currentTimeMillis())
        skuTv?.text = skuModel.title.toString()
        priceTv?.text = PayUtils.getDisplayPriceText(skuModel)
        closeImg?.let {
            ViewClickUtils.setThrottledClick(it) {
                dismiss()
            }
        }
        moreTv?.let {
            ViewClickUtils.setThrottledClick(it) {
                dismiss()
                SensorsLogReporter.setFallbackFunction(UserSession.getCurrentFunction())
                SensorsLogReporter.setFallbackSourceChannel(UserSession.getCurrentChannel())
                mContext?.startActivity(Intent(context, AddActivity::class.java))
            }
        }
        // Purchase results reach resultCallBack, which is already built because property
        // initializers run during construction, before onCreateView.
        buyRepository = BillingRepository(resultCallBack, pageUrl).also {
            it.setChatId(chatId)
        }
        // Connections open now, but results are only delivered after a tap on buy or the product
        // area enables callbacks.
        buyRepository?.setCallbackEnabled(false)
        buyRepository?.startDataSourceConnections()
        buyTv?.let {
            ViewClickUtils.setThrottledClick(it) {
                buyRepository?.setCallbackEnabled(true)
                // The listener is set again on every tap because onDismiss clears it to null.
                buyRepository?.setBuyCallBack(resultCallBack)
                // Only the exact type string "Coins" goes through startPurchase; every other type
                // uses purchaseById.
                if ("Coins" == skuModel.type) {
                    buyRepository?.startPurchase(skuModel.goodsId)
                } else {
                    buyRepository?.purchaseById(skuModel.goodsId)
                }
            }
        }
        productLayout?.let {
            ViewClickUtils.setThrottledClick(it) {
                buyRepository?.setCallbackEnabled(true)
                buyRepository?.setBuyCallBack(resultCallBack)
                if ("Coins" == skuModel.type) {
                    buyRepository?.startPurchase(skuModel.goodsId)
                } else {
                    buyRepository?.purchaseById(skuModel.goodsId)
                }
            }
        }
        // This local hides the constructor's skuModel, so the timer runs on the expiry of
        // CommonConfig's SKU, and the !! throws if that SKU is null.
        val skuModel = CommonConfig.getInstance().skuModel!!
        setCountDown(skuModel.expireTime-System.currentTimeMillis())
        return view
    }

    /**
     * No timer is started when the time view is missing. If leftTime is zero or negative,
     * CountDownTimer calls onFinish as soon as it starts, so the dialog closes at once.
     */
    private fun setCountDown(leftTime: Long) {
        if (timeTv == null) return
        timer = ExpireCountDownTimer(leftTime, this)
        timer?.start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetWindow()
        buyRepository?.setBuyCallBack(null)
        buyRepository?.endDataSourceConnections()
    }

    /**
     * With no context the user only gets a toast. Otherwise, on the UI thread, a recorded purchase
     * with a model goes to PopuWindowsHint, and any other outcome gets the generic popup.
     */
    private fun showBuySuccess(sku: SkuModel, string: String, recorded: Boolean, purchaseModel: PurchaseDataModel?) {
        if (context == null) {
            ToastUtils.show("Congratulations for your purchase success!")
            return
        }
        context?.runOnUiThread {
            if (recorded && purchaseModel != null) {
                PopuWindowsHint.showPayResult(mContext, sku, purchaseModel) {
                }
            } else {
                // The popup is the screen width minus 60 dp. For example, a 1080 px screen at
                // density 3 gives 1080 − 180 = 900 px.
                val popup = PopupDialog.create()
                    .setContentView(
                        context, R.layout.popu_success,
                        SystemUtil.getScreenWidth(context!!) - AutoSizeUtils.dp2px(context, 60f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    .setFocusAndOutsideEnable(false).apply()
                val buyNumber = popup?.findViewById<AppCompatTextView>(R.id.buy_number_et)
                buyNumber?.text = string
                val ok = popup?.findViewById<Button>(R.id.ok)
                ok?.visibility = View.GONE
                // Closing the popup posts "TO_PERSONAL_INFO" on RxBus so subscribers can move to
                // the personal info screen.
                ViewClickUtils.setThrottledClick(popup.findViewById<View>(R.id.cancel)) {
                    popup?.dismiss()
                    RxBus.get().post("TO_PERSONAL_INFO", "")
                }
                try {
                    // Returning here leaves the lambda, which also skips the dismiss below, so the
                    // offer stays open when the activity is finishing or destroyed.
                    if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) return@runOnUiThread
                    if (activity!!.supportFragmentManager != null) {
                        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) return@runOnUiThread
                        // timeTv is only the anchor view that supplies a window token. Exceptions
                        // from showing are swallowed.
                        popup.showAtLocation(timeTv, Gravity.CENTER, 0, 0)
                    }
                } catch (e: Throwable) {
                }
            }
            // Runs after either success branch has been shown.
            dismiss()
        }
    }

    /**
     * Builds the same popup layout as the success path, but with a failure title, a visible
     * feedback button and a retry on ok. who is the code received from onPurchaseFailed.
     */
    private fun showBuyFailedReason(s: String, who: Int) {
        if (context == null) {
            ToastUtils.show(s)
            return
        }
        context?.runOnUiThread {
            val popup = PopupDialog.create()
                .setContentView(
                    context, R.layout.popu_success,
                    SystemUtil.getScreenWidth(context!!) - AutoSizeUtils.dp2px(context, 60f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                .setFocusAndOutsideEnable(false).apply()
            popup?.let {
                val ok = it.findViewById<View>(R.id.ok)
                ok?.let {
                    ViewClickUtils.setThrottledClick(it) {
                        popup.dismiss()
                    }
                }
            }
            val buyNumber = popup?.findViewById<AppCompatTextView>(R.id.buy_number_et)
            buyNumber?.text = s
            val title = popup?.findViewById<AppCompatTextView>(R.id.title)
            title?.text = resources.getString(R.string.popu_success_tv6)
            val feedback = popup?.findViewById<Button>(R.id.feedback_bt)
            feedback?.visibility = View.VISIBLE
            feedback?.let {
                ViewClickUtils.setThrottledClick(it) {
                    // The failure code is sent as a string.
                    CommonConfig.getInstance().reportGooglePayFailure("$who")
                    popup?.dismiss()
                }
            }
            ViewClickUtils.setThrottledClick(popup.findViewById<View>(R.id.cancel)) {
                popup.dismiss()
            }
            // Retrying re-enables callbacks and chooses its call by whether currentClickGoodId
            // contains lowercase "coins".
            ViewClickUtils.setThrottledClick(popup.findViewById<View>(R.id.ok)) {
                popup.dismiss()
                buyRepository?.setCallbackEnabled(true)
                buyRepository?.setBuyCallBack(resultCallBack)
                if (currentClickGoodId.contains("coins")) {
                    buyRepository?.startPurchase(currentClickGoodId)
                } else {
                    buyRepository?.purchaseById(currentClickGoodId)
                }
            }
            try {
                // The popup is shown only while the host activity is alive. Exceptions are
                // swallowed.
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && activity!!.supportFragmentManager != null) {
                    if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed)
                        popup.showAtLocation(timeTv, Gravity.CENTER, 0, 0)
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Billing listener that connects repository events to the caller's buyCallback and to the
     * popups of this dialog.
     */
    inner class ResultCallback : BillingRepository.BuyListener {
        /**
         * No popup appears here; the success popup comes later from onPurchaseRecorded.
         */
        override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, int: Int) {
            FirebaseAnalyticsTracker.logPurchaseEvent(sku, "start_callback")
            buyCallback.buySuccess(int)
        }

        override fun onPurchaseFailed(reason: String, int: Int) {
            buyCallback.buyFailed(reason)
            // The same fixed message is shown for every failure, whatever reason was passed in.
            showBuyFailedReason("You have cancelled the payment or network error occurred, payment is not completed. Please check!", int)
        }

        override fun onPurchaseRecorded(sku: SkuModel, initiativeBuy: Boolean, purchaseModel: PurchaseDataModel) {
            // initiativeBuy is passed as the recorded flag, so false selects the generic popup.
            showBuySuccess(sku, "Congratulations for your purchase success!", initiativeBuy, purchaseModel)
        }
    }

    private var resultCallBack: ResultCallback = ResultCallback()

    /**
     * Static nested timer that holds the dialog explicitly. With a 1000 ms interval, onTick fires
     * about once a second.
     */
    class ExpireCountDownTimer(
        millInFuture: Long, private val pop: BuyCountDownPop
    ) : CountDownTimer(millInFuture, 1000) {
        // When time runs out, the dialog is dismissed and its window alpha is restored.
        override fun onFinish() {
            pop.dismiss()
            pop.resetWindow()
        }

        override fun onTick(millisUntilFinished: Long) {
            pop.timeTv?.text = TimeFormatter.formatTime(millisUntilFinished)
        }
    }

    override fun onStart() {
        super.onStart()
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val lp = dialog?.window?.attributes
        lp?.gravity = Gravity.CENTER
        // The dialog window fills the screen, and the layout positions the content within it.
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp
    }

    /**
     * Halves the alpha of the host activity's window. It is called from show.
     */
    fun darkWindow() {
        val lp = activity?.window?.attributes
        lp?.alpha = 0.5f
        activity?.window?.attributes = lp
    }

    /**
     * Sets alpha back to 1 on the dialog's own window and adds FLAG_DIM_BEHIND to it. The activity
     * window is left as it is.
     */
    fun resetWindow() {
        val lp = dialog?.window?.attributes
        lp?.alpha = 1.0f
        dialog?.window?.attributes = lp
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * The dimming is applied right after the fragment transaction is queued.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        darkWindow()
    }

}
