/*
 * Runs in-app purchases for one activity through a BillingRepository and shows popups for the
 * results. attach builds the repository around a private BuyListener and starts its connections;
 * the start methods then record the chosen sku and begin a purchase. detach removes the callback
 * and ends the connections. Results come back through the private listener, which forwards them to
 * the optional external listener and shows an error hint or success popup on the activity's UI
 * thread. Until attach runs, repository is null and every purchase call does nothing.
 */
package com.example.coin.ui.add

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AnalyticsTracker
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ToastUtils
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.example.config.clickWithTrigger
import com.hwangjr.rxbus.RxBus
import popup.PopupDialog

/**
 * Manages in-app purchases and the popups shown for their results
 */
class CoinPurchaseManager {
    
    // Purchase related
    var repository: BillingRepository? = null
        /**
         * Assigned only in attach, so it stays null before the first attach.
         */
        private set
    var listener: BillingRepository.BuyListener? = null
    private var activity: Activity? = null
    
    // Popup related
    private var popupWindow: PopupWindow? = null
    /**
     * The error hint's retry action buys this sku again, and the success popup overwrites it
     * before buying again.
     */
    var selectedSku: SkuModel? = null
    /**
     * Only startPurchase changes this, and it defaults to false there. When true, the success
     * popups only dismiss instead of starting another purchase.
     */
    var skipDialog = false
        private set

    /**
     * The same instance is given to the repository in attach and registered again before each
     * purchase, because detach clears the repository's callback.
     */
    private val purchaseListener = object : BillingRepository.BuyListener {
        override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, activeNum: Int) {
            listener?.onPurchaseSuccess(purchase, sku, activeNum)
            AnalyticsTracker.reportSkuEventAlt(sku, "start_callback")
        }

