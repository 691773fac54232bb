/*
 * Holds the views of a moment-style chat row: an icon, a message container with its text, a moment
 * image and a "more" text and image pair, each looked up once at construction.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class ChatMomentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var icon: ImageView? = view.findViewById(R.id.icon)
    var msg_layout: ConstraintLayout? = view.findViewById(R.id.msg_layout)
    var msg: AppCompatTextView? = view.findViewById(R.id.msg)


    /**
     * The moment and more views are nullable because findViewById returns null when the inflated
     * layout lacks that id, so binding code must check each before use.
     */
    var iv_moment: ImageView? = view.findViewById(R.id.iv_moment)
    var tv_more: TextView? = view.findViewById(R.id.tv_more)
    var iv_more: ImageView? = view.findViewById(R.id.iv_more)

}
