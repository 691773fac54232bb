/*
 * Keeps the icon, name and button views of a coin row. They are looked up once per inflated view,
 * so CoinAdapter can bind rows without further findViewById calls.
 */
package com.example.config.coin

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class CoinAddViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon = view.findViewById<View>(R.id.icon) as ImageView
    val name = view.findViewById<View>(R.id.name) as AppCompatTextView
    val buy = view.findViewById<View>(R.id.buy) as AppCompatTextView

}
