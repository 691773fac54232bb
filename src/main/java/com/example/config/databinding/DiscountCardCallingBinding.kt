package com.example.config.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.R

/** Views of layout discount_card_calling (the discount card of the call screen) that the code uses. */
class DiscountCardCallingBinding private constructor(
    val root: View,
    val clDiscountRootCalling: ConstraintLayout,
    val ivDiscountVideoCallIconCalling: ImageView,
    val tvDiscountCalling: TextView,
    val tvDiscountPriceCalling: TextView,
    val tvDiscountOriPriceCalling: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = DiscountCardCallingBinding(
            view,
            view.findViewById(R.id.cl_discount_root_calling),
            view.findViewById(R.id.iv_discount_video_call_icon_calling),
            view.findViewById(R.id.tv_discount_calling),
            view.findViewById(R.id.tv_discount_price_calling),
            view.findViewById(R.id.tv_discount_ori_price_calling)
        )
    }
}
