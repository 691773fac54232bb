/*
 * Logs an uploaded image URL and submits it for a picture scan tagged with the videoCallShot key.
 * On a reply with code 0 and data present, it shows a reminder popup built from the returned text
 * and countdown.
 */
package com.brasabex.video.live.live

import api.ApiManager
import app.constants.VideoCallKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.Logger
import com.example.other.play.PlayVideoNewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class PictureScanCallback(
    private val activity: LiveActivityMatchX
) : (String?) -> Unit {
    override fun invoke(imageUrl: String?) {
        Logger.e(PlayVideoNewActivity.tag(), "imageUrl:$imageUrl")
        // A null URL sends no request, and only the log line runs.
        imageUrl?.let {
            // The request runs on the io scheduler, and its result is handled on the main thread,
            // where the popup is created.
            ApiManager.getApi().pictureScan(
                it,
                VideoCallKeys.videoCallShot
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (t.code == 0 && t.data != null) {
                        // Absent remindText or countdown are replaced by defaults instead of
                        // suppressing the popup.
                        PopuWindowsHint.showCivilizedReminder(
                            activity,
                            t.data?.remindText ?: "",
                            t.data?.countdown ?: 0
                        )
                    }
                }, ::printError)
        }
    }

    companion object {
        /**
         * Request errors are only printed, with no retry and no popup.
         */
        fun printError(e: Throwable) {

            e.printStackTrace()
        }
    }
}
