/*
 * Pages through the live recommendation list for a RecommendLiveView, 20 items per request, and
 * delivers results to the view on the main thread. refresh cancels the running request, resets the
 * offset and loads again, while loadData ignores calls while a request is running. The page field
 * is an item offset advanced by each response's size. Each request's disposable is kept for
 * refresh and is also added to the view's composite disposable.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LiveRecommendPresenterImpl(private val view: RecommendLiveView) : RecommendLivePresenter {

    private var page = 0
    private var loading = false
    private var request: Disposable? = null
    private var noMore = false

    override fun refresh() {
        // Disposing the running request stops its callbacks, so a late response cannot overwrite
        // or append to the fresh first page.
        request?.dispose()
        loading = false
        page = 0
        noMore = false
        loadData()
    }

    override fun loadData() {
        if (noMore) {
            view.hideRefresh()
            return
        }
        if (this.loading) {
            return
        }
        this.loading = true
        view.showRefresh()

        ApiManager.getApi().livingList(page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { liveRecommend ->
                    this.loading = false
                    val list = liveRecommend.itemList
                    if (list != null) {
                        val size = list.size
                        if (this.page == 0) {
                            if (list.isNotEmpty()) {
                                view.replaceList(list)
                            } else {
                                view.clearData()
                                view.checkError()
                            }
                        } else if (list.isNotEmpty()) {
                            view.updateList(list)
                        }

                        if (size > 0) {
                            // Example: a first response of 20 items moves page from 0 to 20, so
                            // the next call requests livingList(20, 20).
                            this.page += size
                        }
                    }
                    view.hideRefresh()
                },
                {
                    this.loading = false
                    view.checkError()
                    view.hideRefresh()
                },
                {},
                {
                    request = it
                    view.getmCompositeDisposable()?.add(it)
                }
            )
    }

    override fun getPage(): Int {
        return this.page
    }

    override fun setPage(page: Int) {
        this.page = page
    }

}
