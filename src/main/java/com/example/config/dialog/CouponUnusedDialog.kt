/*
 * Explains in one text view why a coupon cannot be used. With isLimit true it shows the coupon's
 * limit; otherwise it lists the payment methods the coupon requires. The close and ok buttons both
 * just dismiss.
 */
package com.example.config.dialog

import android.os.Bundle
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.CouponModel
import kotlinx.android.synthetic.main.dialog_coupon_unused_layout.*

//优惠券 不可用
class CouponUnusedDialog : BaseDialogFragment() {
    companion object {
        const val PARAMS_ARG = "PARAMS_ARG"
        const val PARAMS_ITEM = "PARAMS_ITEM"

        @JvmStatic
        fun newInstance(
                isLimit: Boolean,
                model: CouponModel
        ): CouponUnusedDialog {
            val fragment = CouponUnusedDialog()
            val args = Bundle()
            args.putBoolean(PARAMS_ARG, isLimit)
            args.putSerializable(PARAMS_ITEM,model)
            fragment.arguments = args
            return fragment
        }
    }
    var isLimit: Boolean= false
    var model: CouponModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_coupon_unused_layout
    }

    override fun getDialogWidth(): Int {
        // Full screen width minus 50 dp, both in pixels from DensityUtils.
        return DensityUtils.getScreenWidth(ActivityViewManager.instance.appContext) - DensityUtils.dp2px(50f)
    }

    override fun getDialogAlpha(): Float {
        return 0.8f
    }

    override fun getIntentData(savedInstanceState: Bundle) {
        isLimit = savedInstanceState?.getBoolean(PARAMS_ARG) ?: false
        // as? leaves model null instead of throwing when the entry is missing or holds another
        // type.
        model = savedInstanceState?.getSerializable(PARAMS_ITEM) as? CouponModel
    }

    override fun initView() {


        close?.clickWithTrigger {
            dismiss()
        }
        ok?.clickWithTrigger {
            dismiss()
        }

        if (isLimit){
            tv_content?.apply {
               text  = this@CouponUnusedDialog.resources.getString(R.string.dialog_coupon_unused_layout_tv4)+"\t: "+model?.limit+"$"
            }
        }else{
            // Each payment type is appended as a tab, the name, a tab and a bar, with "payerMax"
            // shown as "wallet"; for card and payerMax the buffer ends with card, bar, wallet,
            // bar, each name set off by tabs.
            val sb = StringBuffer().append("Pay method not available : To use this coupon the payment method needs to be selected as\t:")
            model?.payTypeList?.forEach {
                if(it== "payerMax"){
                    sb.append("\twallet\t|")
                }else{
                    sb.append("\t${it}\t|")
                }
            }


            tv_content?.apply {
                // Cuts the last character, the trailing bar, so the example ends with a tab after
                // wallet; with a null or empty list it cuts the colon that ends the fixed prefix
                // instead.
                text = sb.substring(0,sb.length-1)
            }
        }

    }
}
