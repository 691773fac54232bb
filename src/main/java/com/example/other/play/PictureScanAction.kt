/*
 * Sends a captured image URL to the picture scan API and, when the response has code 0 and data,
 * shows a reminder popup over the activity. The request runs on IO, results arrive on the main
 * thread, and the subscription is added to the activity's disposable set.
 */
package com.example.other.play

import com.example.PopuWindows.PopuWindowsHint
import com.example.config.Logger
import com.example.config.model.CommonResponseT
import com.example.config.model.PictureScanResult
import app.constants.VideoCallKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.ApiManager

internal class PictureScanAction(
    private val activity: PlayVideoNewActivity
) : (String?) -> Unit {

    override fun invoke(imageUrl: String?) {
        Logger.e(PlayVideoNewActivity.tag, "imageUrl:$imageUrl")
        // A null URL skips the request entirely.
        if (imageUrl != null) {
            val disposable = ApiManager.getApi().pictureScan(imageUrl, VideoCallKeys.videoCallShot)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showPictureScanResult(activity, it) },
                    { logError(it) }
                )
            activity.getmCompositeDisposable().add(disposable)
        }
    }

    private fun showPictureScanResult(activity: PlayVideoNewActivity, it: CommonResponseT<PictureScanResult>) {
        if (it.code == 0) {
            if (it.data != null) {
                // A missing remindText or countdown falls back to an empty string or 0.
                PopuWindowsHint.showCivilizedReminder(activity, it.data?.remindText ?: "", it.data?.countdown ?: 0)
            }
        }
    }

    private fun logError(it: Throwable) {
        it.printStackTrace()
    }
}
