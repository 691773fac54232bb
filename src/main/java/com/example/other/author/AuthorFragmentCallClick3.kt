/*
 * Turns pay clicks on the author screen into purchase popups on the fragment. A coin purchase
 * opens the fragment's buy popup at once with mode 1. A VIP purchase first looks up the
 * lowest-priced VIP SKU and shows a VIP popup centered on the private tip view. It falls back to
 * the buy popup with mode 0 when no SKU exists, and the popup's trailing lambda also opens mode 0.
 */
package com.example.other.author

import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.constants.ProductKeys
import com.example.config.BillingRepository
import com.example.config.PayUtils
import com.example.config.ViewUtils
import com.example.config.base.PayClickCallback
import com.example.other.R

class AuthorFragmentCallClick3(private val fragment: AuthorFragment) : PayClickCallback {
    override fun onBuyCoins() {
        super.onBuyCoins()
        fragment.showBuyPop("coinsPerWhatsapp", 1, false)
    }

    override fun onBuyVip() {
        super.onBuyVip()
        val buybean = PayUtils.findLowPriceVipSku()
        if (buybean != null) {
            val popup = ViewUtils.createBuyPopup(fragment.activity!!, buybean, fragment.PAGE, "-1", object : BillingRepository.BuyCallBack {
                override fun buySuccess(price: Int) {}
                override fun buyFailed(reason: String) {}
            }, popType = ProductKeys.vip) {
                fragment.showBuyPop("coinsPerWhatsapp", 0, false)
            }
            // The popup may be null, in which case nothing is shown; fragment.view!! throws if the
            // fragment has no view.
            popup?.showAtLocation(fragment.view!!.findViewById<AppCompatTextView>(R.id.private_tip), Gravity.CENTER, 0, 0)
        } else {
            fragment.showBuyPop("coinsPerWhatsapp", 0, false)
        }
    }
}
