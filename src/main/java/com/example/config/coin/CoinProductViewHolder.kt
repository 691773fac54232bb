/*
 * Caches the views of one coin-product row for a RecyclerView adapter: the main price area, a
 * discount badge, extra-coin labels and a separate VIP bottom section. All lookups run once in the
 * constructor, so binding code only sets text and visibility on these fields. setVisible collapses
 * or restores the whole row.
 */
package com.example.config.coin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

@StabilityInferred(parameters = 0)
class CoinProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Property names do not always match their ids: coins reads R.id.name, price reads R.id.buy
     * and tip reads R.id.most_hot. Every id must be present in the inflated layout, because a null
     * lookup assigned to a non-null property throws during construction.
     */
    val coins: AppCompatTextView = view.findViewById(R.id.name)
    val price: AppCompatTextView = view.findViewById(R.id.buy)
    val tip: AppCompatTextView = view.findViewById(R.id.most_hot)
    val off: AppCompatTextView = view.findViewById(R.id.off_tv)
    val offLayout: LinearLayout = view.findViewById(R.id.off_layout)
    val countdown: TextView = view.findViewById(R.id.countdown)
    val oriPrice: TextView = view.findViewById(R.id.oriPrice)
    val ori_price_layout: ConstraintLayout = view.findViewById(R.id.ori_price_layout)
    val line: View = view.findViewById(R.id.line)
    val extra_coins: AppCompatTextView = view.findViewById(R.id.extra_coins)
    val item_bottom: ConstraintLayout = view.findViewById(R.id.item_bottom)
    val item_coin_cl: ConstraintLayout = view.findViewById(R.id.item_coin_cl)
    val coins1: TextView = view.findViewById(R.id.name1)
    val icon1: ImageView = view.findViewById(R.id.icon1)
    val icon: ImageView = view.findViewById(R.id.icon)
    val extra_coins_new: TextView = view.findViewById(R.id.extra_coins_new)
    val add_percentage: AppCompatTextView = view.findViewById(R.id.add_percentage)
    val special_one_off: TextView = view.findViewById<TextView>(R.id.special_one_off)
    val add_special: TextView = view.findViewById<TextView>(R.id.add_special)

    val item_top: ConstraintLayout = view.findViewById(R.id.item_top)
    val vip_item_bottom: ConstraintLayout = view.findViewById(R.id.vip_item_bottom)
    val vip_tip1: TextView = view.findViewById<TextView>(R.id.vip_tip1)
    val vip_tip2: TextView = view.findViewById<TextView>(R.id.vip_tip2)

    /**
     * Unlike CoinPopProductViewHolderNew's fixed 70dp height, a shown row here wraps its content.
     * A hidden row gets zero size as well as GONE, so it takes no space in the list.
     */
    fun setVisible(isVisible: Boolean) {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        itemView.layoutParams = params
    }
}
