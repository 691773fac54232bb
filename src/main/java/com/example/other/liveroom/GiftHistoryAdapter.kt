/*
 * Binds each LiveMessage of a gift history list to a row: sender name and avatar, the gift's
 * image, the formatted send time, and a chat icon. Taps on the chat icon are passed on as item
 * child clicks to whatever listener the owning screen registered.
 */
package com.example.other.liveroom

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.GiftImageLoader
import com.example.config.ImageUrl
import com.example.config.TimeFormatter
import com.example.config.model.liveroom.LiveMessage
import com.example.config.clickWithTrigger
import com.example.other.R
import java.text.SimpleDateFormat

class GiftHistoryAdapter(layoutResId: Int, data: MutableList<LiveMessage>?) :
    BaseQuickAdapter<LiveMessage,BaseViewHolder>(layoutResId, data) {

    /**
     * 格式化发送礼物时间
     */
    val timeFormat = SimpleDateFormat(TimeFormatter.resolvePattern("yyyy-MM-dd HH:mm:ss"))

    override fun convert(holder: BaseViewHolder, item: LiveMessage) {
        holder.setText(R.id.name,item.senderInfo?.nickname)
        val view = holder.getView<ImageView>(R.id.header)
        Glide.with(view).load(ImageUrl(item.senderInfo?.avatar))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .into(view)
        item.giftMessage?.let {
            // The gift is found by its id converted to Long. If no gift matches, nothing is loaded
            // into gift_type.
            GiftImageLoader.findGiftById(it.giftId.toLong())?.let { giftModel ->
                GiftImageLoader.loadGiftImage(giftModel,holder.getView(R.id.gift_type))
            }
        }
        holder.setText(R.id.send_time,timeFormat.format(item.createTime))
        //给单个item的子View添加点击事件
        holder.getView<ImageView>(R.id.iv_chat).clickWithTrigger {
            // adapterPosition is read at tap time, so the listener gets the row's current position
            // even after earlier rows change.
            setOnItemChildClick(it, holder.adapterPosition)
        }
    }
}
