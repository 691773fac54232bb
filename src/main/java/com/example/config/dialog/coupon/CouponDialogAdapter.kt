/*
 * Binds each coupon row in the selection list. It shows the amount according to coupon type,
 * checks the radio button only on the row at selectPosition, and styles available and unavailable
 * coupons differently. It also adds optional pay method, minimum price and expiry lines. Radio
 * taps are routed to the adapter's item click listener, so the owning dialog handles them like row
 * taps. Setting selectPosition redraws every row, which keeps at most one radio button checked.
 */
package com.example.config.dialog.coupon

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.config.IEnum.CouponType
import com.example.config.model.CouponModel
import com.example.config.view.CouponTextView

/**
 * 选择优惠券Adapter
 */
class CouponDialogAdapter(i: Int, list: MutableList<CouponModel>?) :
    BaseQuickAdapter<CouponModel, BaseViewHolder>(i, list) {

    /**
     * -1 means no coupon is selected; any other value is a row position.
     */
    var selectPosition:Int = -1
    set(value){
        field = value
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: CouponModel) {
        val tvPrice = helper.getView<CouponTextView>(R.id.tv_price)
        val rbCheck = helper.getView<RadioButton>(R.id.rb_coupon_check)
        val view1 = helper.getView<View>(R.id.view_1)
        val view2 = helper.getView<View>(R.id.view_2)
        val tvUnavailable = helper.getView<TextView>(R.id.tv_unavailable)
        helper.setText(R.id.tv_coupon_title,item.title)
        helper.setText(R.id.tv_coupon_desc,item.description)
       when(item.type){
           CouponType.DISCOUNT.type ->{
               tvPrice.setTextSize(20f)
               // toInt truncates, so a discount of 12.5 shows as 12%, and a REDUCE discount of 3.9
               // shows as 3.
               tvPrice.text = item.discount.toInt().toString() + "%"
           }
           CouponType.REDUCE.type ->{
               tvPrice.setTextSize(35f)
               tvPrice.text = item.discount.toInt().toString()
           }
           else -> {
           }
       }
        tvPrice.setCouponType(item.type)

        rbCheck.let {
            ViewClickUtils.onSingleClick(it){
                // Forwards the radio tap to the item click listener with the row's current
                // position, which can be -1 during layout changes.
                this.setOnItemClick(it,helper.adapterPosition)
            }
        }
        // This is set on every bind because recycled rows keep the state of the item they showed
        // before.
        rbCheck.isChecked = selectPosition == helper.adapterPosition
        if(item.available){
            view1.setBackgroundResource(R.drawable.icon_coupon_item_bg)
            view2.setBackgroundResource(R.drawable.icon_coupon_item_bg)
            rbCheck.visibility = View.VISIBLE
            tvUnavailable.visibility = View.GONE
        }else{
            view1.setBackgroundResource(R.drawable.icon_coupon_unused_item_bg_1)
            view2.setBackgroundResource(R.drawable.icon_coupon_unused_item_bg_2)
            // Unavailable rows hide the radio button, so only row taps reach them.
            rbCheck.visibility = View.GONE
            tvUnavailable.visibility = View.VISIBLE
        }

        helper.getView<TextView>(R.id.tv_coupon_pay_type)?.let{ payTypeTv ->
            val payTypes = item.payTypeList
            if(payTypes.isNullOrEmpty()){
                payTypeTv.visibility = View.GONE
            }else{
                payTypeTv.visibility = View.VISIBLE
               val sb = StringBuffer().apply {
                   append("Pay Method\t:")
                   for (item in payTypes){
                       // "payerMax" is displayed as wallet; other pay type names are shown as they
                       // are.
                       if(item == "payerMax"){
                           append("\twallet")
                           append("\t|")
                       }else{
                           append("\t$item")
                           append("\t|")
                       }
                   }
               }
                // Drops only the final "|" character, so the pay types all and payerMax read as
                // Pay Method, all, |, wallet separated by tabs, with a trailing tab left.
                payTypeTv.text = sb.substring(0,sb.length - 1)
            }
        }

        helper.getView<TextView>(R.id.tv_coupon_limit)?.let{
            // The limit line, like the expiry line below, is hidden when its value is 0 or less.
            if(item.limit > 0){
                it.visibility = View.VISIBLE
                it.text  = "Min Price : $" + "${item.limit}"
            }else{
                it.visibility = View.GONE
            }
        }

        helper.getView<TextView>(R.id.tv_coupon_expire_time)?.let{
            if(item.validEndTime > 0){
                it.visibility = View.VISIBLE
                it.text  = "Expire Time : " + TimeFormatter.timeUnits.formatDate(item.validEndTime)
            }else{
                it.visibility = View.GONE
            }
        }
    }
}
