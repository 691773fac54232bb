package lover.heart.date.sweet.sweetdate.square

import androidx.compose.runtime.internal.StabilityInferred

import api.ApiManager

import com.example.config.model.MomentsModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@StabilityInferred(parameters = 0)
class MomentsPresenter(private val view: SquareView) : SquareActionCallback {
    private var offset = 0
    private var endReached = false
    private var loading = false
    private var request: Disposable? = null

    private fun onMomentsLoaded(t: MomentsModel?) {
        loading = false
        // A null model only clears the loading flag and leaves the refresh indicator as it is.
        if (t != null) {
            val list = t.itemList
            if (list != null) {
                // An offset of 0 means the first page, so the list and banners are replaced; later
                // pages are appended.
                if (offset == 0) {
                    view.replaceList(list, t.bannerList)
                } else {
                    view.updateList(list)
                }
                // Offset advances by the page size of 10 only on a non-empty page, so after three
                // full pages it is 30. An empty page sets endReached, and later onSuccess calls
                // then only hide the refresh.
                if (list.size > 0) {
                    offset += 10
                } else {
                    endReached = true
                }
            }
            view.hideRefresh()
        }
    }

    private fun onLoadError(error: Throwable?) {
        loading = false
        view.checkError()
        view.hideRefresh()
    }

    private fun onComplete() {

    }

    /**
     * Tracking the subscription in the view's composite lets it be disposed with the view; if the
     * view returns null, it is not tracked.
     */
    private fun onSubscribe(d: Disposable) {
        request = d
        view.getmCompositeDisposable()?.add(d)
    }

    // Loads the next page of moments unless the end was reached or a load is still running.
    override fun onSuccess(tpye: String) {
        if (endReached) {
            view.hideRefresh()
            return
        }
        // Drops a request while one is in flight; loading is cleared on both the success and error
        // paths.
        if (loading) {
            return
        }
        loading = true
        ApiManager.getApi().getMoments(tpye, offset, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onMomentsLoaded(it) }, { onLoadError(it) }, { onComplete() }, { onSubscribe(it) })
    }

    // Restarts paging from the first page.
    override fun onError(tpye: String) {
        // Clearing endReached lets a refresh fetch again after the end was reached; a page still
        // loading is cancelled so the refresh is not dropped.
        request?.dispose()
        loading = false
        offset = 0
        endReached = false
        onSuccess(tpye)
    }
}
