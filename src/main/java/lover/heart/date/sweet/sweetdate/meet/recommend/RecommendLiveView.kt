/*
 * Callbacks the live presenter drives: the refresh spinner, replacing the list on the first page,
 * appending on later pages, clearing, and error checks.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.base.PresenterHolder
import com.example.config.model.liveroom.LiveRecommendItem
import io.reactivex.disposables.CompositeDisposable

interface RecommendLiveView : PresenterHolder<RecommendLivePresenter> {
    fun clearData()

    /**
     * When this returns null, the presenter's request is not added to any composite disposable.
     */
    fun getmCompositeDisposable(): CompositeDisposable?

    fun showRefresh()

    fun hideRefresh()

    fun replaceList(streamList: MutableList<LiveRecommendItem>)

    fun updateList(streamList: MutableList<LiveRecommendItem>)

    fun checkError()

}
