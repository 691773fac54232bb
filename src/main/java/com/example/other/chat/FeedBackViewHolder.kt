/*
 * Holds the views of a feedback card: a nested RecyclerView for its items, a title text and an
 * icon, each found once by id.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class FeedBackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val feedback_item: RecyclerView = view.findViewById(R.id.feedback_item)
    val feedback_title: TextView = view.findViewById(R.id.feedback_title)
    val icon: ImageView = view.findViewById(R.id.icon)
}
