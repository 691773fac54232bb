/*
 * Shows a full-screen coin purchase dialog that offers at most the last two coin products and
 * reports billing results back to the caller. onCreateView picks the product list from the chat
 * product config, then the saved preference list, then the billing SKU cache. It builds one row
 * per product and creates a BillingRepository whose listener forwards results to buyCallback and
 * opens success or failure popups. show dims the host activity window, and onDismiss restores it,
 * notifies dismissListener, detaches the buy callback and ends the billing connections.
 */
package com.example.config.view

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AnalyticsTracker
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PayUtils
import com.example.config.PreferenceStore
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ToastUtils
import com.example.config.clickWithTrigger
import com.example.config.coin.log.CoinLogActivity
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import app.constants.PrefKeys
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.runOnUiThread
import popup.Popup

/**
 * mContext is the activity whose window is dimmed and which hosts the purchase-success hint;
 * pageUrl and chatId are handed to the BillingRepository built in onCreateView.
 */
class CoinFinishPop(
    var mContext: FragmentActivity,
    var pageUrl: String,
    var chatId: String,
    var buyCallback: BillingRepository.BuyCallBack,
   var dismissListener: PopupWindow.OnDismissListener?
) : DialogFragment() {
    /**
     * Lowers the alpha of the host activity's own window, not this dialog's window, so the page
     * behind looks faded; resetWindow sets it back to 1.0.
     */
    fun darkWindow() {
        val params = mContext.window?.attributes
        params?.alpha = 0.5f
        mContext.window?.attributes = params
    }

    /**
     * Stays null when all three product sources are empty, and then no product rows are added.
     */
    var coinProducts: List<SkuModel>? = null
    /**
     * Used as the anchor view when the success and failure popups are shown with showAtLocation.
     */
    var productLayout: LinearLayout? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Requesting the no-title feature has to happen before the dialog's content is shown.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.coins_out_pop, null,false)
        val productLayout = view.findViewById<View>(R.id.product_layout) as LinearLayout

        val textView = view.findViewById<View>(R.id.coin_log_text) as TextView;
        // Assigning flags replaces every paint flag on this text, not only adding the underline.
        textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG;
        // Source priority: the chat config's coins first; if that is null or empty, the saved
        // preference list; if that is also empty, the billing SKU cache.
        if (CommonConfig.getInstance().chatProducts == null || CommonConfig.getInstance().chatProducts?.coins.isNullOrEmpty()) {
            if (PreferenceStore.default
                    .getList(
                        PrefKeys.COIN_LIST_KEY,
                        SkuModel::class.java
                    )?.isNotEmpty() == true
            ) {
                coinProducts = PreferenceStore.default.getList(
                    PrefKeys.COIN_LIST_KEY,
                    SkuModel::class.java
                )
            }else {
                if (BillingRepository.SkuCache.coinList.isNullOrEmpty().not()) {
                    coinProducts = BillingRepository.SkuCache.coinList
                }
            }
        } else {
            CommonConfig.getInstance().chatProducts?.coins?.let { coinProducts = it }
        }

        if (coinProducts != null) {
            // Walks the indices from last to first and keeps only the final two. For 5 products,
            // rows 4 and then 3 are added, so the last product appears on top. For a single
            // product, index 0 passes because 0 >= -1.
            for (i in coinProducts!!.indices.reversed()) {
                if (i >= coinProducts!!.size-2) {

                    val model = coinProducts!![i]
                    val itemView = LayoutInflater.from(context).inflate(R.layout.pop_item_coins_out, null)
                    // Each row is 325 by 55 dp with a 12 dp bottom gap, converted to pixels
                    // through AutoSizeUtils.
                    val coinlayout = ConstraintLayout.LayoutParams(
                        AutoSizeUtils.dp2px(context, 325F),
                        AutoSizeUtils.dp2px(context, 55F)
                    )
                    coinlayout.setMargins(
                        AutoSizeUtils.dp2px(context, 0F),
                        AutoSizeUtils.dp2px(context, 0F),
                        AutoSizeUtils.dp2px(context, 0F),
                        AutoSizeUtils.dp2px(context, 12F)
                    )
                    itemView.layoutParams = coinlayout
                    val name = itemView.findViewById<View>(R.id.sku_name) as TextView
                    val price = itemView.findViewById<View>(R.id.sku_price) as TextView

                    val pricebefore = itemView.findViewById<View>(R.id.oriPrice) as TextView
                    val prieTouxian:View = itemView.findViewById<View>(R.id.line) as View
                    val discountPercentage = itemView.findViewById<View>(R.id.off_tv) as TextView
                    val beforeLayout = itemView.findViewById<View>(R.id.ori_price_layout) as ConstraintLayout
                    val discountLayout = itemView.findViewById<View>(R.id.off_layout) as FrameLayout
                    // The struck-through original price and its line are shown only when PayUtils
                    // reports that there is a price to show for this product.
                    if (PayUtils.hasPriceToShow(model)) {
                        beforeLayout?.visibility = View.VISIBLE
                        pricebefore?.text = PayUtils.getDiscountedPriceText(model)
                        pricebefore?.visibility = View.VISIBLE
                        prieTouxian?.visibility = View.VISIBLE
                    } else {
                        beforeLayout?.visibility = View.GONE
                        pricebefore?.visibility = View.GONE
                        prieTouxian?.visibility = View.GONE
                    }
                    // A discount of 20 renders as "20%" and "OFF" on two lines; a discount of zero
                    // or less hides the badge.
                    if (model.discount>0) {
                        discountLayout?.visibility = View.VISIBLE
                        discountPercentage?.text = model.discount.toString()+ "%\nOFF"
                    }else{
                        discountLayout?.visibility = View.GONE
                    }



                    name.text = model.title.toString()

                    price.text = PayUtils.getDisplayPriceText(model)

                    // The tag holds the product's index in coinProducts.
                    itemView.setTag(i)
                    // buyRepository is read when the row is tapped, so the instance created
                    // further down is already in place. This tap turns back on the callbacks that
                    // were switched off after creation.
                    itemView.clickWithTrigger {
                        //支付
                        buyRepository?.setCallbackEnabled(true)

                        buyRepository?.startPurchase(coinProducts!![i].goodsId)
                    }
                    productLayout.addView(itemView)
                }

            }
        }

        val coinlog = view.findViewById<View>(R.id.coin_log)
        coinlog?.clickWithTrigger {
            context?.startActivity(Intent(context, CoinLogActivity::class.java))
        }

        val closeImg = view.findViewById<View>(R.id.close_img)
        closeImg?.clickWithTrigger {
            dismiss()
        }
        val buyTv = view.findViewById<View>(R.id.buy_tv)
        buyTv?.clickWithTrigger {
            dismiss()
        }


        // The listener bridges billing events to buyCallback and to the popups in this dialog.
        buyRepository = BillingRepository(object :
            BillingRepository.BuyListener {
            override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, index: Int) {
                AnalyticsTracker.reportSkuEventAlt(sku, "start_callback")
                buyCallback.buySuccess(index)
            }

            // The index is passed on as orderType, and the failure popup's feedback button later
            // reports it.
            override fun onPurchaseFailed(reason: String, index: Int) {
                buyCallback.buyFailed(reason)
                showBuyFailedReason(
                    "You have cancelled the payment or network error occurred, payment is not completed. Please check!",
                    index
                )
            }

            override fun onPurchaseRecorded(
                sku: SkuModel,
                purchaseSuccess: Boolean,
                purchaseDataModel: PurchaseDataModel
            ) {
                showBuySuccess(
                    sku,
                    "Congratulations for your purchase success!",
                    purchaseSuccess,
                    purchaseDataModel
                )
            }
        }, pageUrl).apply {
            setChatId(this@CoinFinishPop.chatId)
        }
        //先停掉回调
        buyRepository?.setCallbackEnabled(false)
        // Connections start only after the callbacks have been switched off, so nothing reaches
        // the listener until a row is tapped.
        buyRepository?.startDataSourceConnections()

        // Tags purchases made from this dialog with the coins-ran-out reason.
        buyRepository?.setBuyReason("coins_ranOut_window")


        return view
    }

    /**
     * Created in onCreateView. Until then, the safe calls in onDismiss and in the click handlers
     * do nothing.
     */
    var buyRepository: BillingRepository? = null
    /**
     * The host window is darkened only after the fragment transaction has been started by
     * super.show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        darkWindow()
    }

    /**
     * Undoes darkWindow and also sets FLAG_DIM_BEHIND on the activity window.
     */
    fun resetWindow() {
        val params = activity?.window?.attributes
        params?.alpha = 1.0f
        activity?.window?.attributes = params
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * The window is restored and the caller notified first, then the buy callback is cleared
     * before the billing connections end.
     */
    override fun onDismiss(@NonNull dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetWindow()

        dismissListener?.onDismiss()
        buyRepository?.setBuyCallBack(null)


        buyRepository?.endDataSourceConnections()
    }

    /**
     * Makes the dialog window fill the screen on a transparent background, so only the inflated
     * layout is visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
    }

    /**
     * Picks the richer purchase-success hint when the purchase succeeded and its data is present;
     * otherwise it shows a generic message popup. It then closes this dialog.
     */
    private fun showBuySuccess(
        sku: SkuModel,
        successMessage: String,
        purchaseSuccess: Boolean,
        purchaseDataModel: PurchaseDataModel?
    ) {
        // Without a context, only a fixed toast appears; successMessage and the purchase data are
        // not shown.
        if (context == null) {
            ToastUtils.show("Congratulations for your purchase success!")
            return
        }
        context?.runOnUiThread {
            if (purchaseSuccess && purchaseDataModel != null) {
                PopuWindowsHint.showPurchaseSuccess(
                    mContext,
                    sku,
                    purchaseDataModel
                ) {

                }
            } else {
                // The popup width is the screen width minus 60 dp. For example, a 1080 px screen
                // at density 3 gives 1080 − 180 = 900 px.
                val popupBuilder = Popup.create().setContentView(
                    context, R.layout.popu_success,
                    SystemUtil.getScreenWidth(context!!) - AutoSizeUtils.dp2px(
                        context,
                        60F
                    ), WindowManager.LayoutParams.WRAP_CONTENT
                ).setFocusable(false).apply()
                popupBuilder?.findViewById<AppCompatTextView>(R.id.buy_number_et)?.text = successMessage
                // Hiding the OK button leaves cancel as the only way to close this message.
                popupBuilder?.findViewById<Button>(R.id.ok)?.visibility = View.GONE
                popupBuilder.findViewById<Button>(R.id.cancel).clickWithTrigger { popupBuilder?.dismiss() }
                // Returning from the lambda when the activity is gone also skips the dismiss()
                // below, so the dialog stays open in that case.
                try {
                    // 确保 fragmentManager 和 activity 对象有效
                    if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
                        return@runOnUiThread
                    }
                    if (activity!!.supportFragmentManager != null) {
                        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
                            return@runOnUiThread
                        }
                        popupBuilder.showAtLocation(productLayout, Gravity.CENTER, 0, 0)
                    }
                } catch (ignored: Throwable) {
                }


            }
            // Runs after either branch, closing the coin dialog once the result is on screen.
            dismiss()
        }
    }
    /**
     * orderType is the index that onPurchaseFailed received, and it is sent along with the
     * feedback report.
     */
    private fun showBuyFailedReason(reason: String, orderType: Int) {
        if (context == null) {
            ToastUtils.show(reason)
            return
        }
        context?.runOnUiThread {
            val popupBuilder = Popup.create().setContentView(
                context, R.layout.popu_success,
                SystemUtil.getScreenWidth(context!!) - AutoSizeUtils.dp2px(
                    context,
                    60F
                ), WindowManager.LayoutParams.WRAP_CONTENT
            ).setFocusable(false).apply()
            popupBuilder?.findViewById<View>(R.id.ok)?.clickWithTrigger { popupBuilder!!.dismiss() }
            popupBuilder?.findViewById<AppCompatTextView>(R.id.buy_number_et)?.text = reason
            popupBuilder?.findViewById<AppCompatTextView>(R.id.title)?.text = "Failed"
            // The feedback button appears only in the failure popup; it reports the payment
            // failure with orderType and then closes the popup.
            popupBuilder?.findViewById<Button>(R.id.feedback_bt)?.visibility = View.VISIBLE
            popupBuilder?.findViewById<Button>(R.id.feedback_bt)?.clickWithTrigger {
                CommonConfig.getInstance().reportGooglePayFailure(orderType.toString())
                popupBuilder?.dismiss()
            }
            popupBuilder.findViewById<Button>(R.id.cancel).clickWithTrigger { popupBuilder!!.dismiss() }
            // The OK handler closes the popup, re-enables the callbacks and retries the purchase
            // of currentClickGoodId.
            popupBuilder.findViewById<Button>(R.id.ok).clickWithTrigger {
                popupBuilder!!.dismiss()
                buyRepository?.setCallbackEnabled(true)
                // An id containing "coins", such as "coins_100", is bought with the repository's
                // default product type; any other id is bought as a subscription.
                if (currentClickGoodId.contains("coins")) {
                    buyRepository?.startPurchase(
                        currentClickGoodId
                    )
                } else {
                    buyRepository?.startPurchase(
                        currentClickGoodId, BillingClient.ProductType.SUBS
                    )
                }
            }
            // The popup is shown only while the activity is neither finishing nor destroyed; any
            // exception thrown while showing it is swallowed.
            try {
                // 确保 fragmentManager 和 activity 对象有效
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && activity!!.supportFragmentManager != null) {
                    if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                        popupBuilder.showAtLocation(productLayout, Gravity.CENTER, 0, 0)
                    }
                }
            } catch (ignored: Throwable) {
            }

        }
    }
    /**
     * Holds the product id retried from the failure popup's OK button; its value starts as an
     * empty string.
     */
    var currentClickGoodId = ""
}
