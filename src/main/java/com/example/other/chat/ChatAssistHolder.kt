/*
 * Caches the framed avatar, message text and incoming assist-message views of one chat row at
 * construction, so binding reuses them instead of searching the layout again.
 */
package com.example.other.chat

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.view.AvatarFrameView
import com.example.other.R

class ChatAssistHolder(view: View) : RecyclerView.ViewHolder(view) {
    var icon: AvatarFrameView = itemView.findViewById(R.id.icon)

    var msg: TextView = itemView.findViewById(R.id.msg)

    var assist_msg_income: TextView = itemView.findViewById(R.id.assist_msg_income)
}
