/*
 * Binds each PayListItem to one row of a payment-method list. The method icon and label are chosen
 * by item.type, and the radio state, recommendation badge, extra-coin text, discounted-price line
 * and divider are set from the item's nullable fields. Selection lives in the items themselves:
 * notifyPosition writes isDefault on every item and redraws, and convert copies that flag into the
 * RadioButton. A tap on the radio button is passed to setOnItemChildClick with the holder's
 * current position, so a child-click listener set by the caller handles it.
 */
package com.example.config.coin

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.constants.PaymentKeys
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.PayUtils
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.PayListItem

class PayTypeAdapterPop(layoutResId: Int, data: MutableList<PayListItem>? = null) :
    BaseQuickAdapter<PayListItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Keeps the selection to one item: the item at position gets isDefault true and every other
     * item gets false, so a position outside the list clears them all. A full refresh is needed
     * because both the old and the new selected rows change.
     */
    fun notifyPosition(position: Int) {
        data?.forEachIndexed { index, payListItem ->
            payListItem.isDefault = position == index
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PayListItem) {
        val payRb = holder.getView<View>(R.id.pay_rb)
        val rewardCoin = holder.getView<View>(R.id.reward_coin)
        val iconCoin = holder.getView<View>(R.id.icon_coin)
        val payRecommend = holder.getView<View>(R.id.pay_recommend)
        val extraCoins = holder.getView<View>(R.id.extra_coins)
        val line = holder.getView<View>(R.id.line)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)

        when (item.type) {
            PaymentKeys.thirdWeb -> {
                holder.setText(R.id.pay_type, item.title)
                if (PayUtils.isIndiaUser)
                    holder.setImageResource(R.id.icon_pay, R.drawable.pop_buy_paypal_hi)
                else
                    holder.setImageResource(R.id.icon_pay, R.drawable.pop_buy_paypal)
                (extraCoins as TextView?)?.visibility = View.GONE
                (item.ppExtraCoins)?.also {
                    // Only a positive PayPal bonus shows the extra-coins text; null, zero or
                    // negative leaves it hidden by the line above.
                    val ec = it
                    if (ec > 0) {
                        (extraCoins as TextView?)?.let {
                            it.visibility = View.VISIBLE
                            it.text = "Extra\t" + ec + " coins"
                        }
                    }
                }
            }

            PaymentKeys.googlePay -> {
                holder.setText(R.id.pay_type, item.title)
                (extraCoins as TextView?)?.visibility = View.GONE
                holder.setImageResource(R.id.icon_pay, R.drawable.pop_buy_google_play)
            }
        }
        item.isDefault?.also {
            (payRb as RadioButton).isChecked = it
        }
        item.isRec?.also {
            if (it) {
                (payRecommend as ImageView?)?.visibility = View.VISIBLE
            } else {
                (payRecommend as ImageView?)?.visibility = View.GONE
            }
        }
        // An extraCoins value of 50 shows the coin icon and "+Extra\t50"; zero or less hides both
        // views.
        item.extraCoins?.also {
            val coin = it
            if (coin > 0) {
                (iconCoin as ImageView?)?.visibility = View.VISIBLE
                (rewardCoin as TextView?)?.let {
                    it.visibility = View.VISIBLE
                    it.text = "+Extra\t$coin"
                }
            } else {
                (iconCoin as ImageView?)?.visibility = View.GONE
                (rewardCoin as TextView?)?.visibility = View.GONE
            }
        }
        // When both offPrice and price are set, the extra-coin views shown just above are hidden
        // again, so the price line takes their place.
        if (null != item.offPrice && null != item.price) {
            (iconCoin as ImageView?)?.visibility = View.GONE
            (rewardCoin as TextView?)?.visibility = View.GONE
            tvPrice.visibility = View.VISIBLE
            if (PayUtils.isIndiaUser) {
                val spannableInr =
                    SpannableString("\u20B9" + item.lubiPrice + " -> " + "\u20B9" + item.offPrice)
                // The struck span covers only the rupee sign and the old amount's text, so the
                // arrow and the new price stay plain.
                spannableInr.setSpan(
                    StrikethroughSpanInr(),
                    0,
                    "\u20B9".length + item.lubiPrice.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvPrice.text = spannableInr
            } else {
                val spannableUsd =
                    SpannableString("$" + item.price + " -> " + "$" + item.offPrice)
                // For a price of 9.99 the span runs from 0 to 5, which strikes "$9.99" and leaves
                // " -> $" and offPrice unstruck.
                spannableUsd.setSpan(
                    StrikethroughSpanUsd(),
                    0,
                    "$".length + item.price.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvPrice.text = spannableUsd
            }
        } else {
            tvPrice.visibility = View.GONE
        }
        // The divider is hidden only on the last row, and every other row shows it.
        if (holder.adapterPosition == data.size - 1) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }
        (payRb as RadioButton?)?.clickWithTrigger { setOnItemChildClick(it, holder.adapterPosition) }
    }
}
