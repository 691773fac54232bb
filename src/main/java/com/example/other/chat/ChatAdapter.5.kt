/*
 * A RecyclerView adapter for chat items, with a nested listener interface for message actions.
 */
package com.example.other.chat

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem

class ChatAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ChatActionListener {
        fun onAvatarClick(msg: ChatItem)

        /**
         * Unlike the other callbacks, this one takes no message or URL.
         */
        fun onRetry()

        fun onTranslate(msg: ChatItem)

        fun onAuthorTapped(url: String)
    }
}
