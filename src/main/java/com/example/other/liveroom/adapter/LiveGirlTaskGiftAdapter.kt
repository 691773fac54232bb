/*
 * Binds one gift record per row: a circular sender avatar, the sender's nickname, the formatted
 * send time, the gift count as "x<count>", and the gift's image. The gift image is found through a
 * lookup by gift id.
 */
package com.example.other.liveroom.adapter

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.TimeFormatter
import com.example.config.model.LiveGiftListBean
import com.example.config.view.CircleCropTransformation
import com.example.other.R

class LiveGirlTaskGiftAdapter(layoutResId: Int, mList: MutableList<LiveGiftListBean>?) :
    BaseQuickAdapter<LiveGiftListBean, BaseViewHolder>(layoutResId, mList) {

    /**
     * Starts as the same list reference given to the base adapter; assigning a new list here does
     * not change what the base adapter holds.
     */
    var list = mList

    override fun convert(holder: BaseViewHolder, item: LiveGiftListBean) {
        ImageLoader.with(ActivityViewManager.appContext)
            .load(ImageUrl(item.senderInfo?.avatar))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.default_icon_round)
            .transform(CircleCropTransformation(ActivityViewManager.appContext))
            .into(holder.getView<ImageView>(R.id.play_icon))
        holder.setText(R.id.user_name, item.senderInfo?.nickname)
        // createTime must be non-null when a row is bound, or binding throws.
        holder.setText(R.id.gift_time, TimeFormatter.formatTime(item.createTime!!))
        holder.setText(R.id.gift_num, "x${item.giftMessage?.giftNum}")
        // A missing gift id is looked up as 0; when no gift matches, the gift image view is left
        // as it is.
        val giftInfo = GiftImageLoader.findGiftById((item.giftMessage?.giftId ?: 0).toLong())
        if (giftInfo != null) {
            GiftImageLoader.loadGiftImage(giftInfo, holder.getView<ImageView>(R.id.gift_iv))
        }
    }


}
