/*
 * Holds direct references to one purchase row's views, looked up once when the holder is built,
 * and lets the row be collapsed or restored in place. setVisible changes both the row's visibility
 * and its layout size, then reassigns the params so the list lays the row out again.
 */
package com.example.config.coin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import me.jessyan.autosize.utils.AutoSizeUtils

@StabilityInferred(parameters = 0)
class CoinPopProductViewHolderNew(view: View) : RecyclerView.ViewHolder(view) {
    val name: AppCompatTextView = view.findViewById(R.id.name)
    val buy: AppCompatTextView = view.findViewById(R.id.buy)
    val tip: AppCompatTextView = view.findViewById(R.id.best_offer)
    val item_layout: ConstraintLayout = view.findViewById(R.id.item_layout)
    val oriPrice: TextView = view.findViewById(R.id.oriPrice)
    val ori_price_layout: ConstraintLayout = view.findViewById(R.id.ori_price_layout)
    val line: View = view.findViewById(R.id.line)
    val countdown: TextView = view.findViewById(R.id.countdown)

    /**
     * Hiding sets width and height to zero as well as GONE, so the row leaves no gap. Showing
     * restores full width and a fixed 70dp height, converted to pixels for the device.
     */
    fun setVisible(isVisible: Boolean) {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if (isVisible) {
            params.height = AutoSizeUtils.dp2px(itemView.context, 70f)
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
