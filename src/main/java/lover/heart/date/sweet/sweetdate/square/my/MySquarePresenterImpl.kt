/*
 * Pages the current user's own moments into the view. Calling refresh resets paging and bumps
 * requestId. Each loadMoments captures requestId and ignores any response whose id no longer
 * matches, so a reply to a request made before a refresh cannot touch the new list or its flags.
 */
package lover.heart.date.sweet.sweetdate.square.my

import api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MySquarePresenterImpl(private val view: MySquareView) : MySquarePresenter {
    private var commentOffset = 0
    private var loadEnd = false
    private var loading = false
    /**
     * Generation counter compared in both callbacks of loadMoments to discard stale responses.
     */
    private var requestId = 0

    override fun refresh(deviceId: String, userUdid: String) {
        commentOffset = 0
        loadEnd = false
        requestId++
        loading = false
        loadMoments(deviceId, userUdid)
    }

    override fun loadMoments(deviceId: String, userUdid: String) {
        if (loadEnd) {
            // Even when paging has ended, hideRefresh is still called, so the view's refresh state
            // is cleared without a request being made.
            view.hideRefresh()
            return
        }
        if (loading) {
            return
        }
        loading = true
        val id = requestId

        ApiManager.getApi().getMyMoments(deviceId, userUdid, commentOffset, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                if (id != requestId) return@subscribe
                loading = false
                if (model != null) {
                    val list = model.itemList
                    if (list != null) {
                        // At offset 0 the list is replaced even when it is empty, so refreshing
                        // with no moments clears the old entries.
                        if (commentOffset == 0) {
                            view.replaceList(list)
                        } else if (!list.isEmpty()) {
                            view.updateList(list)
                        }
                        if (list.size > 0) {
                            // The offset grows by the real item count: pages of 10 and 4 give
                            // offsets 10 and 14, and an empty page at 14 sets loadEnd.
                            commentOffset += list.size
                        } else {
                            loadEnd = true
                        }
                    }
                    view.hideRefresh()
                }
            }, {
                if (id != requestId) return@subscribe
                loading = false
                view.checkError()
                view.hideRefresh()
            }, {}, { disposable ->
                view.getmCompositeDisposable()?.add(disposable)
            })
    }
}
