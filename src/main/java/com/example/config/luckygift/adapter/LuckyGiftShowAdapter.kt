/*
 * Binds each GiftModel to a row from layout_item_lucky_gifts_show. The row pairs the gift image,
 * loaded through GiftImageLoader, with its coin price.
 */
package com.example.config.luckygift.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.model.gift.GiftModel

class LuckyGiftShowAdapter(
    var data: ArrayList<GiftModel>
) : RecyclerView.Adapter<LuckyGiftShowAdapter.ViewHolder>() {

    /**
     * Declares no methods; setItemClickListener only stores the instance in onItemClickListener.
     */
    interface ShowItemClickListener { }

    var onItemClickListener: ShowItemClickListener? = null

    override fun getItemCount() = data.size

    fun setItemClickListener(onItemClickListener: ShowItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gift = data[position] ?: return
        // coins is written with toString, so a value of 1200 appears as "1200" with no separators.
        holder.giftPriceTv?.text = gift.coins.toString()
        holder.giftIv?.let { iv ->
            GiftImageLoader.loadGiftImage(gift, iv)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_lucky_gifts_show,
                parent,
                false
            )
        )
    }

    /**
     * Both views are resolved once per holder and reused across binds as rows are recycled.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var giftIv: ImageView? = view.findViewById<View>(R.id.gift_iv) as ImageView
        var giftPriceTv: TextView? = view.findViewById<View>(R.id.tv_gift_price) as TextView
    }

}
