/*
 * Deletes one child comment on the server and, when the reply code is 0, removes it from the
 * fragment's comment adapter. The request runs on the io scheduler and its callbacks run on the
 * main thread. The subscription is added to the fragment's composite disposable as soon as it
 * starts, and a failure shows a short toast instead.
 */
package lover.heart.date.sweet.sweetdate.square.details

import api.ApiManager
import com.example.config.model.CommentModelData
import com.example.config.model.CommonResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.widget.Toast

internal class DeleteCommentAction(
    private val comment: CommentModelData,
    private val fragment: SquareDetailsFragment
) : () -> Unit {
    override fun invoke() {
        // squareId is forced with !!, so invoking before the fragment has an id throws
        // NullPointerException before any request is made.
        ApiManager.getApi().commentDel(comment.id, fragment.squareId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDeleteResponse(fragment, comment, it) }, ::onDeleteError, ::onDeleteComplete) { disposable -> addDisposable(fragment, disposable) }
    }

    private fun onDeleteResponse(
        fragment: SquareDetailsFragment,
        childData: CommentModelData,
        response: CommonResponse?
    ) {
        // A null response or any nonzero code leaves the list unchanged and tells the user
        // nothing.
        if (response?.code == 0) {
            fragment.commentAdapter?.removeChildComment(childData)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDeleteError(throwable: Throwable) {
        // Delete comment failed; the user is told and the comment stays
        fragment.context?.let { Toast.makeText(it, "Delete failed", Toast.LENGTH_SHORT).show() }
    }

    private fun onDeleteComplete() {
        // Delete comment complete
    }

    /**
     * When compositeDisposable is null, the subscription is not tracked.
     */
    private fun addDisposable(fragment: SquareDetailsFragment, disposable: Disposable) {
        fragment.compositeDisposable?.add(disposable)
    }
}