        override fun onPurchaseFailed(reason: String, type: Int) {
            listener?.onPurchaseFailed(reason, type)
            // runOnUiThread runs its block at once only when already on the UI thread, so this
            // catch only sees popup failures raised in that case.
            try {
                showErrorPopup("You have cancelled the payment or network error occurred, payment is not completed. Please check!", type)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // The popup is shown or queued before the external listener hears of the recorded
        // purchase.
        override fun onPurchaseRecorded(sku: SkuModel, isFirstPay: Boolean, purchaseDataModel: PurchaseDataModel) {
            try {
                showSuccessPopup(sku, "Congratulations for your purchase success!", isFirstPay, purchaseDataModel)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            listener?.onPurchaseRecorded(sku, isFirstPay, purchaseDataModel)
        }
    }
    
    /**
     * The message is used only for the toast fallback; the hint popup gets just the failure type.
     */
    private fun showErrorPopup(message: String, type: Int) {
        val currentActivity = activity
        if (currentActivity == null) {
            ToastUtils.show(message)
            return
        }
        
        currentActivity.runOnUiThread {
            showErrorHint(type)
        }
    }
    
    /**
     * The popup is built once and reused. Its dismiss callback clears the reference, so the next
     * failure builds a fresh one.
     */
    private fun showErrorHint(type: Int) {
        if (popupWindow == null) {
            popupWindow = PopuWindowsHint.showWithCallbacks(
                activity!!,
                {
                    // The first action reports the failure type as text, then posts the login
                    // event when not recording.
                    CommonConfig.instance.reportGooglePayFailure(type.toString())
                    popupWindow?.dismiss()
                    if(!CommonConfig.instance.isRecording()){
                        RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                    }
                },
                // Retry the purchase of the selected sku
                {
                    popupWindow?.dismiss()
                    repository?.setCallbackEnabled(true)
                    repository?.setBuyCallBack(purchaseListener)
                    // A "Coins" sku is bought by its goodsId and any other type by the sku object,
                    // the same split the start methods use.
                    if ("Coins" == selectedSku?.type) {
                        selectedSku?.goodsId?.let { goodsId ->
                            repository?.purchaseById(goodsId)
                        }
                    } else {
                        selectedSku?.let { sku ->
                            repository?.purchaseSku(sku)
                        }
                    }
                },
                {
                    // Do nothing
                },
                {
                    popupWindow = null
                },
                selectedSku
            )
        }
        
        // If showing throws, the reference is dropped so the next failure rebuilds the popup.
        try {
            if (activity != null) {
                popupWindow?.showAtLocation(activity!!.window.decorView, Gravity.CENTER, 0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            popupWindow = null
        }
    }
    
    private fun showSuccessPopup(sku: SkuModel, message: String, isFirstPay: Boolean, purchaseDataModel: PurchaseDataModel?) {
        val currentActivity = activity
        if (currentActivity == null) {
            ToastUtils.show("Congratulations for your purchase success!")
            return
        }
        
        currentActivity.runOnUiThread {
            showSuccessHint(isFirstPay, purchaseDataModel, sku, message)
        }
    }
    
    private fun showSuccessHint(isFirstPay: Boolean, purchaseDataModel: PurchaseDataModel?, sku: SkuModel, content: String) {
        // A first payment that has purchase data gets the confirm popup. Its callback buys the
        // same sku again unless the sku is special or a subscription, or skipDialog is set.
        if (isFirstPay && purchaseDataModel != null){
            PopuWindowsHint.showConfirmPopup(activity as FragmentActivity, sku, purchaseDataModel) {
                if (!sku.ifSpecial && !skipDialog && !sku.ifSubScribe) {
                    selectedSku = sku
                    repository?.setCallbackEnabled(true)
                    repository?.setBuyCallBack(purchaseListener)
                    if ("Coins" == sku.type) {
                        repository?.purchaseById(sku.goodsId)
                    } else {
                        repository?.purchaseSku(sku)
                    }
                }
            }
        }else {
            // The width is the cached dimension minus 40dp, and the height is -2, which is
            // WRAP_CONTENT.
            val pop = PopupDialog.create()
                .setContentView(activity, R.layout.popu_success, CommonConfig.instance.getCachedDimension() - DensityUtils.dp2px(40f), -2)
                .apply()
            var et: TextView? = null
            if (pop != null) {
                et = pop.findViewById<AppCompatTextView>(R.id.buy_number_et)
            }
            et?.text = content
            // When the sku can be bought again the buttons keep their layout state. Otherwise ok
            // gets another label and cancel is hidden.
            if (!sku.ifSpecial && !skipDialog && !sku.ifSubScribe) {
            }else {
                var ok: Button? = null
                if (pop != null) {
                    ok = pop.findViewById<Button>(R.id.ok)
                }
                ok?.text = activity?.resources?.getString(R.string.coupon_bottom_dialog_layout_tv3)
                pop.findViewById<Button>(R.id.cancel).visibility = View.GONE
            }
            // Ok dismisses the popup and, under the same three conditions, starts another purchase
            // of this sku.
            pop?.findViewById<View>(R.id.ok)?.clickWithTrigger {
                pop?.dismiss()
                if (!sku.ifSpecial && !skipDialog && !sku.ifSubScribe) {
                    selectedSku = sku
                    repository?.setCallbackEnabled(true)
                    repository?.setBuyCallBack(purchaseListener)
                    if ("Coins" == sku.type) {
                        repository?.purchaseById(sku.goodsId)
                    } else {
                        repository?.purchaseSku(sku)
                    }
                }
            }
            // Cancel dismisses the popup and posts an event to open personal info.
            pop.findViewById<Button>(R.id.cancel).clickWithTrigger {
                pop?.dismiss()
                RxBus.get().post("TO_PERSONAL_INFO","")
            }
            try {
                if (activity != null) {
                    pop.showAtLocation(activity!!.window.decorView, Gravity.CENTER, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Start purchase process
     */
    fun startPurchase(sku: SkuModel, skipDialog: Boolean = false) {
        // The callback is re-enabled and the listener re-registered on every start, since an
        // earlier detach clears them.
        selectedSku = sku
        repository?.setCallbackEnabled(true)
        repository?.setBuyCallBack(purchaseListener)
        this.skipDialog = skipDialog
        
        if ("Coins" == sku.type) {
            repository?.purchaseById(sku.goodsId)
        } else {
            repository?.purchaseSku(sku)
        }
    }

    /**
     * This always buys by goodsId whatever the sku type. An id missing from the cache leaves
     * selectedSku null and starts nothing.
     */
    fun startCoinsPurchase(goodsId: String) {
        val sku = BillingRepository.SkuCache.getSku(goodsId)
        selectedSku = sku
        if (sku != null) {
            repository?.setCallbackEnabled(true)
            repository?.setBuyCallBack(purchaseListener)
            repository?.purchaseById(sku.goodsId)
        }
    }

    /**
     * Same lookup as startCoinsPurchase, but it always buys through purchaseSku.
     */
    fun startSkuPurchase(goodsId: String) {
        val sku = BillingRepository.SkuCache.getSku(goodsId)
        selectedSku = sku
        if (sku != null) {
            repository?.setCallbackEnabled(true)
            repository?.setBuyCallBack(purchaseListener)
            repository?.purchaseSku(sku)
        }
    }

    /**
     * Attach activity and initialize repository
     */
    fun attach(activity: Activity, pageUrl: String) {
        this.activity = activity
        // Each attach builds a new repository; the previous one is not ended here.
        this.repository = BillingRepository(purchaseListener, pageUrl)
        repository?.setCallbackEnabled(true)
        repository?.startDataSourceConnections()
    }

    /**
     * Remove the purchase callback and stop the repository
     */
    fun detach() {
        // The activity reference is kept, so a popup can still be shown after detach.
        repository?.setBuyCallBack(null)
        repository?.endDataSourceConnections()
    }

    /**
     * Pass the author id to the repository
     */
    fun refreshAuthor(authorId: String) {
        repository?.setAuthorId(authorId)
    }


}
