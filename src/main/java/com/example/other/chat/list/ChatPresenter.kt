package com.example.other.chat.list

import com.example.config.model.MsgList.ItemList

/**
 * Loads and changes the conversation list for a ChatListView.
 */
interface ChatPresenter {
    fun loadMsgList(start: Int)
    fun loadStrangerMsgs()
    fun pinChat(chat: ItemList, opt: Boolean)
    fun deleteChat(chat: ItemList)
}
