/*
 * Shows gifts in a RecyclerView list, one row per entry of giftData, with the gift image, its name
 * and its coin price. onCreateViewHolder inflates each row and onBindViewHolder fills it by
 * position. Tapping a row sends the gift bound to it to the GiftClickListener passed in.
 */
package com.brasabex.video.live.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.example.config.GiftImageLoader
import com.example.config.clickWithTrigger
import com.example.config.model.gift.GiftModel
import com.brasabex.video.live.R

class ChatGiftAdapter(
        var giftData: ArrayList<GiftModel>,
        var param: GiftClickListener
) : RecyclerView.Adapter<ViewHolder>() {

    interface GiftClickListener {
        fun onGiftClick(gift: GiftModel)
    }

    override fun getItemCount(): Int {
        return giftData.size
    }

    override fun onBindViewHolder(holder: ViewHolder,
                                  position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChatGiftViewHolder.
        holder as ChatGiftViewHolder
        val b = giftData[position]
        GiftImageLoader.loadGiftImage(b,holder.thumb)
        holder.name.text = b.name
        // The coin count is turned into text, so a gift with coins 50 shows "50".
        holder.price.text = "${b.coins}"

        // The handler captures b, so a recycled row reports the gift it was last bound to.
        holder.itemView?.clickWithTrigger {
            param?.onGiftClick(b)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ViewHolder {
        return ChatGiftViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_gift_chat_live, parent, false)
        )
    }

    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(com.example.other.R.id.gift_name_tv)
        val price: AppCompatTextView = itemView.findViewById(R.id.price)
    }
}
