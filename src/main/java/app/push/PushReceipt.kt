/*
 * Reports push delivery states to the server. reportReceived and reportOnline each read the
 * "uniqueId" query parameter from the push Uri. They send it with a status string, "receive" or
 * "online", through sendPushResult on the io scheduler. A null Uri or a missing or empty id sends
 * nothing, and the returned Disposable is not kept.
 */
package app.push

import android.net.Uri
import api.ApiManager
import com.example.config.model.CommonResponse
import io.reactivex.schedulers.Schedulers

object PushReceipt {

    private const val TAG = "XLog"

    // Tells the server that the push carried in the uri's "uniqueId" was opened.
    fun reportOnline(uri: Uri?) {
        if (uri != null) {
            val uniqueId = uri.getQueryParameter("uniqueId")
            if (!uniqueId.isNullOrEmpty()) {
                // For a uri ending in ?uniqueId=abc this sends ("abc", "online"); for ?uniqueId=
                // nothing is sent.
                ApiManager.getApi().sendPushResult(uniqueId, "online")
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe({ json -> onOnlineSuccess(json) }, { throwable ->
                        onOnlineError(
                            throwable
                        )
                    })
            }
        }
    }

    // Tells the server that the push carried in the uri's "uniqueId" was received.
    fun reportReceived(uri: Uri?) {
        if (uri != null) {
            val uniqueId = uri.getQueryParameter("uniqueId")
            if (!uniqueId.isNullOrEmpty()) {
                ApiManager.getApi().sendPushResult(uniqueId, "receive")
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(
                        { json -> onReceivedSuccess(json) },
                        { throwable -> onReceivedError(throwable) })
            }
        }
    }

    // Currently does nothing with the feedback.
    fun checkFeedback(feedback: String) {
    }

    private fun onOnlineSuccess(json: CommonResponse) {
    }

    /**
     * Supplying an error callback, even an empty one, keeps RxJava from routing failures to its
     * global error handler.
     */
    private fun onOnlineError(throwable: Throwable) {
    }

    private fun onReceivedSuccess(json: CommonResponse) {
    }

    private fun onReceivedError(t: Throwable) {
    }
}
