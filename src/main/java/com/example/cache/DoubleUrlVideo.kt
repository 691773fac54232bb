/*
 * A video player view that keeps ordered lists of playback and cover URLs and moves to the next
 * entry when one fails. Cover images load through Glide; on each failure the listener reports the
 * URL, advances coverUrlIndex and calls loadCover again after 100 ms. Playback goes through
 * prepareVideo from startPlayLogic, prepare and retries, and prepareVideo reads
 * playUrlList[playUrlIndex] into mUrl. onError sorts error codes with the hasError and has199
 * flags and hands them to tryNextUrl. tryNextUrl either prepares the next URL or, after the last
 * URL, resets the index and passes the error to the base player.
 */
package com.example.cache

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.config.ActivityViewManager
import com.example.config.DeviceIdentity
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import api.ApiManager

open class DoubleUrlVideo : SampleCoverVideo {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Index of the URL being prepared; tryNextUrl advances it, and it returns to 0 when the list
     * runs out or when resetPlayUrlIndex is called.
     */
    var playUrlIndex: Int = 0
    /**
     * Only increases, once per failed cover load; when it reaches coverUrlList.size, loadCover
     * stops loading covers.
     */
    var coverUrlIndex: Int = 0
    /**
     * Error reports are sent only when this is greater than zero.
     */
    var videoId: Long = 0
    /**
     * Set when onError sees the -199 pair; the next generic error clears it and is otherwise
     * ignored.
     */
    var has199: Boolean = false
    var hasError: Boolean = false

