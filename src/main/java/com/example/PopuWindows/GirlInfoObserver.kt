/*
 * Each VideoListModel emission with girl info is forwarded to the callback, and a hint popup built
 * on the current activity is shown over that activity's decor view. Subscription, errors and
 * completion are ignored.
 */
package com.example.PopuWindows

import com.example.config.ActivityViewManager
import com.example.config.model.Girl
import com.example.config.model.VideoListModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import popup.PopupDialog

/**
 * RxJava Observer for girl info requests; shows a popup for the loaded girl.
 */
internal class GirlInfoObserver(
    private val onGirlInfo: (Girl) -> Unit
) : Observer<VideoListModel> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(videoListModel: VideoListModel) {
        // An emission without girl info does nothing at all, not even the callback.
        if (videoListModel.girlInfo != null) {
            val girlInfo = videoListModel.girlInfo!!
            onGirlInfo(girlInfo)
            var pop: PopupDialog? = null
            val activity = ActivityViewManager.getCurrentActivity()
            // With no current activity, no popup is built, and the later show step is skipped
            // because pop stays null.
            if (activity != null) {
                pop = PopuWindowsHint.showPopuWindows(activity, NoOpAction, NoOpAction, girl = girlInfo)
            }
            // An exception while showing is caught and printed here, so it does not propagate out
            // of onNext.
            try {
                val window = ActivityViewManager.getCurrentActivity()?.window
                val decor = window?.decorView
                if (decor != null && pop != null) {
                    pop.showAt(decor)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Request errors are ignored, so a failed request brings neither the callback nor a popup.
     */
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
