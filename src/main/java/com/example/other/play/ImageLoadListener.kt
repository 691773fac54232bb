/*
 * A Glide request listener for a chat item's image. On a failed load it either asks the API for a
 * refreshed URL and loads that instead, or shows the error drawable, and in both cases it reports
 * the failure with the item id. The refresh runs on the IO scheduler, its results arrive on the
 * main thread, and its Disposable is handed to the activity's compositeDisposable. Both handlers
 * return false, so Glide still goes on with its own error or resource handling.
 */
package com.example.other.play

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.ImageUrl
import com.example.config.ImageLoader
import com.example.config.model.ChatItem
import com.example.config.model.RefreshResponse
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import api.ApiManager

class ImageLoadListener(
    private val url: String?,
    private val image: ImageView,
    private val item: ChatItem,
    private val activity: PlayVideoNewActivity
) : RequestListener<Drawable?> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
        // Expired CDN links are refreshed and loaded again
        if (url?.contains("akamai") == true) {
            // The url cannot be null here because contains returned true, so the empty-string
            // fallback is not used.
            ApiManager.getApi().refreshPlayUrl(DeviceIdentity.instance.getDeviceId(), url ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res -> this@ImageLoadListener.showRefreshedImage(image, res) },
                    { err -> this@ImageLoadListener.showErrorImage(image, err) },
                    { this@ImageLoadListener.onRefreshComplete() },
                    { d -> this@ImageLoadListener.addDisposable(activity, d) }
                )
        } else {
            try {
                image.setImageResource(R.drawable.error)
            } catch (ignore: Throwable) {
            }
        }
        // Runs after both branches; a missing item id is reported as 0.
        ApiManager.reportErrorWithNum("resource", item.id ?: 0L, DeviceIdentity.instance.getDeviceId(), "$url", "")
        return false
    }

    override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable?>?, source: DataSource, isFirstResource: Boolean): Boolean {
        return false
    }

    private fun onRefreshComplete() {}

    private fun showRefreshedImage(image: ImageView, res: RefreshResponse) {
        try {
            // Only code 0 loads res.data; any other code leaves the image as it is.
            if (res.code == 0) {
                ImageLoader.with(ActivityViewManager.instance.appContext)
                    .load(ImageUrl(res.data))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.show_blur)
                    .error(R.drawable.error)
                    .into(image)
            }
        } catch (ignore: Throwable) {
        }
    }

    private fun showErrorImage(image: ImageView, err: Throwable?) {
        try {
            image.setImageResource(R.drawable.error)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * If the activity's compositeDisposable is null, the subscription is not tracked.
     */
    private fun addDisposable(activity: PlayVideoNewActivity, d: Disposable) {
        activity.compositeDisposable?.add(d)
    }
}
