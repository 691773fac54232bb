/*
 * Shows a fixed-size coupon popup for one CouponModel passed in through the arguments: a
 * background image, the coupon title, and a value whose format depends on the coupon type. Touches
 * outside do not close it, so the user leaves through the close icon or through the receive
 * button, which opens CouponActivity. The background bitmap is loaded asynchronously through
 * ImageLoader into a SimpleTarget, so it can appear after the rest of the content.
 */
package com.example.config.dialog

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.coin.ui.add.CouponActivity
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.config.IEnum
import com.example.config.clickWithTrigger
import com.example.config.model.CouponModel
import kotlinx.android.synthetic.main.coupon_dialog_layout.*
import me.jessyan.autosize.utils.AutoSizeUtils

//优惠券
class CouponDialog : BaseDialogFragment() {
    companion object {
        const val PARAMS_ARG = "PARAMS_ARG"

        @JvmStatic
        fun newInstance(
            model: CouponModel
        ): CouponDialog {
            val fragment = CouponDialog()
            val args = Bundle()
            args.putSerializable(PARAMS_ARG,model)
            fragment.arguments = args
            return fragment
        }
    }
    var model: CouponModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.coupon_dialog_layout
    }

    /**
     * Width and height are fixed at 340 by 480 dp, converted to pixels with AutoSizeUtils against
     * the application context.
     */
    override fun getDialogWidth(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.instance.appContext,340f) }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(ActivityViewManager.instance.appContext,480f) }


    override fun getDialogAlpha(): Float {
        return 0.8f
    }

    override fun getIntentData(savedInstanceState: Bundle) {
        savedInstanceState?.run {
            model = getSerializable(PARAMS_ARG) as CouponModel?
        }
    }

    override fun initView() {

        dialog?.setCanceledOnTouchOutside(false)
        close_iv?.clickWithTrigger {
            dismiss()
        }

        context?.let {
            // content_iv is reached null-safely inside the callback, so a load that finishes after
            // the view is gone has nothing to update.
            ImageLoader.with(it).asBitmap().load(R.drawable.coupon_dialog_bg).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    content_iv?.setImageBitmap(resource)
                }
            })
        }
        tv_coupon_dialog_receive?.clickWithTrigger {
            activity?.let {
                val intent = Intent(it, CouponActivity::class.java)
                it.startActivity(intent)
            }
            // Dismisses even when activity is null and no screen was opened.
            dismiss()
        }
        model?.let{tv_coupon_dialog_desc.text = it.title.toString()}
        model?.let {
            // A coupon without a type leaves both the value text and tv_reduce as the layout
            // defines them; any type other than DISCOUNT or REDUCE also changes neither view.
            val type = it.type ?: return@let
            if (type == IEnum.CouponType.DISCOUNT.type) {
                tv_reduce?.visibility=View.GONE
                // DISCOUNT hides tv_reduce and shows the discount converted with toInt() followed
                // by a percent sign; REDUCE, below, shows the discount unconverted with tv_reduce
                // visible.
                tv_coupon_dialog_coupon_value?.text = "${model?.discount?.toInt()}%"
            } else if (type == IEnum.CouponType.REDUCE.type) {
                tv_reduce?.visibility=View.VISIBLE
                tv_coupon_dialog_coupon_value?.text = "${model?.discount}"
            }
        }

    }
}
