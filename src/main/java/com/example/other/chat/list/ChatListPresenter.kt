package com.example.other.chat.list

import api.ApiManager
import com.example.config.model.MsgList
import com.example.config.model.MsgList.ItemList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Pages of conversations come from the server; pin and delete are sent there and then shown on
 * the view. entranceType is the screen the list is shown in.
 */
class ChatListPresenter(private val view: ChatListView, private val entranceType: String?) : ChatPresenter {
    private val pageSize = 50

    private fun <T> Observable<T>.onMain(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        view.getmCompositeDisposable().add(
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
        )
    }

    private fun showList(list: MsgList) {
        view.hideRefresh()
        list.likeMeList?.firstOrNull()?.avatar?.let { view.updateLikeMeIcon(it) }
        view.updateLiveList(list.livingGirlList?.toMutableList(), list.showMoreLiving)
        val items = list.itemList
        if (items.isNullOrEmpty()) view.showNoData() else view.updateMsgList(items)
    }

    private fun failed(e: Throwable) {
        e.printStackTrace()
        view.hideRefresh()
        view.showError()
    }

    override fun loadMsgList(start: Int) {
        ApiManager.getApi().getMsgList(start, pageSize).onMain({ showList(it) }, { failed(it) })
    }

    override fun loadStrangerMsgs() {
        ApiManager.getApi().getStrangerMsgList(0, pageSize).onMain({ showList(it) }, { failed(it) })
    }

    override fun pinChat(chat: ItemList, opt: Boolean) {
        ApiManager.getApi().getPinChat(chat.chatId, opt).onMain({
            if (it.code == 0) view.updatePinChat(chat, opt)
        }, { it.printStackTrace() })
    }

    override fun deleteChat(chat: ItemList) {
        ApiManager.getApi().getDeleteChat(chat.chatId).onMain({
            if (it.code == 0) view.deleteChat(chat)
        }, { it.printStackTrace() })
    }
}
