/*
 * RecyclerView adapter for chat items, with a nested listener interface through which a host
 * handles user actions.
 */
package com.example.other.chat

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ChatActionListener {
        fun onRetry()

        fun onTranslate(item: ChatItem)

        /**
         * Unlike the translate and avatar callbacks, this receives only the author's id, not the
         * whole item.
         */
        fun onAuthorTapped(authorId: String)

        fun onAvatarClick(item: ChatItem)
    }
}
