/*
 * Binds each SignItem into a sign-in row that shows a localized day label, the reward description
 * and an icon chosen by the reward type. Each reward-type branch sets the icon and also sets the
 * visibility of both the coupon limit block and the discount label. This way a recycled row does
 * not keep views that an earlier reward showed. Only coupons show the limit block, and only
 * discounts with a value from 1 to 99 show the discount label.
 */
package com.example.config.signin

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.constants.RewardTypeConstants
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.model.SignItem

class DialogSignInDoubtAdapter(layoutResId: Int, data: MutableList<SignItem>?) :
    BaseQuickAdapter<SignItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: SignItem) {
        // The day label is the localized day string with the index appended, so index 5 gives that
        // string followed by "5".
        holder.getView<TextView>(R.id.item_day).text = ActivityViewManager.getAppContext().getString(R.string.day) + item.index
        holder.getView<TextView>(R.id.item_desc).text = item.reward.description
        // The seven branches compare against values returned by the RewardTypeConstants functions,
        // checked in order.
        when (item.reward.rewardType) {
            RewardTypeConstants.coins() -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.signin_coins)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }
            RewardTypeConstants.vip() -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.signin_vip)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }
            RewardTypeConstants.coupon() -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.signin_coupon)
                // The coupon limit fills the text inside text_ll, which this branch alone makes
                // visible.
                holder.getView<TextView>(R.id.text2).text = item.reward.backpackCard.configDetail?.limit.toString()
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }
            RewardTypeConstants.extraCoins() -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.signin_extra_coins)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }
            RewardTypeConstants.extraVip() -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.signin_extravip)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }
            RewardTypeConstants.discount() -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.signin_discount)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                // A discount reward needs a non-null configDetail, or the !! throws. A discount of
                // 30 shows the label formatted from "30". A value of 0, 100 or anything outside
                // 1..99 hides the label.
                if (item.reward.backpackCard.configDetail!!.discount in 1..99) {
                    holder.getView<TextView>(R.id.discount).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.discount).text = ActivityViewManager.getAppContext().resources.getString(
                        R.string.backpack_dialog_tv5, item.reward.backpackCard.configDetail!!.discount.toString()
                    )
                } else {
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
            }
            RewardTypeConstants.freeCalls() -> {
                holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.signin_freecalls)
                holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                holder.getView<TextView>(R.id.discount).visibility = View.GONE
            }
        }
    }
}
