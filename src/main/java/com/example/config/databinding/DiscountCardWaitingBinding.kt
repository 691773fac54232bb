package com.example.config.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.R

/** Views of layout discount_card_waiting (the discount card of the call screen) that the code uses. */
class DiscountCardWaitingBinding private constructor(
    val root: View,
    val clDiscountRootWaiting: ConstraintLayout,
    val ivDiscountVideoCallIconWaiting: ImageView,
    val tvDiscountWaiting: TextView,
    val tvDiscountPriceWaiting: TextView,
    val tvDiscountOriPriceWaiting: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = DiscountCardWaitingBinding(
            view,
            view.findViewById(R.id.cl_discount_root_waiting),
            view.findViewById(R.id.iv_discount_video_call_icon_waiting),
            view.findViewById(R.id.tv_discount_waiting),
            view.findViewById(R.id.tv_discount_price_waiting),
            view.findViewById(R.id.tv_discount_ori_price_waiting)
        )
    }
}
