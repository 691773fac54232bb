/*
 * Shows the same hint popup, built from the same four strings as
 * SquareDetailsCommentAdapterDeletePopup, and its callback deletes a comment on the server and
 * removes that comment's group at the given position from newCommentAdapter. The request runs on
 * the io scheduler with results on the main thread, and its Disposable goes into the fragment's
 * compositeDisposable. Unlike the other popup, this one uses newCommentAdapter and needs a
 * position.
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.content.Context
import android.view.View
import android.widget.Toast
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.model.CommentModelData
import com.example.config.model.CommonResponse
import com.example.config.net.api.Api
import com.video.omeet.live.meet.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class SquareDetailsDeletePopup(
    private val context: Context,
    private val fragment: SquareDetailsFragment,
    private val view: View,
    private val comment: CommentModelData,
    private val position: Int
) : Function0<Unit> {

    override fun invoke() {
        PopuWindowsHint
            .createHint(
                context,
                fragment.getResources().getString(R.string.ahh),
                fragment.getResources().getString(R.string.ahj),
                fragment.getResources().getString(R.string.a7i),
                fragment.getResources().getString(R.string.ab1),
                {
                    // Deletes the comment once the user confirms
                    val api: Api = ApiManager.getApi()
                    // squareId must be non-null when the callback runs, because the `!!` throws
                    // before the request is built.
                    val squareId: String = fragment.squareId!!
                    val single = api.commentDel(comment.id, squareId)
                    single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response -> handleGroupDeleteResponse(fragment, position, comment, response) },
                            { e -> onDeleteError(e) },
                            { onDeleteComplete() },
                            { d: Disposable -> addDisposable(fragment, d) }
                        )
                }
            )
            .showAt(view)
    }

    private fun handleGroupDeleteResponse(
        fragment: SquareDetailsFragment,
        position: Int,
        comment: CommentModelData,
        response: CommonResponse?
    ) {
        // Only a code-0 response removes the group; errors reach onDeleteError, which shows
        // a short notice, and the list stays as shown.
        if (response != null && response.code == 0) {
            // position is the value captured when this instance was built, so it does not reflect
            // any rows that shift before the response arrives.
            fragment.newCommentAdapter?.deleteItemGroup(position, comment)
        }
    }

    private fun onDeleteError(e: Throwable) {
        // localizedMessage can be null, and in that case the exception's toString is shown
        // instead.
        Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
    }
    private fun onDeleteComplete() = Unit

    /**
     * When compositeDisposable is null, the `?.` skips the add and the subscription is tracked
     * nowhere.
     */
    private fun addDisposable(fragment: SquareDetailsFragment, d: Disposable) {
        fragment.compositeDisposable?.add(d)
    }
}
