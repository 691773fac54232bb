/*
 * Lists the prize table for lucky gifts: each row shows a gift's image, its coin value and its
 * probability as a percentage.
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
import java.text.DecimalFormat

class LuckyGiftRuleAdapter(
    var data: ArrayList<GiftModel>
) : RecyclerView.Adapter<LuckyGiftRuleAdapter.ViewHolder>() {

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rulerGift = data[position]
        // Coins are shown as the plain number, with no grouping separators.
        holder.coinCountTv?.text = rulerGift.coins.toString()
        // The probability is treated as a fraction and scaled by 100. The "#.#" pattern keeps at
        // most one decimal and drops a trailing zero, so 0.125 shows as "12.5%" and 0.5 as "50%".
        holder.probabilityTv?.text = "${DecimalFormat("#.#").format(rulerGift.probability * 100)}%"
        holder.giftIv?.let { iv ->
            GiftImageLoader.loadGiftImage(rulerGift, iv)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_lucky_gift_rule,
                parent,
                false
            )
        )
    }

    /**
     * Views are resolved once when the holder is created and reused on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var giftIv: ImageView? = view.findViewById<View>(R.id.gift_iv) as ImageView
        var coinCountTv: TextView? = view.findViewById<View>(R.id.coin_count_tv) as TextView
        var probabilityTv: TextView? = view.findViewById(R.id.probability_tv)
    }

}
