/*
 * Binds gift-ranking rows: the first three positions show a medal image and the rest show a
 * one-based rank number. Each row then gets a circular avatar loaded by Glide, plus the nickname
 * and charm value as text. Tapping an avatar is reported through the adapter's item-child click
 * mechanism, with the row's position.
 */
package com.example.other.liveroom.giftrank

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageUrl
import com.example.config.model.RankItem
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class LiveGiftRankAdapter(layoutResId: Int, data: MutableList<RankItem>?) :
        BaseQuickAdapter<RankItem, BaseViewHolder>(layoutResId,data){

    override fun convert(holder: BaseViewHolder, item: RankItem) {
        // The rank comes from the holder's adapter position, not from the item, so list order
        // alone decides the medal or number.
        when(holder.adapterPosition){
            0 -> {
                holder.setGone(R.id.rank_tv, true)
                holder.setVisible(R.id.rank_iv, true)
                holder.setImageResource(R.id.rank_iv, R.drawable.icon_live_gift_rank_gold)
            }
            1 -> {
                holder.setGone(R.id.rank_tv, true)
                holder.setVisible(R.id.rank_iv, true)
                holder.setImageResource(R.id.rank_iv, R.drawable.icon_live_gift_rank_silver)
            }
            2 -> {
                holder.setGone(R.id.rank_tv, true)
                holder.setVisible(R.id.rank_iv, true)
                holder.setImageResource(R.id.rank_iv, R.drawable.icon_live_gift_rank_copper)
            }
            else -> {
                // Each branch sets both rank_tv and rank_iv, so a recycled holder never keeps the
                // other branch's view; position 3, for example, shows the text "4".
                holder.setVisible(R.id.rank_tv, true)
                holder.setGone(R.id.rank_iv, true)
                holder.setText(R.id.rank_tv, "${holder.adapterPosition + 1}")
            }
        }

        val options = Glide.with(ActivityViewManager.appContext)
            .load(ImageUrl(item.avatar))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .transform(
                CircleCropTransformation(context, 2, Color.parseColor("#669b00ff")))
        options.into(holder.getView<ImageView>(R.id.avatar_iv))
        holder.getView<TextView>(R.id.name_tv).text = item.nickname
        holder.getView<TextView>(R.id.coins_tv).text = "${item.charmValue}"
        // The position is read when the click happens, not when the row was bound, and is passed
        // to setOnItemChildClick.
        holder.getView<ImageView>(R.id.avatar_iv).clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }

    }
}
