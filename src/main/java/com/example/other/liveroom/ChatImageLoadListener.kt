/*
 * Handles a failed chat image load in the live room. For URLs containing the marker substring, it
 * asks the API for a refreshed URL on an IO thread and, back on the main thread, loads the
 * returned address into the same ImageView. Any other URL gets the error drawable directly. Every
 * failure is also reported to the API, and the refresh subscription is added to the activity's
 * composite disposable.
 */
package com.example.other.liveroom

import android.graphics.drawable.Drawable
import android.widget.ImageView
import api.ApiManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.model.ChatItem
import com.example.config.model.RefreshResponse
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 聊天图片加载失败时的错误处理
 */
class ChatImageLoadListener(
    private val url: String?,
    private val view: ImageView,
    private val item: ChatItem,
    private val activity: LiveRoomActivity
) : RequestListener<Drawable?> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // Only URLs containing this substring are retried through a refresh; a null URL falls
        // through to the error image.
        if (url != null && url.contains("akamai")) {
            ApiManager.getApi().refreshPlayUrl(DeviceIdentity.deviceId, url ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resp -> loadRefreshedImage(view, resp) },
                    { e2 -> showErrorImage(view, e2) },
                    { ignoreCompletion() },
                    { dis -> addDisposable(activity, dis) }
                )
        } else {
            try {
                view.setImageResource(R.drawable.error)
            } catch (ignore: Throwable) {
            }
        }
        // Runs after either branch; a null item id is sent as 0 and a null URL as the text "null".
        ApiManager.reportErrorWithNum(
            "resource",
            item.id ?: 0L,
            DeviceIdentity.deviceId, "" + url, ""
        )
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable?>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the drawable into the target as usual.
        return false
    }

    private fun loadRefreshedImage(view: ImageView, resp: RefreshResponse) {
        try {
            // A nonzero code does nothing, so the view keeps whatever Glide last set on it.
            if (resp.code == 0) {
                ImageLoader.with(ActivityViewManager.instance.appContext)
                    .load(ImageUrl(resp.data))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.show_blur)
                    .error(R.drawable.error)
                    .into(view)
            }
        } catch (ignore: Throwable) {
        }
    }

    private fun showErrorImage(view: ImageView, e: Throwable) {
        try {
            view.setImageResource(R.drawable.error)
        } catch (ignore: Throwable) {
        }
    }

    private fun addDisposable(activity: LiveRoomActivity, dis: Disposable) {
        // If the activity has no composite disposable, the subscription is not tracked anywhere.
        activity.compositeDisposable?.add(dis)
    }

    private fun ignoreCompletion() {
    }
}
