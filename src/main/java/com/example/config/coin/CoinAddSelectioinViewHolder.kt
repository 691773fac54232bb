/*
 * Holds the title view of a type 1 header row for CoinAdapter.
 */
package com.example.config.coin

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class CoinAddSelectioinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name = view.findViewById<View>(R.id.title) as AppCompatTextView
}
