/*
 * Shows each game as a title and icon. If the icon URL fails to load, it falls back to a drawable
 * picked by game type through GameEntryHelper. A tap anywhere on the row is reported through the
 * adapter's item-child click path, not the item click path.
 */
package com.example.config.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.GameEntryHelper
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.model.GameInfo
import com.example.config.clickWithTrigger

class GameCenterAdapter(layoutResId: Int, list: MutableList<GameInfo>?) :
    BaseQuickAdapter<GameInfo, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: GameInfo) {
        holder.setText(R.id.game_title, item.name)
        ImageLoader.with(context)
            .load(ImageUrl(item.icon))
            .error(GameEntryHelper.getGameIconRes(item.type))
            .into(holder.getView<ImageView>(R.id.game_image))
        // holder.adapterPosition is read when tapped, not when bound, so it follows later moves in
        // the list.
        holder.itemView?.clickWithTrigger {
            setOnItemChildClick(it, holder.adapterPosition)
        }
    }
}
