package com.example.config.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.example.config.R

/** Views of layout discount_card_waiting: the discount card shown while a call is waiting. */
class DiscountCardWaitingBinding private constructor(
    val clDiscountRootWaiting: ConstraintLayout,
    val ivDiscountVideoCallIconWaiting: ImageView,
    val tvDiscountWaiting: TextView,
    val tvDiscountPriceWaiting: TextView,
    val tvDiscountOriPriceWaiting: TextView
) : ViewBinding {

    override fun getRoot(): View = clDiscountRootWaiting

    companion object {
        @JvmStatic
        fun bind(view: View) = DiscountCardWaitingBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.iv_discount_video_call_icon_waiting),
            view.requireViewById(R.id.tv_discount_waiting),
            view.requireViewById(R.id.tv_discount_price_waiting),
            view.requireViewById(R.id.tv_discount_ori_price_waiting)
        )
    }
}
