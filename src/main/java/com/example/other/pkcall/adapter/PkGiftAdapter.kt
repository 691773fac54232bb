/*
 * Shows a list of GiftModel items as equal-width cells, each with the gift image and its coin
 * price, and passes a tap on a cell to the optional listener along with that cell's gift.
 * onCreateViewHolder inflates a cell and caches its views in ChatGiftViewHolder, and
 * onBindViewHolder fills them and sets the cell's width again on every bind.
 */
package com.example.other.pkcall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.model.gift.GiftModel

class PkGiftAdapter(
    var giftData: ArrayList<GiftModel>,
    var clickListener: OnGiftClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = giftData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChatGiftViewHolder.
        val itemHolder = holder as ChatGiftViewHolder
        val giftModel = giftData[position]
        GiftImageLoader.loadGiftImage(giftModel, itemHolder.thumb)
        itemHolder.price.text = giftModel.coins.toString()
        val lp = itemHolder.itemView.layoutParams
        // Each cell gets a sixth of the cached dimension after 100dp is taken off. For example,
        // 1080 px minus 300 px (100dp at 3x density) gives (1080 - 300) / 6 = 130 px, and integer
        // division drops any remainder.
        lp.width = (CommonConfig.getInstance().cachedDimension - DensityUtils.dp2px(100f)) / 6
        holder.itemView.layoutParams = lp
        // clickListener is read when the tap happens, so a listener set later applies to cells
        // already bound, and a null listener makes the tap do nothing.
        ViewClickUtils.click(holder.itemView) {
            clickListener?.onGiftClick(giftModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gift_pk, parent, false)
        return ChatGiftViewHolder(view)
    }

    inner class ChatGiftViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.gift_name_tv)
        val price: AppCompatTextView = itemView.findViewById(R.id.price)
    }

    interface OnGiftClickListener {
        fun onGiftClick(gift: GiftModel)
    }
}
