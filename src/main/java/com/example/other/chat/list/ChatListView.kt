package com.example.other.chat.list

import com.example.config.model.Girl
import com.example.config.model.MsgList.ItemList
import io.reactivex.disposables.CompositeDisposable

/**
 * Screen side of a conversation list (the main list and the stranger list), driven by ChatPresenter.
 */
interface ChatListView {
    var presenter: ChatPresenter
    fun getmCompositeDisposable(): CompositeDisposable
    fun hideRefresh()
    fun showError()
    fun showNoData()
    fun updateLikeMeIcon(iconUrl: String)
    fun updateMsgList(itemList: List<ItemList>)
    fun deleteChat(chat: ItemList)
    fun updateLiveList(itemList: MutableList<Girl>?, hasMore: Boolean?)
    fun updatePinChat(chat: ItemList, opt: Boolean)
}
