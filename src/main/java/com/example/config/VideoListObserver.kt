/*
 * RxJava observer that passes the girl info of each received VideoListModel to
 * ProviderHolder.handleGirl, together with the source, position and favorite flag fixed at
 * construction.
 */
package com.example.config

import com.example.config.model.VideoListModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import provider.ProviderHolder

class VideoListObserver(
    private val source: String,
    private val position: Int?,
    private val isFavorite: Boolean
) : Observer<VideoListModel> {
    override fun onComplete() {
    }

    override fun onError(t: Throwable) {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(data: VideoListModel) {
        // Models with a null girlInfo are skipped; errors and completion have no effect.
        data.girlInfo?.let {
            ProviderHolder.handleGirl(it, source, position, isFavorite)
        }
    }
}
