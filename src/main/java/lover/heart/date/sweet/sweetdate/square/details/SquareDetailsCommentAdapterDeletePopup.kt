/*
 * Asks for confirmation through a hint popup anchored at the given view, and from the popup's
 * callback deletes one comment on the server and drops it from the fragment's commentAdapter. The
 * instance is a no-argument function, so a caller that holds it runs the whole flow just by
 * invoking it.
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.content.Context
import android.view.View
import android.widget.Toast
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.model.CommentModelData
import com.example.config.net.api.Api
import com.video.omeet.live.meet.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class SquareDetailsCommentAdapterDeletePopup(
    private val context: Context,
    private val fragment: SquareDetailsFragment,
    private val view: View,
    private val comment: CommentModelData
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
                    val api: Api = ApiManager.getApi()
                    // squareId must be set by the time the callback runs, because the `!!` throws
                    // a NullPointerException before any request is built.
                    val squareId: String = fragment.squareId!!
                    val single = api.commentDel(comment.id, squareId)
                    // The request runs on the io scheduler and its results arrive on the main
                    // thread, so the adapter and Toast calls below touch the UI only from that
                    // thread.
                    single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                if (response != null && response.code == 0) {
                                    // Only a non-null response with code 0 removes the comment;
                                    // any other code leaves the list unchanged and shows no
                                    // message.
                                    fragment.commentAdapter?.removeGroupComment(comment)
                                }
                            },
                            { e -> onDeleteError(e) },
                            { onDeleteComplete() },
                            { d: Disposable -> addDisposable(fragment, d) }
                        )
                }
            )
            .showAt(view)
    }

    private fun onDeleteError(e: Throwable) {
        Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
    }

    private fun onDeleteComplete() {
    }

    private fun addDisposable(fragment: SquareDetailsFragment, d: Disposable) {
        fragment.compositeDisposable?.add(d)
    }
}
