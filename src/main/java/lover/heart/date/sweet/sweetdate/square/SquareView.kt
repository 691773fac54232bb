/*
 * Screen contract for the square moment list, letting a presenter reach its disposables, check for
 * errors, stop refreshing, and replace or append moments together with optional banner entries.
 */
package lover.heart.date.sweet.sweetdate.square

import com.example.config.base.PresenterHolder
import com.example.config.model.BannerModel
import com.example.config.model.MomentsModelList
import io.reactivex.disposables.CompositeDisposable

interface SquareView : PresenterHolder<SquareActionCallback> {
    fun getmCompositeDisposable():CompositeDisposable?

    /**
     * 检验是否有网络和服务器异常
     */
    fun checkError()

    /**
     * 停止刷新
     */
    fun hideRefresh()

    /**
     * 刷新数据;
     * @param list 返回数据的list
     * @param bannerList banner推荐的内容
     */
    fun replaceList(list: ArrayList<MomentsModelList>, bannerList: ArrayList<BannerModel>?)

    /**
     * 叠加数据;
     */
    fun updateList(list: ArrayList<MomentsModelList>)
}
