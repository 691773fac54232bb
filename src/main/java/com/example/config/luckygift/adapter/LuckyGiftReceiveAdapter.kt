/*
 * Binds a list of GiftModel entries to rows inflated from layout_item_lucky_gifts_receive. Each
 * row shows the gift's image, loaded through GiftImageLoader, and its count written as "x"
 * followed by num, so a num of 3 shows as "x3". The adapter reads the data list it was given on
 * every bind, so changes to that list appear only after the caller notifies the adapter.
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

class LuckyGiftReceiveAdapter(
    var data: ArrayList<GiftModel>
) : RecyclerView.Adapter<LuckyGiftReceiveAdapter.ViewHolder>() {

    /**
     * Declares no methods, so an instance stored through setItemClickListener carries no
     * callbacks.
     */
    interface ReceiveItemClickListener { }

    var onItemClickListener: ReceiveItemClickListener? = null

    override fun getItemCount() = data.size

    fun setItemClickListener(onItemClickListener: ReceiveItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gift = data[position] ?: return
        holder.countTv?.text = "x${gift.num}"
        holder.giftIv?.let { iv ->
            GiftImageLoader.loadGiftImage(gift, iv)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_lucky_gifts_receive,
                parent,
                false
            )
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, so each bind only updates their content.
         */
        var giftIv: ImageView? = view.findViewById<View>(R.id.gift_iv) as ImageView
        var countTv: TextView? = view.findViewById<View>(R.id.count_tv) as TextView
    }

}
