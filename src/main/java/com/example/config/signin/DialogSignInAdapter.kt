/*
 * Binds each SignItem into a fixed-size cell of the sign-in dialog grid. The cell width and height
 * are computed once, from the screen width, when the adapter is built. Every call to convert
 * reuses them to size the item view, and the last item gets a double-width cell. Convert then
 * picks the reward icon from the reward type. It picks the title drawable, background drawable and
 * amount color from the sign status, and fills the amount and day labels.
 */
package com.example.config.signin

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.config.IEnum
import com.example.config.model.SignItem
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils

class DialogSignInAdapter(layoutResId: Int, data: MutableList<SignItem>?) :
    BaseQuickAdapter<SignItem, BaseViewHolder>(layoutResId, data) {

    // Four items per row inside a dialog that is 88% of the screen width
    private val screenWidth = (ScreenUtils.getScreenSize(ActivityViewManager.getAppContext())[0] * 0.88)
        .toInt()
    /**
     * Worked example: on a 1080px-wide screen, 1080 × 0.88 = 950.4 truncates to 950. If 50dp is
     * 150px, dialogWidth is 800, so each of the four cells is 200px wide.
     */
    private val dialogWidth = screenWidth - AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 50F)
    val width = dialogWidth / 4
    /**
     * Height is 1.36 times the cell width plus 15dp, so a width of 200 gives 272px plus 15dp in
     * pixels.
     */
    val height = (width * 1.36).toInt() + AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 15F)

    override fun convert(holder: BaseViewHolder, item: SignItem) {
        val titleTv: TextView = holder.getView(R.id.tv_dialog_item_sign_in_title)
        val background: View = holder.getView(R.id.item_background)
        val typeValueTv: TextView = holder.getView(R.id.tv_dialog_sign_in_type_value)
        val position = holder.adapterPosition
        val lastPosition: Int = data.size - 1

        // The last item spans two columns
        if (position == lastPosition) {
            // The doubled width adds 10dp because each single cell has 5dp margins on both sides.
            // A wide cell therefore lines up with two cells plus the gap between them: with width
            // 200 that is 400px plus 10dp.
            var linearParams: ViewGroup.MarginLayoutParams =
                ViewGroup.MarginLayoutParams(width * 2 + AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10F), height)
            linearParams.setMargins(
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 5F),
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10F),
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 5F),
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10F)
            )
            // Layout params are set on every bind, not only at creation, because a recycled holder
            // may last have held the wide cell or a normal one.
            holder.itemView.layoutParams = linearParams
        } else {
            var linearParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(width, height)
            linearParams.setMargins(
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 5F),
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10F),
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 5F),
                AutoSizeUtils.dp2px(ActivityViewManager.getAppContext(), 10F)
            )
            holder.itemView.layoutParams = linearParams
        }

        when {
            // A null reward or an unmatched type clears the image, so a recycled holder shows no
            // stale icon.
            item.reward?.rewardType == IEnum.RewardType.COINS.type -> holder.setImageResource(
                R.id.iv_dialog_sign_in_type, R.drawable.icon_dialog_sign_in_gold
            )
            item.reward?.rewardType == IEnum.RewardType.VIP.type -> holder.setImageResource(
                R.id.iv_dialog_sign_in_type, R.drawable.icon_dialog_sign_in_gift
            )
            item.reward?.rewardType == IEnum.RewardType.COUPON.type -> holder.setImageResource(
                R.id.iv_dialog_sign_in_type, R.drawable.icon_dialog_sign_in_coupon
            )
            else -> holder.setImageDrawable(R.id.iv_dialog_sign_in_type, null)
        }

        when {
            // Checked days get the checked drawables and white amount text. Unchecked and
            // in-progress days share the not-signed drawables and a red amount color.
            item.status == IEnum.SignStatus.CHECKED.status -> {
                titleTv.setBackgroundResource(R.drawable.dialog_sign_in_item_title_bg)
                background.setBackgroundResource(R.drawable.dialog_sign_in_item_bg)
                typeValueTv.setTextColor(Color.WHITE)
            }
            item.status == IEnum.SignStatus.UNCHECK.status || item.status == IEnum.SignStatus.CHECKING.status -> {
                titleTv.setBackgroundResource(R.drawable.dialog_not_sign_in_item_title_bg)
                background.setBackgroundResource(R.drawable.dialog_not_sign_in_item_bg)
                typeValueTv.setTextColor(Color.parseColor("#FB7676"))
            }
        }
        // With a null reward the amount label is left blank.
        typeValueTv.text = item.reward?.rewardCoins?.let { "X$it" } ?: ""
        // The title is the index followed by "Day", so index 3 shows "3Day". With rewardCoins 50
        // the amount label above reads "X50".
        titleTv.text = "${item.index}Day"

    }

}
