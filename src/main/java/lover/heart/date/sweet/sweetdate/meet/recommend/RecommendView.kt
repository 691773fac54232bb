/*
 * Callbacks the girl-list presenter drives: the refresh spinner, error checks, replacing or
 * appending the list with its banners, and the like tab's recommended list.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.base.PresenterHolder
import com.example.config.model.BannerModel
import com.example.config.model.Girl
import io.reactivex.disposables.CompositeDisposable

interface RecommendView : PresenterHolder<RecommendPresenter> {
    fun checkError()

    fun getmCompositeDisposable(): CompositeDisposable?

    fun hideRefresh()

    fun replaceList(girlList: ArrayList<Girl>, showPartyBanner: Boolean?, bannerList: ArrayList<BannerModel>?)

    /**
     * Called only for the like tab's first page.
     */
    fun showRecList(girlList: ArrayList<Girl>)

    fun showRefresh()

    fun updateList(girlList: ArrayList<Girl>, bannerList: ArrayList<BannerModel>?)
}
