/*
 * Fills ranking rows of RankUserItem through BaseQuickAdapter's convert. Each row gets a two-digit
 * rank label, a circular avatar, the nickname, the score and a divider.
 */
package com.example.config.luckygift.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.R
import com.example.config.model.RankUserItem
import com.example.config.view.CircleCropTransformation
import com.example.config.ImageUrl

class LuckyGirlRankAdapter(layoutResId: Int, list: MutableList<RankUserItem>?) :
    BaseQuickAdapter<RankUserItem, BaseViewHolder>(layoutResId, list) {

    /**
     * Rank labels are the adapter position plus 4, padded to two digits: position 0 shows "04",
     * position 5 shows "09" and position 6 shows "10".
     */
    private fun getIndexText(holder: BaseViewHolder): String {
        return if (holder.adapterPosition in 0..5) {
            "0${holder.adapterPosition + 4}"
        } else {
            "${holder.adapterPosition + 4}"
        }
    }

    override fun convert(holder: BaseViewHolder, item: RankUserItem) {
        holder.getView<TextView>(R.id.item_index).text = getIndexText(holder)
        // Glide loads the avatar with the application context. It shows default_icon_round while
        // loading or on failure, and crops the image to a circle with a border of width 2.
        Glide
            .with(ActivityViewManager.appContext)
            .load(ImageUrl(item.avatar))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .transform(
                CircleCropTransformation(
                    context, 2, Color.parseColor("#669B00FF"),
                )
            )
            .into(holder.getView<ImageView>(R.id.item_avatar))

        holder.getView<TextView>(R.id.item_name).text = item.nickname
        holder.getView<TextView>(R.id.item_coins_tv).text = item.score
        // With 5 items, position 4 is the last and hides its divider. Visibility is set in both
        // branches because holders are reused.
        if (holder.adapterPosition >= data.size - 1) {
            holder.getView<View>(R.id.line).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        }
    }

}
