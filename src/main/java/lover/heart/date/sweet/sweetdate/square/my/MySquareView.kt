/*
 * Callbacks that MySquarePresenterImpl drives: replace or append pages, end the refresh state,
 * report errors, and supply the container where requests register their disposables.
 */
package lover.heart.date.sweet.sweetdate.square.my

import com.example.config.base.PresenterHolder
import com.example.config.model.MomentsModelList
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

interface MySquareView : PresenterHolder<MySquarePresenter> {
    fun getmCompositeDisposable(): CompositeDisposable?
    fun updateList(momentsModelArrayList: ArrayList<MomentsModelList>)
    fun replaceList(momentsModelArrayList: ArrayList<MomentsModelList>?)

    fun hideRefresh()
    fun checkError()
}
