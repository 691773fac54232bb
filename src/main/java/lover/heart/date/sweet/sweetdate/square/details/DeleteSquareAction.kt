/*
 * Deletes a whole moment on the server. On reply code 0 it posts the moment on RxBus under the tag
 * DELETE_SQUARE and finishes the hosting activity. The work runs on io and the results on the main
 * thread, and the subscription joins the fragment's composite disposable when it starts. Network
 * errors show a toast and leave the screen open.
 */
package lover.heart.date.sweet.sweetdate.square.details

import api.ApiManager
import com.example.config.model.CommonResponse
import com.example.config.model.MomentsModelList
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.widget.Toast

internal class DeleteSquareAction(
    private val moments: MomentsModelList,
    private val fragment: SquareDetailsFragment
) : () -> Unit {
    override fun invoke() {
        ApiManager.getApi().squareDel(moments.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSquareDeleted(moments, fragment, it) },
                ::onDeleteSquareError,
                ::onDeleteSquareComplete,
                { disposable -> addDisposable(fragment, disposable) }
            )
    }

    private fun onSquareDeleted(
        moments: MomentsModelList,
        fragment: SquareDetailsFragment,
        response: CommonResponse?
    ) {
        // The bus post happens before finish. A null response or nonzero code leaves the screen as
        // it is, with no message.
        if (response?.code == 0) {
            RxBus.get().post("DELETE_SQUARE", moments)
            fragment.activity?.finish()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDeleteSquareError(throwable: Throwable) {
        // Errors are reported to the user; the screen stays open
        fragment.context?.let { Toast.makeText(it, "Delete failed", Toast.LENGTH_SHORT).show() }
    }

    private fun onDeleteSquareComplete() {
        // Nothing to do on completion
    }

    /**
     * When compositeDisposable is null, the subscription is not tracked.
     */
    private fun addDisposable(fragment: SquareDetailsFragment, disposable: Disposable) {
        fragment.compositeDisposable?.add(disposable)
    }
}
