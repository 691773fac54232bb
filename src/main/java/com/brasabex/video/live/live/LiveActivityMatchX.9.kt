package com.brasabex.video.live.live

import android.view.View
import android.view.ViewStub
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.model.VideoCallBean
import com.brasabex.video.live.R
import keyboard.KeyboardHeightListener
import org.jetbrains.anko.textColorResource

class LiveActivityMatchX : BasePayActivity(), KeyboardHeightListener, LiveView<LivePresenter> {

    private var videoCallType: String? = null

    var currentData: VideoCallBean? = null

    // 折扣
    private var discountCardCallingBinding: DiscountCardCallingBinding? = null
    private var discountCardWaitingBinding: DiscountCardWaitingBinding? = null

    /**
     * A negative value, including this default of -1, means the discount cards are not shown.
     */
    private var cardId: Int? = -1

    private fun showDiscountCardCalling() {
        // A null or negative cardId leaves the card untouched and the stub uninflated. The initial
        // value of -1 keeps it that way until a non-negative id is assigned.
        cardId?.let { tempCardId ->
            if (tempCardId < 0) {
                return@let
            }
            // card没有inflate 先inflate
            if (discountCardCallingBinding == null && findViewById<ViewStub>(R.id.vs_discount_calling)?.parent != null) {
                val inflate = findViewById<ViewStub>(R.id.vs_discount_calling)?.inflate()
                inflate?.apply {
                    discountCardCallingBinding = DiscountCardCallingBinding.bind(this)
                }
            }

            // 进一步处理展示icon，标题，原价，优惠价原价
            when (videoCallType) {
                "freeVideo", "freeZego" -> {
                    // 免费赠送时，价格+免费赠送
                    this.discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.VISIBLE
                    // The root is made visible again on every call, since an earlier call may have
                    // set it to GONE.
                    this.discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(
                        R.drawable.calling_free
                    )
                    // Free calls carry no discount rate, so the rate label is always hidden in
                    // this mode.
                    this.discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                    this.discountCardCallingBinding?.tvDiscountPriceCalling?.text =
                        resources.getString(com.example.other.R.string.fragment_author_tv17)
                }

                "payZego" -> {
                    // 优惠，减价 比如原价2，优惠价1
                    if (this.currentData?.oriCoinsPerMin ?: 0 > this.currentData?.coinsPerMin ?: 0 && this.currentData?.discountMins ?: 0 != 0
                    ) {
                        // This is reached only when the original price is strictly above the
                        // current price and discountMins is non-zero. Elvis binds tighter than >
                        // and !=, so null fields count as 0. For example, with oriCoinsPerMin 2,
                        // coinsPerMin 1 and discountMins 5, the card is shown.
                        this.discountCardCallingBinding?.clDiscountRootCalling?.visibility =
                            View.VISIBLE
                        this.discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(
                            R.drawable.calling_discount
                        )
                        // 是否显示折扣率
                        if (this.currentData?.priceDiscount != null && (this.currentData?.priceDiscount
                                ?: 0) > 0 && (this.currentData?.priceDiscount?:0)<100
                        ) {
                            // The rate label appears only for priceDiscount in 1..99. For example,
                            // 80 is formatted into fragment_author_tv18 as "80". A value of null,
                            // 0 or 100 or more hides the label.
                            this.discountCardCallingBinding?.tvDiscountCalling?.visibility =
                                View.VISIBLE
                            this.discountCardCallingBinding?.tvDiscountCalling?.text =
                                resources.getString(
                                    com.example.other.R.string.fragment_author_tv18,
                                    (this.currentData?.priceDiscount ?: 0).toString()
                                )
                        } else {
                            // The same binding is reused across calls, so the label must be hidden
                            // here. Otherwise a rate from an earlier call would stay on screen.
                            this.discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                        }
                        // 都需要显示优惠后的价格
                        this.discountCardCallingBinding?.tvDiscountPriceCalling?.text =
                            resources.getString(com.example.other.R.string.fragment_author_tv16, coinsPerMin.toString())
                    } else {
                        // 其他情况隐藏折扣卡
                        this.discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
                    }
                }

                else -> {
                    // 其他情况隐藏折扣卡
                    this.discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
                }
            }
            // 都需要显示优惠前的原价
            this.discountCardCallingBinding?.tvDiscountOriPriceCalling?.text =
                resources.getString(com.example.other.R.string.fragment_author_tv16, (this.currentData?.oriCoinsPerMin ?: coinsPerMin).toString())
        }
    }

