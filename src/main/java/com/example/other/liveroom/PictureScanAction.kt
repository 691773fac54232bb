/*
 * Sends an image URL to the picture-scan API together with the current live-connect value. The
 * request runs on an IO thread, its result is handled on the main thread, and its disposable joins
 * the activity's composite disposable. When the scan succeeds with the porn flag set and tips
 * present, the activity disconnects the mic and a hint popup showing the tips appears on the play
 * container.
 */
package com.example.other.liveroom

import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiManager
import app.constants.VideoCallKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.Logger
import com.example.config.model.CommonResponseT
import com.example.config.model.PictureScanResult
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PictureScanAction(private val activity: LiveRoomActivity) : (String?) -> Unit {
    override fun invoke(imageUrl: String?) {
        Logger.e(activity.TAG, "imageUrl:" + imageUrl)
        // A null URL is logged but never scanned.
        imageUrl?.let { url ->
            val disposable = ApiManager.getApi().pictureScan(url, VideoCallKeys.instance.userLiveConnect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resp -> handlePictureScanResult(activity, resp) },
                    { throwable -> logThrowable(throwable) }
                )
            activity.compositeDisposable?.add(disposable)
        }
    }

    /**
     * Needs code 0 and non-null data of type PictureScanResult; any other response, or missing
     * tips, leaves the room unchanged.
     */
    private fun handlePictureScanResult(activity: LiveRoomActivity, resp: CommonResponseT<*>) {
        if (resp.code == 0 && resp.data != null) {
            val data = resp.data as? PictureScanResult
            if (data?.porn == true) {
                val scanResult = resp.data as? PictureScanResult
                val tips = scanResult?.tips
                if (tips != null) {
                    activity.disconnectMikeClick(true)
                    val dialog = PopuWindowsHint.ShowUnitePopup(
                        activity,
                        "",
                        tips,
                        "",
                        NoOpPopupConfirmAction,
                        false,
                        NoOpPopupCancelAction
                    )
                    // If the play container is absent, the mic is still disconnected but no popup
                    // appears.
                    activity.findViewById<ConstraintLayout>(R.id.container_play_new)?.let { rootView ->
                        dialog.showAt(rootView)
                    }
                }
            }
        }
    }

    private fun logThrowable(throwable: Throwable) {
        // Errors are only printed, and the user sees nothing.
        throwable.printStackTrace()
    }
}