    /**
     * The setter points mUrl and mOriginUrl at the first entry, or at empty strings for an empty
     * list; it does not reset playUrlIndex.
     */
    var playUrlList: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                mUrl = value[0] ?: ""
                mOriginUrl = value[0] ?: ""
            } else {
                this.mUrl = ""
                this.mOriginUrl = ""
            }
        }

    var coverUrlList: ArrayList<String> = ArrayList()
    /**
     * Generic errors in onError are acted on only while this equals mUrl.
     */
    var httpUrl: String = ""
    /**
     * Set by setSuccessUrl through indexOf, so a URL not in playUrlList gives -1.
     */
    var successIndex: Int = -1

    override fun showError() {
        // Calls the base onError directly, so this class's URL fallback is skipped.
        super.onError(101, 101)
    }

    /**
     * url1 is not used; the URL comes from coverUrlList[coverUrlIndex]. The resource ids are
     * stored in fields so that the delayed retry can reuse them.
     */
    override fun loadCover(url1: String, defaultRes: Int, failedRes: Int) {
        if (coverUrlList.isEmpty()) return
        if (coverUrlIndex >= coverUrlList.size) return
        val url = coverUrlList[coverUrlIndex]
        this.mDefaultRes = defaultRes
        this.mFailedRes = failedRes
        val requestBuilder = ImageLoader.with(ActivityViewManager.instance.appContext)
            .setDefaultRequestOptions(
                RequestOptions().centerInside().error(failedRes).placeholder(defaultRes)
            )
            .load(ImageUrl(url))
            .skipMemoryCache(false)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    if (videoId > 0 && coverUrlIndex < coverUrlList.size) {
                        ApiManager.reportErrorWithNum(
                            "resource", videoId,
                            DeviceIdentity.instance.deviceId, "${coverUrlList[coverUrlIndex]}",
                            e?.localizedMessage ?: ""
                        )
                    }
                    // With three cover URLs, a failure at index 0 moves to index 1 and retries. A
                    // failure at index 2 moves to index 3, and no retry follows.
                    coverUrlIndex++
                    // Try the next cover URL after a short delay
                    if (coverUrlList.isNotEmpty() && coverUrlIndex < coverUrlList.size) {
                        val nextUrl = coverUrlList[coverUrlIndex]
                        ThreadUtils.postDelayed({
                            loadCover(nextUrl, mDefaultRes, mFailedRes)
                        }, 100L)
                    }
                    // Returning false lets Glide still put the error drawable into the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
        // mCoverImage must already be bound by init, or the !! throws.
        requestBuilder.into(mCoverImage!!)
    }

    override fun init(context: Context) {
        super.init(context)
        // The thumbImage view serves as both the cover and the thumbnail image.
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage

        if (mThumbImageViewLayout != null &&
            (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)
        ) {
            mThumbImageViewLayout?.visibility = View.VISIBLE
        }
        // The cast throws unless the bridge is a GSYVideoManager; the timeout is set on that
        // manager.
        val gsyVideoManager: GSYVideoViewBridge = getGSYVideoManager()
        (gsyVideoManager as GSYVideoManager).setTimeOut(
            8000, true
        )
    }

    override fun prepare() {
        // Routing through prepareVideo means each retry reads the current playUrlList entry again.
        prepareVideo()
    }

    override fun prepareVideoDirect() {
        super.prepareVideoNow()
    }

    private fun setSuccessUrl(url: String) {
        successIndex = playUrlList.indexOf(url)
    }

    override fun onError(what: Int, extra: Int) {
        Logger.d("onError11:", "$what")
        // -192 always counts as a failure. -199 is ignored once hasError is set and otherwise
        // moves on with -194. Any other code is acted on only when httpUrl equals mUrl; a pending
        // has199 absorbs it, and otherwise the first one moves on with -193.
        if (what == -192 && extra == -192) {
            hasError = true
            tryNextUrl(what, extra)
        } else if (what == -199 && extra == -199) {
            if (hasError) return
            has199 = true
            tryNextUrl(-194, -194)
        } else {
            if (httpUrl != mUrl) return
            if (has199) {
                has199 = false
                return
            }
            if (!hasError) {
                hasError = true
                tryNextUrl(-193, -193)
            }
        }
    }

    // Switches to the next play URL, or reports the error once all URLs have failed
    private fun tryNextUrl(what: Int, extra: Int) {
        Logger.d("onError111:", "$what")
        // Every URL except the last is reported. For two URLs, a failure at index 0 reports URL 0
        // and prepares index 1; a failure at index 1 sends nothing and goes to super.onError.
        if (playUrlIndex < playUrlList.size) {
            if (playUrlIndex != (playUrlList.size - 1)) {
                reportUrlError(playUrlList[playUrlIndex], what)
            }
        }
        if (playUrlIndex < playUrlList.size - 1) {
            playUrlIndex++
            mUrl = playUrlList[playUrlIndex]
            // Both flags are cleared so the freshly prepared URL starts with no error state.
            has199 = false
            hasError = false
            this.prepare()
            changeUiToPreparingShow()
        } else {
            // After the last URL the index returns to 0, so the next start tries the list from the
            // beginning.
            playUrlIndex = 0
            has199 = false
            hasError = false
            super.onError(what, extra)
        }
    }

    private fun reportUrlError(url: String, errorCode: Int) {
        if (videoId <= 0) return
        ApiManager.reportErrorWithNum(
            "resource", videoId, DeviceIdentity.instance.deviceId, url,
            "$errorCode"
        )
    }

    override fun onVideoPause() {
        super.onVideoPause()
    }

    override fun prepareVideo() {
        Logger.d("onError11", "$mUrl")
        // An empty list, or an index past its end, ends in the base error state without preparing
        // anything.
        if (playUrlList.isEmpty()) {
            ToastUtils.instance.showIfEnabled("no")
            showError()
            return
        }
        if (playUrlList.size <= playUrlIndex) {
            showError()
            return
        }
        mUrl = playUrlList[playUrlIndex]
        ToastUtils.instance.showIfEnabled("Nice$playUrlIndex")
        Logger.d("video_url", mUrl)
        prepareVideoDirect()
    }

    fun resetPlayUrlIndex() {
        playUrlIndex = 0
    }

    override fun startPlayLogic() {
        prepareVideo()
    }
}
