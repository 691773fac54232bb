/*
 * Binds one rank row: a position label, the avatar with a circular-crop border, the name and the
 * charm value, and hides the divider on the last row. The type passed in picks a heart icon with
 * pink text when it equals the girl key, and a coin icon with orange text otherwise. Avatar taps
 * go to the adapter's child-click listener.
 */
package com.example.config.tiger

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.model.TigerRankUserItem
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import app.constants.GenderPreferenceKeys

class TigerRankAdapter(var type: String, layoutId: Int, datas: MutableList<TigerRankUserItem>?) :
    BaseQuickAdapter<TigerRankUserItem, BaseViewHolder>(layoutId, datas) {
    override fun convert(holder: BaseViewHolder, item: TigerRankUserItem) {
        holder.getView<TextView>(R.id.item_index).text = getIndexText(holder)
        Glide.with(ActivityViewManager.appContext)
            .load(ImageUrl(item.avatar))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .transform(
                CircleCropTransformation(
                    context,
                    2,
                    Color.parseColor("#669b00ff")
                )
            )
            .into(holder.getView<ImageView>(R.id.item_avatar))
        holder.getView<TextView>(R.id.item_name).text = item.nickname
        holder.getView<TextView>(R.id.item_coins_tv).text = item.charmValue.toString()
        // Only the last row (position equal to the last index) hides its divider.
        if (holder.adapterPosition >= data.size - 1) {
            holder.getView<View>(R.id.line).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        }
        // The type can be reassigned, so rows bound later pick up the new icon and color.
        if (type == GenderPreferenceKeys.girl) {
            holder.getView<ImageView>(R.id.item_coins_iv)
                .setImageResource(R.drawable.icon_tiger_rank_heart)
            holder.getView<TextView>(R.id.item_coins_tv)
                .setTextColor(Color.parseColor("#FF5EDC"))
        } else {
            holder.getView<ImageView>(R.id.item_coins_iv)
                .setImageResource(R.drawable.lucky_rank_coins)
            holder.getView<TextView>(R.id.item_coins_tv)
                .setTextColor(Color.parseColor("#FFB234"))
        }
        //点击头像
        holder.getView<ImageView>(R.id.item_avatar).clickWithTrigger {
            // The position is read when the tap happens, so it is current even if rows moved after
            // binding.
            setOnItemChildClick(it, holder.adapterPosition)
        }
    }

    private fun getIndexText(holder: BaseViewHolder): String {
        // Labels start at 4: position 0 shows "04", position 5 shows "09" and position 6 shows
        // "10", so the leading zero keeps single-digit labels two characters long.
        if (holder.adapterPosition in 0..5) {
            return "0${holder.adapterPosition + 4}"
        }
        return "${holder.adapterPosition + 4}"
    }
}
