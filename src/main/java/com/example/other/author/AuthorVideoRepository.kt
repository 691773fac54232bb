/*
 * Loads pages of an author's videos through ApiManager.fetchVideoList and reports them through a
 * VideoListCallback. For each non-empty page, the callback receives a copy of the items, and the
 * same items are appended to the shared videos list. When girlInfo is present, it is sent to
 * updateAuthor first. A subscription is added to disposables only if that field has been set.
 * getInstance returns one lazily created shared instance.
 */
package com.example.other.author

import api.ApiManager
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.VideoListModel
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AuthorVideoRepository {
    private var cancelled = false
    val videos = ArrayList<Video>()
    var disposables: CompositeDisposable? = null

    fun loadVideos(page: Int, pageSize: Int, authorId: String, videoId: String, callback: VideoListCallback) {
        val observer = object : Observer<VideoListModel> {
            override fun onSubscribe(d: Disposable) {
                // disposables is null until a caller assigns it, and in that case the subscription
                // is not recorded anywhere.
                disposables?.add(d)
            }

            override fun onNext(videoListModel: VideoListModel) {
                videoListModel.girlInfo?.let(callback::updateAuthor)
                if (!videoListModel.itemList.isNullOrEmpty()) {
                    // The callback gets its own copy, so later appends to videos do not change the
                    // list it was given; videos keeps growing across calls.
                    callback.onVideosLoaded(ArrayList(videoListModel.itemList))
                    videos.addAll(videoListModel.itemList)
                }
            }

            override fun onError(e: Throwable) {
                callback.onError()
            }

            override fun onComplete() {
            }

        }

        ApiManager.fetchVideoList(page, pageSize, authorId, observer, videoId, true)
    }

    fun cancel() {
        cancelled = true
    }

    interface VideoListCallback {
        fun onVideosLoaded(videos: ArrayList<Video>)
        fun onError()
        fun updateAuthor(girl: Girl)
    }

    companion object {
        private var instance : AuthorVideoRepository? = null
        /**
         * The first call creates the instance and later calls return that same one; there is no
         * locking.
         */
        fun getInstance() : AuthorVideoRepository{
            return instance ?: run {
                val s = AuthorVideoRepository()
                instance = s
                s
            }
        }
    }
}
