/*
 * Pages a recommended list into a PlayVerticalView and sends gifts as chat messages. loadGirls
 * ignores calls while a request is in flight or after the list ran out, and moves page forward by
 * the number of items received. sendGift checks a stored value against the gift price, sends the
 * gift as JSON, and on success updates coins and stores the returned chat item.
 */
package com.example.other.newplay.play.vertical

import app.constants.PrefKeys
import app.constants.RewardKeys
import analytics.SensorsLogReporter
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.SendModel
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PlayVerticalPresenterImpl(private val view: PlayVerticalView) : PlayVerticalPresenter {
    override var page: Int = 0
    private var loading: Boolean = false
    /**
     * Set once a batch arrives empty; nothing here resets it, so every later loadGirls call
     * returns at once.
     */
    private var noMore: Boolean = false
    private val chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    override fun loadGirls() {
        if (noMore) return
        if (loading) return
        loading = true
        // Asks for 10 items starting at offset page. Example: at page 0, 10 items come back, the
        // view's list is replaced and page becomes 10; the call at 10 gets 0 items, so noMore is
        // set.
        ApiManager.loadRecGirlList("hot", page, 10,
                "All", "", object : Observer<GirlList> {
            override fun onNext(t: GirlList) {
                loading = false
                // A null itemList clears loading but leaves page and noMore as they were, so the
                // next call requests the same offset again.
                t.itemList?.run {
                    if(page==0){
                        if(isNotEmpty()){
                            view.replaceList(this)
                        }
                    }else{
                        if(isNotEmpty()){
                            view.updateList(this)
                        }
                    }
                    if (size > 0) {
                        page += size
                    } else {
                        noMore = true
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onError(error: Throwable) {
                loading = false
                // Only loading is cleared, so a later call retries the same offset.
                view.checkError()
            }

            override fun onComplete() {
            }
        })
    }

    override fun sendGift(authorId: String, authorType: String, gift: GiftModel, chatId: Int, girl: Girl) {
        // The balance compared with the gift price is read from pageSize; below the price, nothing
        // is sent.
        val coins = CommonConfig.getInstance().pageSize
        if (coins < gift.coins) {
            ToastUtils.show("No coins")
            return
        }

        val chatItem = ChatItem()
        chatItem.fromId = "-1"
        chatItem.msgType = "gift"
        chatItem.sendTime = System.currentTimeMillis()
        gift.setGiftNum(1)
        chatItem.content = CommonConfig.getInstance().gson?.toJson(gift)

        ApiManager.sendMsgFromVideoCall(chatItem.content ?: "", chatItem.msgType, authorId, true)
            .subscribe({
                dto: SendModel ->
                if (dto.getCode() == 0) {
                    val cb = dto.getData()
                    // Only coin-priced gifts deduct coins and post the new pageSize value under
                    // "UPDATE_TASK"; other cost types just store the chat item.
                    if (gift.costType == RewardKeys.coins) {
                        //消费金币礼物 更新金额
                        CommonConfig.getInstance().consumeCoins(gift.getCoins())
                        RxBus.get().post("UPDATE_TASK", CommonConfig.getInstance().pageSize.toString())
                        SensorsLogReporter.reportGiftConsume(girl, gift)
                    }
                    cb.dbAuthorId = authorId
                    // The returned item, tagged with authorId, is written with insertOrReplace, so
                    // a row with the same key is overwritten.
                    ThreadUtils.execute { saveChatItem(cb) }
                    PreferenceStore.getInstance(PrefKeys.loadChatCount()).put(authorId, cb.index.toLong())
                    CommonConfig.getInstance().setChatId(chatId)
                }
            }, { e: Throwable ->
                ToastUtils.show("Send gift failed")
                e.printStackTrace()
            })

    }

    private fun saveChatItem(data: ChatItem) {
        chatItemDao.insertOrReplace(data)
    }
}
