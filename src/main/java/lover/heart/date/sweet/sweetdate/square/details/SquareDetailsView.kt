/*
 * Contract between the square details screen and its presenter, as a PresenterHolder of
 * SquareDetailPresenter. Its methods take the moment, full or appended comment and child-comment
 * lists, like state, error signals and a sent comment. getmCompositeDisposable exposes the view's
 * disposables and may return null.
 */
package lover.heart.date.sweet.sweetdate.square.details

import com.example.config.base.PresenterHolder
import com.example.config.model.CommentModelData
import com.example.config.model.MomentsModelList
import io.reactivex.disposables.CompositeDisposable

interface SquareDetailsView : PresenterHolder<SquareDetailPresenter> {
    fun checkError()
    fun commentsCheckError()
    fun replaceList(data: ArrayList<CommentModelData>)
    fun updateList(momentsModelList: MomentsModelList?)
    fun updateListComments(dataList: ArrayList<CommentModelData>)
    fun updateChildListComments(dataList: ArrayList<CommentModelData>)
    fun showLoadMoreEnd()
    fun getLike(isLike: Boolean)
    fun sendCommentsData(switchData: CommentModelData)
    fun getmCompositeDisposable(): CompositeDisposable?
}
