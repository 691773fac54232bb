/*
 * Binds each GiftWall record to a row showing the gift image, the count, the time, and the
 * sender's and receiver's avatars and names. Taps on either avatar go to an OnUserClickListener.
 * The fragment supplies both the listener and the list behind the rows. Because rows are recycled,
 * each bind clears the old gift image before it loads a new one.
 */
package com.example.config.giftwall

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityViewManager
import com.example.config.GiftImageLoader
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.model.GiftWall
import com.example.config.model.GiftWallUser
import com.example.config.clickWithTrigger
import com.example.config.view.RoundImageView

class GiftWallAdapter(
    layoutResId: Int,
    data: MutableList<GiftWall>,
    var listener: OnUserClickListener?
) : BaseQuickAdapter<GiftWall, BaseViewHolder>(layoutResId, data) {

    /**
     * Called on a tap on either avatar. It receives the row's own user object after its userType
     * has been overwritten.
     */
    interface OnUserClickListener {
        fun onUserClick(user: GiftWallUser)
    }

    override fun convert(holder: BaseViewHolder, item: GiftWall) {
        // A recycled holder may still show, or still be loading, the previous row's gift, so the
        // pending load is cancelled and the drawable cleared first.
        ImageLoader.with(ActivityViewManager.appContext).clear(holder.getView<ImageView>(R.id.gift_iv))
        holder.getView<ImageView>(R.id.gift_iv).setImageDrawable(null)
        item.giftInfo?.let { gift ->
            val giftName = gift.name
            // The image loads only when the name matches a known gift. Otherwise gift_iv stays
            // empty.
            GiftImageLoader.findGiftByName(giftName)?.let {
                GiftImageLoader.loadGiftImage(it, holder.getView(R.id.gift_iv))
            }
        }

        // When giftInfo is null, toString on the null count yields the text "null".
        holder.setText(R.id.gift_count_tv, item.giftInfo?.num.toString())
        holder.setText(R.id.time_tv, TimeFormatter.formatTime(item.createTime))

        val context = ActivityViewManager.appContext

        // If the sender avatar fails to load, default_icon_round is shown.
        ImageLoader.with(context)
            .load(ImageUrl(item.fromUser?.avatar))
            .error(R.drawable.default_icon_round)
            .into(holder.getView<ImageView>(R.id.boy_header))

        holder.setText(R.id.boy_name, item.fromUser?.nickname)

        ImageLoader.with(context)
            .load(ImageUrl(item.toUser?.avatar))
            .error(R.drawable.default_icon_round)
            .into(holder.getView<ImageView>(R.id.girl_header))

        holder.setText(R.id.girl_name, item.toUser?.nickname)

        // The sender is tagged as a real user, the receiver gets an empty type
        holder.getView<RoundImageView>(R.id.boy_header)?.clickWithTrigger {
            // userType is written on the list's own user object, so the tag stays on that item
            // after the click. A null sender makes the tap do nothing.
            item.fromUser?.let {
                it.userType = "real"
                listener?.onUserClick(it)
            }
        }
        holder.getView<RoundImageView>(R.id.girl_header)?.clickWithTrigger {
            item.toUser?.let {
                it.userType = ""
                listener?.onUserClick(it)
            }
        }
    }
}
