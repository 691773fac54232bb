/*
 * Binds gift models to item_gift_chat_live cells, showing image, name and coin price, and reports
 * a tap on a cell through OnGiftClickListener. It reads giftData directly, so the caller must
 * notify it after changing that list.
 */
package com.example.config.dialog.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.clickWithTrigger
import com.example.config.model.gift.GiftModel

class GiftLiveAdapter(var giftData: ArrayList<GiftModel>, var param: OnGiftClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return giftData.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChatGiftViewHolder.
        val viewHolder = viewHolder as ChatGiftViewHolder
        val b = giftData[i]
        //显示礼物
        GiftImageLoader.loadGiftImage(b, viewHolder.thumb)
        viewHolder.name.text = b.name
        viewHolder.price.text = b.coins.toString()

        // Set on every bind, so the closure holds the gift now bound to this recycled cell.
        viewHolder.itemView?.clickWithTrigger { param?.onGiftClick(b) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_gift_chat_live, viewGroup, false)
        return ChatGiftViewHolder(v)
    }

    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(R.id.gift_name_tv)
        val price = itemView.findViewById<AppCompatTextView>(R.id.price)
    }

    /**
     * The parameter is nullable here, though this adapter only passes models taken from giftData.
     */
    interface OnGiftClickListener {
        fun onGiftClick(gift: GiftModel?)
    }
}
