/*
 * Shows a bottom sheet that lists the coupons from CommonConfig for one purchase price and pay
 * type, and reports the chosen coupon when it closes. initView marks each coupon available or not
 * and stores its price after discount in offPrice. It then sorts the list cheapest first with
 * available coupons on top, fills the adapter and restores the selection saved for this pay type.
 * Taps on available rows toggle the adapter's selectPosition and store it in counterMap under
 * payType, so reopening for the same pay type reselects that index. Taps on unavailable rows open
 * CouponUnusedDialog, and onDismiss posts the result on RxBus as "SELECT_COUPON".
 */
package com.example.config.dialog.coupon

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.Logger
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.config.IEnum.CouponType
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.dialog.CouponUnusedDialog
import com.example.config.model.CouponModel
import com.hwangjr.rxbus.RxBus
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 红包弹窗
 *
 */
class CouponBottomDialog: BaseBottomSheetDialog() {
    var buyPrice = 0.0
    var payType: String? = null
    val mAdapter = CouponDialogAdapter(R.layout.item_coupon_dialog_layout,null)
    var format = DecimalFormat("0.00")
    override fun getResLayoutId(): Int {
        return R.layout.coupon_bottom_dialog_layout
    }

    /**
     * The keys match ARG_PARAMS and ARG_PAY_TYPE; when newInstance got a null price the key is
     * absent, getDouble yields 0.0, and every coupon then ends up unavailable below.
     */
    override fun getIntentData(bundle: Bundle?) {
        bundle?.let {
            buyPrice = it.getDouble("ARG_PARAMS")
            payType = it.getString("ARG_PAY_TYPE")
        }
    }

