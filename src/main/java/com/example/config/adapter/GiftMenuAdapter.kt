/*
 * Binds each gift menu entry, with the serve text as the title and, from giftName, the gift's
 * image and coin price looked up through GiftImageLoader.
 */
package com.example.config.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.model.gift.GiftMenuModel

class GiftMenuAdapter(layoutResId: Int, list: MutableList<GiftMenuModel>?) :
    BaseQuickAdapter<GiftMenuModel, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: GiftMenuModel) {
        val titleTextView: TextView? = holder.getView(R.id.tv_title)
        titleTextView?.isSelected = true
        titleTextView?.text = item.serve ?: ""
        // Both views are fetched as plain View and cast where used. The reset below clears what a
        // recycled row showed before.
        val giftImageView: View = holder.getView(R.id.iv_gift)
        val giftPriceTextView: View = holder.getView(R.id.tv_gift_price)
        // If giftName is null, the image and price are cleared. An unknown
        // name shows "0 coins" and no image.
        (giftImageView as ImageView).setImageDrawable(null)
        (giftPriceTextView as TextView?)?.text = ""
        item.giftName?.let { name ->
            val giftModel = GiftImageLoader.findGiftByName(name)
            // The image is loaded only when the lookup finds a model, but the price is always
            // written, falling back to 0.
            giftModel?.let { GiftImageLoader.loadGiftImage(it, giftImageView as ImageView) }
            (giftPriceTextView as TextView?)?.text = "${giftModel?.coins ?: 0} coins"
        }

    }
}
