package com.example.other.chat.detail

class ChatInstanceHolder {
    companion object {
        @JvmField
        var instance: ChatInstanceHolder? = null

        /**
         * Created on the first call; later calls return the same instance.
         */
        fun getInstance(): ChatInstanceHolder {
            var holder = instance
            if (holder == null) {
                holder = ChatInstanceHolder()
                instance = holder
            }
            return holder
        }
    }
}
