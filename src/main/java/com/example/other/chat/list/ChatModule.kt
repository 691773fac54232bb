package com.example.other.chat.list

import com.hwangjr.rxbus.RxBus

/**
 * Told when the server changes a chat item's status; asks the open chat to load its latest
 * messages, so the new status is shown.
 */
class ChatModule private constructor() {
    fun updateItem(type: Int, id: Long, status: String?) {
        RxBus.get().post("LOAD_LATEST_MSG", status ?: "")
    }

    companion object {
        @JvmStatic
        val instance: ChatModule by lazy { ChatModule() }
    }
}
