/*
 * Loads the hot girl list in batches, passing 6 to loadRecGirlList, and sends gifts, reporting
 * results back through VideoView. refresh, loadList and the Observer callbacks share page, loading
 * and end to track the offset, any pending request and whether the list is exhausted. sendGift
 * checks CommonConfig's pageSize against the gift's coins and sends the serialized gift through
 * ApiManager. On a zero response code it deducts coins, posts an RxBus update, stores the returned
 * message and records its index.
 */
package lover.heart.date.sweet.sweetdate.meet.video

import api.ApiManager
import constants.SpNames
import app.constants.RewardKeys
import analytics.SensorsLogReporter
import com.example.config.ToastUtils
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VideoPresenterImpl(var view: VideoView) : VideoPresenter {
    /**
     * Offset sent with the next request; refresh puts it back to 0.
     */
    var page = 0
    /**
     * True while a list request is outstanding; only onNext and onError clear it.
     */
    var loading = false
    /**
     * Set when an empty batch arrives; after that loadList returns at once until refresh clears
     * it.
     */
    var end = false
    private val chatItemDao: ChatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    override fun refresh() {
        page = 0
        end = false
        loadList()
    }

    override fun loadList() {
        if (this.end) {
            return
        }
        // A call made while a request is pending is dropped, not queued, so a refresh during a
        // load resets page and end, and the pending response then loads again from offset 0.
        if (this.loading) {
            return
        }
        this.loading = true
        // Snapshot of the offset this request used, compared in onNext to detect a refresh that
        // happened meanwhile.
        val requestPage = page
        ApiManager.loadRecGirlList("hot", page, 6, "All", "", object : Observer<GirlList> {
            override fun onError(e: Throwable) {
                // page is left unchanged, so a later loadList retries the same offset.
                loading = false
                view.checkError()
            }

            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {
                // Adding the subscription to the view's CompositeDisposable lets the view cancel
                // the request; when the view returns null it is not tracked.
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(t: GirlList) {
                loading = false
                // Example: a request for offset 12 is pending, refresh sets page to 0 and its own
                // call is dropped; the response sees 12 != 0, is discarded, and loadList reloads
                // from 0.
                if (requestPage != page) {
                    loadList()
                    return
                }
                // A null itemList changes nothing, so the next call asks for the same offset
                // again.
                t.itemList?.let {
                    if (t.itemList.size > 0){
                        CommonConfig.getInstance().setHotListEmpty(false)
                    }
                    // page equals requestPage here, so 0 means the first batch after a refresh and
                    // goes to replaceList; later batches go to updateList.
                    if (page == 0) {
                        if (it.isNotEmpty()) {
                            view.replaceList(it)
                            view.cache(it[0])
                        }
                    } else {
                        if (it.isNotEmpty()) {
                            view.updateList(it)
                            view.cache(it[0])
                        }
                    }
                    // page holds the number of items loaded so far
                    if (it.size > 0) {
                        page += (it.size)
                    } else {
                        end = true
                    }
                }
            }
        })
    }

    override fun sendGift(authorId: String, authorType: String, gift: GiftModel, index: Int, girl: Girl) {
        if (CommonConfig.getInstance().pageSize < gift.coins) {
            ToastUtils.show("No coins")
            return
        }
        val sendItem = ChatItem()
        sendItem.fromId = "-1"
        sendItem.msgType = "gift"
        sendItem.sendTime = System.currentTimeMillis()
        // Sets the caller's GiftModel to a count of 1 before serializing it, so the sent JSON
        // carries giftNum 1.
        gift.giftNum = 1
        val giftMsg = CommonConfig.getInstance().gson?.toJson(gift)
        sendItem.content = giftMsg
        ApiManager.sendMsgFromVideoCall(giftMsg ?: "", sendItem.msgType, authorId, true)
                .subscribe({ t ->
                    if (t.code == 0) {
                        val curMsg = t.data
                        // Coins are deducted and the consume report is sent only when costType is
                        // RewardKeys.coins.
                        if (gift.costType == RewardKeys.coins) {
                            CommonConfig.getInstance().reduceCoinBalance(gift.coins)
                            SensorsLogReporter.reportGiftConsume(girl, gift)
                        }
                        RxBus.get().post("UPDATE_TASK", CommonConfig.getInstance().pageSize.toString())
                        // The message stored is the one from the response, tagged with authorId so
                        // it is filed under this author.
                        curMsg.dbAuthorId = authorId
                        // The database write runs through ThreadUtils, and the preference write
                        // below does not wait for it.
                        ThreadUtils.execute {
                            chatItemDao.insertOrReplace(curMsg)
                        }
                        PreferenceStore.getInstance(SpNames.getChatSpName())
                                .putLong(authorId, curMsg.index.toLong())
                    }
                }, { e ->
                    ToastUtils.show("Send gift failed")
                    e.printStackTrace()
                }, {}, { d ->
                    view.getmCompositeDisposable()?.add(d)
                })
    }
}
