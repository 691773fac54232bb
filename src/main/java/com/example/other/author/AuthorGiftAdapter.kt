/*
 * Binds gift entries into cells on the author screen. Each cell shows a thumbnail found by gift
 * name, a count and, in some cases, a coin icon. The isSend flag picks one of two styles. In send
 * mode the count is shown bare, the thumbnail is grayscaled and the coin icon is visible.
 * Otherwise the count gets a "×" prefix and the coin icon is hidden. Tapping a cell passes its
 * entry to the GiftSelectListener.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftImageLoader
import com.example.config.model.gift.GiftInfo
import com.example.config.clickWithTrigger
import com.example.config.view.GrayscaleHelper
import com.example.other.R

class AuthorGiftAdapter(
    var giftData: ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>,
    var param: GiftSelectListener,
    var isSend: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return giftData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChatGiftViewHolder.
        val v = holder as AuthorGiftAdapter.ChatGiftViewHolder
        val b = giftData[position]
        val gift = GiftImageLoader.findGiftByName(b.name)
        // An unknown gift name skips loading and clears the thumbnail.
        if (gift != null) {
            GiftImageLoader.loadGiftImage(gift, v.thumb)
        } else {
            v.thumb.setImageDrawable(null)
        }

        // For num 5, send mode shows "5" and the other mode shows "× 5".
        v.price.text = if (isSend) b.num.toString() else "× ${b.num}"
        if (isSend) {
            GrayscaleHelper.applyGrayscale(v.thumb)
            // Both branches set the coin visibility, so a recycled holder never keeps the state
            // from its previous item.
            v.coin.visibility = View.VISIBLE
        } else {
            v.coin.visibility = View.GONE
        }
        // The listener is set again on every bind, so it captures the entry at the current
        // position.
        holder.itemView?.clickWithTrigger {
            param?.onGiftSelected(b)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gift_author, parent, false)
        return ChatGiftViewHolder(view)
    }

    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById<ImageView>(R.id.image)
        val price: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.price)
        var coin: ImageView = itemView.findViewById(R.id.coin_icon)
    }

    /**
     * Implemented by the host to receive the tapped gift entry.
     */
    interface GiftSelectListener {
        fun onGiftSelected(giftInfo: GiftInfo.GiftInfoBean.GiftInfoListBean)
    }
}