    override fun initView() {
       requireView().findViewById<ImageView>(R.id.iv_dialog_close)?.let{
           ViewClickUtils.onSingleClick(it){
              this.dismiss()
           }
        }

       requireView().findViewById<RecyclerView>(R.id.rv_coupon_dialog_list)?.let{
          it.layoutManager = LinearLayoutManager(it.context,LinearLayoutManager.VERTICAL,false)
           mAdapter.setOnItemClickListener { adapter, _, position ->
               if(position < 0) return@setOnItemClickListener
               val coupon = adapter.data[position] as CouponModel
               if(coupon.available){
                   // Tapping the selected coupon again clears the selection to -1; the setter
                   // redraws the list either way.
                   if(mAdapter.selectPosition == position){
                       mAdapter.selectPosition = -1
                   }else{
                       mAdapter.selectPosition = position
                   }
                   // The stored value is an index into the sorted order built below.
                   CommonConfig.getSingleInstance().counterMap[payType] = mAdapter.selectPosition
               }else{
                   // The flag is true when the minimum spend exceeds the price; false covers other
                   // causes such as a pay type the coupon does not list.
                   activity?.let { act->
                       CouponUnusedDialog.newInstance((coupon.limit > buyPrice),coupon).show(act.supportFragmentManager,"CouponUnusedDialog")
                   }
               }
           }
           // Applies the same toggle-or-explain handling as a row click, for child-view clicks.
           mAdapter.setOnItemChildClickListener { adapter, _, position ->
               val coupon = adapter.data[position] as CouponModel
               if(coupon.available){
                   if(mAdapter.selectPosition == position){
                       mAdapter.selectPosition = -1
                   }else{
                       mAdapter.selectPosition = position
                   }
                   CommonConfig.getSingleInstance().counterMap[payType] = mAdapter.selectPosition
               }else{
                   activity?.let { act->
                       CouponUnusedDialog.newInstance((coupon.limit > buyPrice),coupon).show(act.supportFragmentManager,"CouponUnusedDialog")
                   }
               }
           }
           it.adapter = mAdapter
       }

        val conditionalCoupons = CommonConfig.getSingleInstance().coupons
        if(conditionalCoupons != null){
              for(coupon in conditionalCoupons){
                  var available = false
                  // A coupon is usable only if the price reaches its limit, the price is nonzero,
                  // and its pay types include payType or "all".
                  if(coupon.limit <= buyPrice && buyPrice != 0.0){
                      if(coupon.payTypeList?.contains(payType) == true || coupon.payTypeList?.contains("all") == true ){
                          available = true

                          // For example, REDUCE on 10.0 with discount 3 gives 7.0, while DISCOUNT
                          // on 10.0 with discount 15 (a percent) gives 8.5.
                          val price = when(coupon.type){
                              CouponType.REDUCE.type -> buyPrice - coupon.discount
                              CouponType.DISCOUNT.type -> buyPrice * (1 - coupon.discount / 100)
                              else -> buyPrice
                          }
                          // Building from toString keeps the short decimal text of the double,
                          // which is then rounded half up to two places, so 8.4915 becomes 8.49.
                          BigDecimal(price.toString()).let {
                              Logger.d("---",it.toString())
                              coupon.offPrice = it.setScale(2,BigDecimal.ROUND_HALF_UP).toDouble()
                          }
                      }else{
                          // When the price qualifies but the pay type does not, the coupon saves
                          // nothing, so offPrice is the full price.
                          coupon.offPrice = buyPrice
                      }
                  }
                  coupon.available = available
              }

            // 排序 按优惠券实际价格从小到大排序
            if(conditionalCoupons.size > 1){
                conditionalCoupons.sortWith(OffPriceComparator())
            }

            // 排序 可用的优惠券排序在前面
            if(conditionalCoupons.size > 1){
                // Both sorts are stable, so after this pass available coupons come first and each
                // group keeps its ascending offPrice order.
                conditionalCoupons.sortWith(AvailableComparator())
            }
             if(conditionalCoupons.isNotEmpty()){
                 requireView().findViewById<TextView>(R.id.emtip_data_tips)?.visibility = View.GONE
                 // This replaces, rather than appends to, the adapter data each time the view is
                 // built.
                 mAdapter.data.clear()
                 mAdapter.addData(conditionalCoupons)
                 val counter = CommonConfig.getSingleInstance().counterMap[payType]
                 if(counter != null){
                     // The saved value is an index into this sorted list, or -1 when cleared, so it
                     // is checked against the list bounds and availability before reuse.
                     if(counter >= 0 && counter < mAdapter.data.size && (mAdapter.data[counter] as CouponModel).available){
                         mAdapter.selectPosition = counter
                     }
                 } else{
                     // With no saved choice for this pay type, the first row is preselected and
                     // remembered only if it is available; after sorting it is the cheapest
                     // available coupon.
                     if((mAdapter.data[0] as CouponModel).available){
                         mAdapter.selectPosition = 0
                         CommonConfig.getSingleInstance().counterMap[payType] = 0
                     }
                 }
             }else{
                 requireView().findViewById<TextView>(R.id.emtip_data_tips)?.visibility = View.VISIBLE
             }
        }

        requireView().findViewById<TextView>(R.id.tv_dialog_confirm)?.let{
            ViewClickUtils.onSingleClick(it){
              this.dismiss()
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A selection of -1 posts a CouponModel of zero and empty values instead, so listeners get
        // an event on every close.
        if(mAdapter.selectPosition != -1){
            RxBus.get().post("SELECT_COUPON",mAdapter.data[mAdapter.selectPosition] as CouponModel)
        }else{
            RxBus.get().post("SELECT_COUPON", CouponModel(0L, null, 0.0, 0, 0.0, "", "", CouponType.REDUCE.type, "", 0L, 0L))
        }
    }

    companion object {
        const val TAG = "RedPacketBottomDialog"
        const val ARG_PARAMS = "ARG_PARAMS"
        const val ARG_PAY_TYPE = "ARG_PAY_TYPE"
        @JvmStatic
        fun newInstance(buyPrice: Double?,payType:String?): CouponBottomDialog {
            return CouponBottomDialog().apply {
                arguments = Bundle().apply {
                    // Null arguments are left out of the bundle, so getIntentData then reads 0.0
                    // for the price or null for the pay type.
                    buyPrice?.let{ putDouble(ARG_PARAMS,it) }
                    payType?.let{ putString(ARG_PAY_TYPE,it) }
                }
            }
        }
    }


}
