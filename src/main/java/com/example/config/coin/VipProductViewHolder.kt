/*
 * Holds the child views of one full product row, the layout used when the adapter's type is 1,
 * including its countdown and original-price views. setVisible lets the adapter show or collapse
 * the whole row depending on the product's expiry and the special offer setting.
 */
package com.example.config.coin

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class VipProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val name: AppCompatTextView = view.findViewById(R.id.name)
    val price: AppCompatTextView = view.findViewById(R.id.buy)
    val tip:AppCompatTextView = view.findViewById(R.id.most_hot)
    val off:AppCompatTextView = view.findViewById(R.id.off_tv)
    val offLayout:LinearLayout = view.findViewById(R.id.off_layout)
    val countdown: TextView = view.findViewById(R.id.countdown)
    val oriPrice: TextView = view.findViewById(R.id.oriPrice)
    val ori_price_layout: ConstraintLayout =view.findViewById(R.id.ori_price_layout)
    val line: View =view.findViewById(R.id.line)
    val extra_coins: AppCompatTextView = view.findViewById(R.id.extra_coins)
    /**
     * Showing restores a wrap-content height and full width. Hiding sets the row to GONE with zero
     * height and width, so it takes no space in the list. Assigning layoutParams again applies the
     * new size.
     */
    fun setVisible(show: Boolean) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (show) {
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        }
        itemView.layoutParams = layoutParams
    }
}
