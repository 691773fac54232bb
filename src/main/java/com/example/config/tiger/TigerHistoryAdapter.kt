/*
 * Shows one history entry per row: convert loads the avatar through the image loader with a
 * circular crop, using the round default icon while loading and on failure, then fills the name,
 * the formatted creation time and the reward coin count. The dialog below fills the rows with
 * setList and addData.
 */
package com.example.config.tiger

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.model.TigerHistoryUserItem
import com.example.config.view.CircleCropTransformation

class TigerHistoryAdapter(layoutId: Int, datas: MutableList<TigerHistoryUserItem>?) :
    BaseQuickAdapter<TigerHistoryUserItem, BaseViewHolder>(layoutId, datas) {
    override fun convert(holder: BaseViewHolder, item: TigerHistoryUserItem) {
        val avatarIv = holder.getView<ImageView>(R.id.avatar_iv)
        ImageLoader.with(avatarIv)
            .load(item.avatar)
            .transform(CircleCropTransformation(ActivityViewManager.appContext))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .into(avatarIv)
        holder.setText(R.id.name_tv, item.nickname)
        holder.setText(R.id.time_label, TimeFormatter.formatTime(item.createTime))
        // Converted to a string so the number is shown as text, not passed to the Int overload
        // that takes a string resource id.
        holder.setText(R.id.coins_tv, item.rewardCoins.toString())
    }
}
