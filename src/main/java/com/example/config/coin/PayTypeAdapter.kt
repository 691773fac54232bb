/*
 * Binds a list of payment methods to rows with a radio button, a method name and icon, a recommend
 * badge, an extra-coin reward and a struck-through price line. notifyPosition and notifyPrice
 * change the shared PayListItem objects in place and then rebind every row. convert reads those
 * fields back each time a row is drawn.
 */
package com.example.config.coin

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.PayListItem

@StabilityInferred(parameters = 0)
class PayTypeAdapter constructor(
    layoutResId: Int,
    data: MutableList<PayListItem>? = null
) : BaseQuickAdapter<PayListItem, BaseViewHolder>(layoutResId, data) {

    fun notifyPosition(position: Int) {
        // index++ yields the old value, so only the item at position becomes default. For example,
        // position 1 over three items gives false, true, false, and a position outside the list
        // sets them all false.
        var index = 0
        data?.forEach {
            it.isDefault = position == index++
        }
        notifyDataSetChanged()
    }

    /**
     * @param payType 支付方式
     * @param offPrice 优惠价
     * @param price 原价
     */
    fun notifyPrice(payType: PayActivity.PayType, offPrice: Double?, price: Double?) {
        // Any pay type other than PAYPAL or WALLET maps to the gp code. Only items with that code
        // keep the given prices; every other item has both prices cleared, which hides its price
        // line in convert.
        val filter = when (payType) {
            PayActivity.PayType.PAYPAL -> "pp"
            PayActivity.PayType.WALLET -> "wallet"
            else -> "gp"
        }
        data.forEach {
            if (it.type != filter) {
                it.price = null
                it.offPrice = null
            } else {
                it.price = price
                it.offPrice = offPrice
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PayListItem) {
        val rb = holder.getView<RadioButton>(R.id.pay_rb)
        val reward = holder.getView<TextView>(R.id.reward_coin)
        val iconReward = holder.getView<ImageView>(R.id.icon_coin)

        val recommend: ImageView = holder.getView(R.id.pay_recommend)
        val line: View = holder.getView(R.id.line)
        val price = holder.getView<TextView>(R.id.tv_price)

        item.let {
            when (it.type) {
                "gp" -> holder.apply {
                    setText(R.id.pay_type, "Google Pay")
                    setImageResource(R.id.icon_pay, R.drawable.icon_google)
                }
                "pp" -> holder.apply {
                    setText(R.id.pay_type, "PayPal")
                    setImageResource(R.id.icon_pay, R.drawable.icon_paypal)
                }
                "wallet" -> holder.apply {
                    setText(R.id.pay_type, "Wallet")
                    setImageResource(R.id.icon_pay, R.drawable.icon_other_pay)
                }
                else -> {}
            }
        }

        // A null isDefault or isRec leaves the radio button or badge as it was from the row's
        // previous binding.
        item.isDefault?.let { isChecked -> rb.isChecked = isChecked }

        item.isRec?.let {
            if (it) recommend?.visibility = View.VISIBLE else recommend?.visibility = View.GONE
        }

        item.extraCoins?.let { extra ->
            val count = extra
            if (count > 0) {
                iconReward?.visibility = View.VISIBLE
                reward?.visibility = View.VISIBLE
                reward?.text = "+Extra\t$count"
            } else {
                iconReward?.visibility = View.GONE
                reward?.visibility = View.GONE
            }
        }

        // This branch runs after the reward block, so a visible price line always hides the
        // reward. For example, price 9.99 and offPrice 4.99 give "$9.99 -> $4.99", and the span
        // covers 0 to 4+1, striking "$9.99".
        if (item.offPrice == null || item.price == null) {
            price.visibility = View.GONE
        } else {
            iconReward?.visibility = View.GONE
            reward?.visibility = View.GONE
            price.visibility = View.VISIBLE
            val text = "$" + item.price + " -> $" + item.offPrice
            val sp = SpannableString(text)
            sp.setSpan(
                StrikeSpan(),
                0,
                item.price.toString().length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            price.text = sp
        }

        //最后一条不显示分割线
        if (holder.adapterPosition == data.size - 1) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }

        // holder.adapterPosition is read inside the lambda, when it runs, not at bind time.
        rb?.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }
    }
}
