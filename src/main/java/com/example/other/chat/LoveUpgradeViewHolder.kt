/*
 * Holds the content_tv text view of this row type, typed nullable so a layout without that id
 * yields null.
 */
package com.example.other.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class LoveUpgradeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var contentTv: TextView? = view.findViewById(R.id.content_tv)
}
