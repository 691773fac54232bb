/*
 * Binds one CouponModel per row, showing its title, description, value, pay methods, minimum price
 * and expiry time. The value text depends on the coupon type: DISCOUNT shows a percentage at 20sp
 * and REDUCE shows a plain amount at 35sp. The type is also passed to CouponTextView. The
 * pay-method, limit and expiry lines are each hidden when their field is empty or not positive, so
 * a recycled row never keeps a stale line.
 */
package com.example.coin.ui.add

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.config.IEnum
import com.example.config.model.CouponModel
import com.example.config.view.CouponTextView

@StabilityInferred(parameters = 0)
class CouponListAdapter(layoutResId: Int, couponList: MutableList<CouponModel>?) :
    BaseQuickAdapter<CouponModel, BaseViewHolder>(layoutResId, couponList) {
    override fun convert(helper: BaseViewHolder, item: CouponModel) {
        val tvCouponPrice = helper.getView<CouponTextView>(R.id.tv_price)
        helper.setText(R.id.tv_coupon_title, item.title)
        helper.setText(R.id.tv_coupon_desc, item.description)
        // toInt() drops any fractional part, so a discount of 15.5 shows as 15%.
        if (item.type == IEnum.CouponType.DISCOUNT.type) {
            tvCouponPrice.textSize = 20f
            tvCouponPrice.text = "${item.discount.toInt()}%"
        } else if (item.type == IEnum.CouponType.REDUCE.type) {
            tvCouponPrice.textSize = 35f
            tvCouponPrice.text = "${item.discount.toInt()}"

        }

        tvCouponPrice.setCouponType(item.type)

        helper.getView<TextView>(R.id.tv_coupon_pay_type)?.run {
            if (item.payTypeList.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // For the list card, payerMax, this builds Pay Method\t:\tcard\t|\twallet\t|, and
                // the substring below drops only the final |, leaving a trailing tab.
                val payMethodStr = StringBuffer("Pay Method\t:")
                for (payMethod in item.payTypeList) {
                    if (payMethod == "payerMax") {
                        payMethodStr.append("\twallet\t|")
                    } else {
                        payMethodStr.append("\t$payMethod\t|")
                    }
                }
                text = payMethodStr.substring(0, payMethodStr.length - 1)
            }
        }

        helper.getView<TextView>(R.id.tv_coupon_limit)?.run {
            // A limit of 0 or less hides the line; a limit of 10 shows Min Price : $10.
            if (item.limit > 0) {
                visibility = View.VISIBLE
                text = "Min Price : $" + item.limit
            } else {
                visibility = View.GONE
            }
        }

        helper.getView<TextView>(R.id.tv_coupon_expire_time)?.run {
            // A validEndTime of 0 or less means no expiry line is shown; positive values are
            // formatted through TimeFormatter.formatTime.
            if (item.validEndTime > 0) {
                visibility = View.VISIBLE
                text = "Expire Time : " + TimeFormatter.formatTime(item.validEndTime)
            } else {
                visibility = View.GONE
            }
        }
    }
}