    private fun showDiscountCardWaiting() {
        // This follows the same rules as the calling card: nothing happens for a null or negative
        // cardId, and the stub is inflated once.
        cardId?.let { tempCardId ->
            if (tempCardId < 0) {
                return@let
            }
            // card没有inflate 先inflate
            if (discountCardWaitingBinding == null && findViewById<ViewStub>(R.id.vs_discount_waiting)?.parent != null) {
                val inflate = findViewById<ViewStub>(R.id.vs_discount_waiting)?.inflate()
                inflate?.apply {
                    discountCardWaitingBinding = DiscountCardWaitingBinding.bind(this)
                }
            }

            // 进一步处理展示icon，标题，原价，优惠价原价
            when (videoCallType) {
                "freeVideo", "freeZego" -> {
                    // 免费赠送时，价格+免费赠送
                    this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.VISIBLE
                    this.discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(
                        R.drawable.waiting_free
                    )
                    this.discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.GONE
                    this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.text =
                        resources.getString(com.example.other.R.string.fragment_author_tv17)
                    // The waiting price text uses a different colour in free and discount modes.
                    // It is set in both branches because the TextView keeps whichever colour the
                    // previous call applied.
                    this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.textColorResource =
                        R.color.rgbffe26c
                }

                "payZego" -> {
                    // 优惠，减价 比如原价2，优惠价1
                    if (this.currentData?.oriCoinsPerMin ?: 0 > this.currentData?.coinsPerMin ?: 0 && this.currentData?.discountMins ?: 0 != 0
                    ) {
                        this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility =
                            View.VISIBLE
                        this.discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(
                            R.drawable.waiting_discount
                        )
                        // 是否显示折扣率
                        if (this.currentData?.priceDiscount != null && (this.currentData?.priceDiscount ?: 0) > 0 && (this.currentData?.priceDiscount?:0)<100
                        ) {
                            this.discountCardWaitingBinding?.tvDiscountWaiting?.visibility =
                                View.VISIBLE
                            this.discountCardWaitingBinding?.tvDiscountWaiting?.text =
                                resources.getString(
                                    com.example.other.R.string.fragment_author_tv18,
                                    (this.currentData?.priceDiscount ?: 0).toString()
                                )
                        } else {
                            this.discountCardWaitingBinding?.tvDiscountWaiting?.visibility =
                                View.GONE
                        }
                        // 都需要显示优惠后的价格
                        this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.text =
                            resources.getString(
                                com.example.other.R.string.fragment_author_tv16,
                                coinsPerMin.toString()
                            )
                        // This resets the colour that the free branch may have applied to the same
                        // TextView.
                        this.discountCardWaitingBinding?.tvDiscountPriceWaiting?.textColorResource =
                            R.color.rgb08fdff
                    } else {
                        // 其他情况隐藏折扣卡
                        this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility =
                            View.GONE
                    }
                }

                else -> {
                    // 其他情况隐藏折扣卡
                    this.discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.GONE
                }
            }
            // 都需要显示优惠前的原价
            this.discountCardWaitingBinding?.tvDiscountOriPriceWaiting?.text =
                resources.getString(
                    com.example.other.R.string.fragment_author_tv16,
                    (this.currentData?.oriCoinsPerMin ?: coinsPerMin).toString()
                )
        }
    }


    companion object {
        val TAG: String = LiveActivityMatchX::class.java.simpleName
    }


}
