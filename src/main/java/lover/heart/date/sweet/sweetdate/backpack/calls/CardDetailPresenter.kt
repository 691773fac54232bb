/*
 * Loads a card's recommended girls from the API ten per page and hands them to a GirlListView.
 * refresh cancels any pending request, resets the page, end-of-data and loading flags, then calls
 * loadPage. loadPage returns early when the data has run out or a request is still running.
 * Results arrive on the main thread in onListLoaded, which either shows the empty fallback or
 * replaces or appends the list and advances the page.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import api.ApiManager
import com.example.config.model.CardDetailGirlList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CardDetailPresenter(private var view: GirlListView) : GirlListPresenter {
    private var page = 1
    private var noMoreData = false
    private var loading = false
    private var disposable: Disposable? = null

    private fun onListLoaded(result: CardDetailGirlList?) {
        loading = false
        result?.let {
            // An empty first page switches the view to the fallback list with its two descriptions
            // and stops further paging; null descriptions become empty strings.
            if (page == 1 && it.recommendGirlList.isNullOrEmpty()) {
                view.replaceListEmpty(it.guessLikeGirlList, it.recommendEmptyDesc?:"", it.guessLikeDesc?:"")
                noMoreData = true
            } else {
                val list = result.recommendGirlList
                if (list != null) {
                    if (page == 1) {
                        view.replaceList(list)
                    } else {
                        view.updateList(list)
                    }
                    // The page size is 10, as requested in loadPage, so a full page means more may
                    // follow: 10 items moves page 1 to 2, while 7 items marks the end.
                    if (list.size >= 10) {
                        page++
                    } else {
                        noMoreData = true
                    }
                }
            }
            view.hideRefresh()
        }

    }

    private fun onListError(error: Throwable) {
        loading = false
        view.checkError()
        view.hideRefresh()
    }


    override fun loadPage(cardId: Int, cardType: String) {
        if (noMoreData) {
            view.hideRefresh()
            return
        }
        // 正在载入中，防止重复发送多个网络请求
        if (loading) return
        loading = true

        disposable = ApiManager.getApi().getCardDetailGirlList(cardId, cardType, page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onListLoaded(it) }, { onListError(it) })


    }

    /**
     * A request already in flight is cancelled, and page 1 is requested anew.
     */
    override fun refresh(cardId: Int, cardType: String) {
        disposable?.dispose()
        loading = false
        page = 1
        noMoreData = false
        loadPage(cardId, cardType)
    }

}
