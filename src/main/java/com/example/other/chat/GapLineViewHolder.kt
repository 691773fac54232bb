/*
 * Holds the timeline text view of a separator row, typed nullable so a layout without that id
 * yields null.
 */
package com.example.other.chat

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class GapLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var name: AppCompatTextView? = itemView.findViewById(R.id.timeline)
}
