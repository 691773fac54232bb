/*
 * Deletes one child comment on the server with no confirmation step, then removes it from the
 * fragment's newCommentAdapter and redraws the row at the caller's position. Invoking the instance
 * starts the request, and the response, error, completion and subscription callbacks are passed in
 * that order.
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.widget.Toast
import api.ApiManager
import com.example.config.model.CommentModelData
import com.example.config.model.CommonResponse
import com.example.config.net.api.Api
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class SquareDetailsDeleteChildComment(
    private val data: CommentModelData,
    private val fragment: SquareDetailsFragment,
    private val position: Int
) : Function0<Unit> {

    override fun invoke() {
        val api: Api = ApiManager.getApi()
        // Requires squareId to be set, since the `!!` throws before the request is made.
        val squareId: String = fragment.squareId!!
        val single = api.commentDel(data.id, squareId)
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> handleChildDeleteResponse(fragment, data, position, response) },
                { e -> onDeleteError(e) },
                { onDeleteComplete() },
                { d: Disposable -> addDisposable(fragment, d) }
            )
    }

    private fun handleChildDeleteResponse(
        fragment: SquareDetailsFragment,
        childData: CommentModelData,
        position: Int,
        response: CommonResponse?
    ) {
        if (response != null && response.code == 0) {
            fragment.newCommentAdapter?.deleteItemChild(childData)
            // The child is taken out of the adapter's data, and the row at position is redrawn
            // with notifyItemChanged rather than removed.
            fragment.newCommentAdapter?.notifyItemChanged(position)
        }
    }

    private fun onDeleteError(e: Throwable) {
        // Shows fixed text instead of the exception message, and shows nothing once the fragment
        // has no context.
        fragment.context?.let { Toast.makeText(it, "Delete failed", Toast.LENGTH_SHORT).show() }
    }

    private fun onDeleteComplete() = Unit

    private fun addDisposable(fragment: SquareDetailsFragment, d: Disposable) {
        fragment.compositeDisposable?.add(d)
    }
}
