/*
 * Pages the show feed for a ShowItemView, 10 items per request, through the VideoListCallback
 * hooks. onRetry resets paging, bumps a generation counter and loads. onLoadComplete fetches the
 * next page unless a request is running or the end was reached. Callbacks whose captured
 * generation no longer matches are ignored.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import api.ApiManager
import com.example.config.model.GirlList
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import lover.heart.date.sweet.sweetdate.meet.show.ShowItemView
import lover.heart.date.sweet.sweetdate.meet.show.VideoListCallback

class ShowListPresenterImpl(private val view: ShowItemView) : VideoListCallback {

    private var page = 0
    private var loading = false
    private var noMore = false
    private var generation = 0

    override fun onRetry() {
        generation++
        loading = false
        page = 0
        noMore = false
        onLoadComplete()
    }

    override fun onLoadComplete() {
        if (noMore) {
            view.hideRefresh()
            return
        }
        if (loading) {
            return
        }
        loading = true
        val requestGen = generation

        ApiManager.feedList(page, 10, object : Observer<GirlList> {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                if (requestGen != generation) return
                loading = false
                view.checkError()
                view.hideRefresh()
            }

            override fun onSubscribe(d: Disposable) {}

            override fun onNext(girlList: GirlList) {
                if (requestGen != generation) return
                loading = false
                val list = girlList.itemList
                if (list != null) {
                    if (page == 0) {
                        if (!list.isEmpty()) {
                            view.replaceList(list)
                        }
                    } else if (!list.isEmpty()) {
                        view.updateList(list)
                    }
                    if (list.size > 0) {
                        // The offset grows by the request size, not by the item count, so a
                        // response of 4 items still moves page from 0 to 10. An empty response
                        // ends paging until onRetry.
                        page += 10
                    } else {
                        noMore = true
                    }
                }
                view.hideRefresh()
            }
        })
    }

    /**
     * Reports the offset, which is 10 times the number of non-empty responses since the last
     * retry.
     */
    override val pageCount: Int
        get() = page

}
