/*
 * Binds ranking rows for a live-room list. Each RankItem fills an avatar frame loaded through
 * Glide, a name, a country, a charm value, an optional user-level badge and a rank number. Row
 * position sets both the rank text and its color. Row clicks are forwarded as item child clicks,
 * so the hosting screen's child-click listener handles them.
 */
package com.example.other.rank

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ImageUrl
import com.example.config.clickWithTrigger
import com.example.config.model.RankItem
import com.example.config.view.AvatarFrameView
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class LiveUserRankAdapter(resLayout: Int, mutableList: MutableList<RankItem>) :
    BaseQuickAdapter<RankItem, BaseViewHolder>(
        resLayout, mutableList
    ) {


    /**
     * Zero-pads single-digit ranks: position 0 gives "01.", 8 gives "09.", 9 gives "10.".
     */
    private fun getNumText(pos: Int): String {
        return if (pos in 0..8) {//1-9
            "0${pos + 1}."
        } else {//10-n
            "${pos + 1}."
        }
    }


    override fun convert(holder: BaseViewHolder, item: RankItem) {


        holder.getView<AvatarFrameView>(R.id.header)
            .run {
                Glide.with(this@LiveUserRankAdapter.context).load(ImageUrl(item.avatar)).apply {
                    placeholder(R.drawable.default_icon_round).error(R.drawable.default_icon_round)
                    transform(CircleCropTransformation(this@LiveUserRankAdapter.context))
                }.into(avatarIv)
                // A missing level is shown as level 0.
                setLevel(item.level ?: 0)
            }

        holder.setText(R.id.name_tv, item.nickname)
        holder.setText(R.id.area_tv, item.country)
        holder.setText(R.id.charming_num, item.charmValue.toString())
        val postTv = holder.getView<TextView>(R.id.item_num)
        // The first three positions each get their own color, and every later row shares one
        // color.
        when (holder.adapterPosition) {
            0 -> postTv.setTextColor(Color.parseColor("#FFFFC413"))
            1 -> postTv.setTextColor(Color.parseColor("#FF59D6FF"))
            2 -> postTv.setTextColor(Color.parseColor("#FFE66DFF"))
            else -> postTv.setTextColor(Color.parseColor("#FF88858C"))
        }

        val userType = item.userLevel

        // The badge is hidden when userLevel is null or empty, so recycled rows do not keep an
        // earlier row's badge.
        if (userType.isNullOrEmpty()) {
            holder.getView<View>(R.id.user_type).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.user_type).visibility = View.VISIBLE
            holder.setText(R.id.user_type,item.userLevel)
        }


        postTv.text = getNumText(holder.adapterPosition)


        // Clicks on the whole row are passed to setOnItemChildClick with the current position.
        holder.itemView?.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }
    }


}
