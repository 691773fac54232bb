/*
 * Shows gift models in rows inflated from a single layout, each with an image loaded through
 * GiftImageLoader, the gift name and its coin price. A tap on the whole row passes that row's gift
 * to OnGiftClickListener.
 */
package com.example.other.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftImageLoader
import com.example.config.clickWithTrigger
import com.example.config.model.gift.GiftModel
import com.example.other.R

class GiftAdapter(
    var giftData: ArrayList<GiftModel>,
    var param: OnGiftClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Empty data gives zero rows.
        return if (giftData.isNullOrEmpty()) 0 else giftData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_gift_chat_live,
            parent, false
        )
        return ChatGiftViewHolder(view)
    }

    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(R.id.gift_name_tv)
        val price = itemView.findViewById<AppCompatTextView>(R.id.price)
    }

    override fun onBindViewHolder(holderDer: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ChatGiftViewHolder.
        val holder = holderDer as ChatGiftViewHolder
        val gift = giftData[position]
        GiftImageLoader.loadGiftImage(gift, holder.thumb)

        holder.name.text = gift.name
        // Coins are shown as a plain integer string, e.g. 99 becomes "99".
        holder.price.text = gift.coins.toString()
        // The click listener is set on every bind and captures this gift, so a recycled row
        // reports the gift it currently shows.
        holderDer.itemView?.clickWithTrigger {
            param?.onGiftClick(gift)
        }
    }

    interface OnGiftClickListener {
        fun onGiftClick(giftModel: GiftModel)
    }
}
