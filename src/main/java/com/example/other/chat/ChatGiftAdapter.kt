/*
 * Shows a list of gifts, each with its image, name and coin price, and reports a tap on a row to
 * the supplied GiftClickListener. Rows are inflated in onCreateViewHolder as ChatGiftViewHolder
 * and filled in onBindViewHolder from giftData at the same position. Because the list is held by
 * reference, changes to giftData appear on screen only after the adapter is notified.
 */
package com.example.other.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftImageLoader
import com.example.config.ViewClickUtils
import com.example.config.model.gift.GiftModel
import com.example.other.R

class ChatGiftAdapter(
    var giftData: ArrayList<GiftModel>,
    var param: GiftClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return giftData.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        return ChatGiftViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_gift_chat_live,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder builds only this holder type.
        val giftViewHolder = viewHolder as ChatGiftViewHolder
        val giftModel = giftData[i]
        GiftImageLoader.loadGiftImage(
            giftModel,
            giftViewHolder.thumb
        )
        giftViewHolder.name.text = giftModel.name
        // The coin count is shown as plain digits, so 50 coins becomes "50".
        giftViewHolder.price.text = "${giftModel.coins}"
        val itemView = viewHolder.itemView
        if (itemView != null) {
            // The click handler is set again on every bind, so a recycled row reports the gift it
            // shows now, not one it showed earlier.
            ViewClickUtils.setDebouncedClick(itemView) {
                param.onGiftClick(giftModel)
            }
        }
    }

    inner class ChatGiftViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.gift_name_tv)
        val price: AppCompatTextView = view.findViewById(R.id.price)

    }

    interface GiftClickListener {
        fun onGiftClick(gift: GiftModel)
    }
}
