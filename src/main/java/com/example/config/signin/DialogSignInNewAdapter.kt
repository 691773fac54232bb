/*
 * Binds each SignItem into a sign-in dialog cell whose look depends on whether the day is checked.
 * Convert first sets the day label and makes the reward count visible, then splits on the status.
 * Checked cells get the "ok" icons, a highlighted background and red day text; all other statuses
 * get a grey background and the plain icons. Within each half the reward type picks the icon and
 * the "xN" count text, and sets the visibility of the limit block and the discount label. Only
 * unchecked coupons show the limit block, and only unchecked in-range discounts show the discount
 * label.
 */
package com.example.config.signin

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.constants.RewardTypeConstants
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.config.IEnum
import com.example.config.model.SignItem
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class DialogSignInNewAdapter(layoutResId: Int, data: MutableList<SignItem>?) :
    BaseQuickAdapter<SignItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: SignItem) {
        // The cell at adapter position 6, the seventh one, gets its day label aligned to the
        // start. No other position changes the gravity here.
        if (holder.adapterPosition == 6) {
            holder.getView<TextView>(R.id.tv_day).gravity = Gravity.START
        }
        // The index comes before the localized day string, so index 3 gives "3" followed by that
        // string.
        holder.getView<TextView>(R.id.tv_day).text =
            item.index.toString() + ActivityViewManager.getAppContext().resources.getString(R.string.day)
        // The count is set back to visible on every bind because the discount and free-call
        // branches can make it INVISIBLE. Without this reset, a recycled holder would keep the
        // count hidden.
        holder.getView<TextView>(R.id.tv_rewards).visibility = View.VISIBLE
        // Only the CHECKED status counts as signed; any other status value takes the grey branch.
        val isChecked = item.status == IEnum.SignStatus.CHECKED.status
        if (isChecked) {
            holder.getView<View>(R.id.sign_in_cl).backgroundResource =
                R.drawable.signin_item_ok_bg
            // The colors are ARGB: fully opaque red for the day and dark grey for the reward
            // count.
            holder.getView<TextView>(R.id.tv_day).textColor = Color.parseColor("#FFFF4444")
            holder.getView<TextView>(R.id.tv_rewards).textColor = Color.parseColor("#FF444444")
            // The reward type selects one of seven branches. Each branch sets the icon and the
            // count text, and hides or shows the limit block and the discount label.
            when (item.reward.rewardType) {
                RewardTypeConstants.coins() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_coins_ok)
                    // A coin reward of 20 reads "x20".
                    holder.getView<TextView>(R.id.tv_rewards).text = "x${item.reward.rewardCoins}"
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.vip() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_vip_ok)
                    // VIP days get the localized day string appended, so 7 days gives "x7"
                    // followed by that string.
                    holder.getView<TextView>(R.id.tv_rewards).text =
                        "x${item.reward.rewardVipDays}" + ActivityViewManager.getAppContext().resources.getString(R.string.day)
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.coupon() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_coupon_ok)
                    // A checked coupon shows its limit only in the count; the limit block stays
                    // hidden.
                    holder.getView<TextView>(R.id.tv_rewards).text = "x" + item.reward.backpackCard.configDetail?.limit
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.extraCoins() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_extra_coins_ok)
                    // Extra-coin and extra-VIP rewards need a non-null configDetail here, because
                    // the !! throws a NullPointerException otherwise.
                    holder.getView<TextView>(R.id.tv_rewards).text =
                        "x${item.reward.backpackCard.configDetail!!.extraCoins}"
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.extraVip() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_extravip_ok)
                    holder.getView<TextView>(R.id.tv_rewards).text =
                        "x${item.reward.backpackCard.configDetail!!.extraDays}" + ActivityViewManager.getAppContext().resources.getString(
                            R.string.day
                        )
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.discount() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_discount_ok)
                    // A discount of 30, which is inside 1..99, shows "x30". Outside that range the
                    // count becomes INVISIBLE, which keeps its space so the cell layout does not
                    // shift.
                    if (item.reward.backpackCard.configDetail!!.discount in 1..99) {
                        holder.getView<TextView>(R.id.tv_rewards).visibility = View.VISIBLE
                        holder.getView<TextView>(R.id.tv_rewards).text =
                            "x${item.reward.backpackCard.configDetail!!.discount}"
                    } else {
                        holder.getView<TextView>(R.id.tv_rewards).visibility = View.INVISIBLE
                    }
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    // In the checked state the discount label stays hidden even though its text is
                    // filled from the same discount value.
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).text = ActivityViewManager.getAppContext().resources.getString(
                        R.string.backpack_dialog_tv5, item.reward.backpackCard.configDetail!!.discount.toString()
                    )
                }
                RewardTypeConstants.freeCalls() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_freecalls)
                    // A free-call count of 3 shows "x3". A count of zero or less hides the count
                    // but keeps its space.
                    if (item.reward.num > 0) {
                        holder.getView<TextView>(R.id.tv_rewards).text = "x${item.reward.num}"
                    } else {
                        holder.getView<TextView>(R.id.tv_rewards).visibility = View.INVISIBLE
                    }
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
            }
        } else {
            // Unchecked cells use a grey background with dark grey day text and a lighter grey
            // count.
            holder.getView<View>(R.id.sign_in_cl).backgroundResource =
                R.drawable.grey_cor_bg_ececec
            holder.getView<TextView>(R.id.tv_day).textColor = Color.parseColor("#FF444444")
            holder.getView<TextView>(R.id.tv_rewards).textColor = Color.parseColor("#ff999999")
            when (item.reward.rewardType) {
                RewardTypeConstants.coins() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_coins)
                    holder.getView<TextView>(R.id.tv_rewards).text = "x${item.reward.rewardCoins}"
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.vip() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_vip)
                    holder.getView<TextView>(R.id.tv_rewards).text =
                        "x${item.reward.rewardVipDays}" + ActivityViewManager.getAppContext().resources.getString(R.string.day)
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.coupon() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_coupon)
                    holder.getView<TextView>(R.id.tv_rewards).text = "x" + item.reward.backpackCard.configDetail?.limit
                    // An unchecked coupon shows its limit twice: once in the count as "x" plus the
                    // limit, and once as text inside the now-visible limit block.
                    holder.getView<TextView>(R.id.text2).text = item.reward.backpackCard.configDetail?.limit.toString()
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.extraCoins() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_extra_coins)
                    holder.getView<TextView>(R.id.tv_rewards).text =
                        "x${item.reward.backpackCard.configDetail!!.extraCoins}"
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.extraVip() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_extravip)
                    holder.getView<TextView>(R.id.tv_rewards).text =
                        "x${item.reward.backpackCard.configDetail!!.extraDays}" + ActivityViewManager.getAppContext().resources.getString(
                            R.string.day
                        )
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
                RewardTypeConstants.discount() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_discount)
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    // For an in-range discount, "xN" and the formatted discount label both appear.
                    // Out of range, the count and the label are hidden.
                    if (item.reward.backpackCard.configDetail!!.discount in 1..99) {
                        holder.getView<TextView>(R.id.tv_rewards).text =
                            "x${item.reward.backpackCard.configDetail!!.discount}"
                        holder.getView<TextView>(R.id.discount).visibility = View.VISIBLE
                        holder.getView<TextView>(R.id.discount).text =
                            ActivityViewManager.getAppContext().resources.getString(
                                R.string.backpack_dialog_tv5,
                                item.reward.backpackCard.configDetail!!.discount.toString()
                            )
                    } else {
                        holder.getView<TextView>(R.id.tv_rewards).visibility = View.INVISIBLE
                        holder.getView<TextView>(R.id.discount).visibility = View.GONE
                    }
                }
                // Free calls use the same icon in both states, and the count follows the same rule
                // as in the checked branch: 3 gives "x3" and 0 hides it.
                RewardTypeConstants.freeCalls() -> {
                    holder.getView<ImageView>(R.id.dialog_image).setImageResource(R.drawable.signin_freecalls)
                    if (item.reward.num > 0) {
                        holder.getView<TextView>(R.id.tv_rewards).text = "x${item.reward.num}"
                    } else {
                        holder.getView<TextView>(R.id.tv_rewards).visibility = View.INVISIBLE
                    }
                    holder.getView<LinearLayout>(R.id.text_ll).visibility = View.GONE
                    holder.getView<TextView>(R.id.discount).visibility = View.GONE
                }
            }
        }
    }
}
