/*
 * Caches the icon, message and ask-assist button views of one chat row when the holder is built; a
 * layout lacking any of these ids throws at that point.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class ChatAskAssistHolder(view: View) : RecyclerView.ViewHolder(view) {
    var icon: ImageView = itemView.findViewById(R.id.icon)

    var msg: TextView = itemView.findViewById(R.id.msg)

    var ask_assist_btn: TextView = itemView.findViewById(R.id.ask_assist_btn)
}
