package com.example.config.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.example.config.R

/** Views of layout discount_card_calling: the discount card shown while a call is calling. */
class DiscountCardCallingBinding private constructor(
    val clDiscountRootCalling: ConstraintLayout,
    val ivDiscountVideoCallIconCalling: ImageView,
    val tvDiscountCalling: TextView,
    val tvDiscountPriceCalling: TextView,
    val tvDiscountOriPriceCalling: TextView
) : ViewBinding {

    override fun getRoot(): View = clDiscountRootCalling

    companion object {
        @JvmStatic
        fun bind(view: View) = DiscountCardCallingBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.iv_discount_video_call_icon_calling),
            view.requireViewById(R.id.tv_discount_calling),
            view.requireViewById(R.id.tv_discount_price_calling),
            view.requireViewById(R.id.tv_discount_ori_price_calling)
        )
    }
}
