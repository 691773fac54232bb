/*
 * A video player view built on StandardGSYVideoPlayer that plays from a list of fallback URLs and
 * loads its cover from a list of fallback image URLs. prepareVideo takes playUrlList[playUrlIndex]
 * and resets the per-URL flags. It then starts the base preparation and a parallel HTTP check of
 * the same URL, and a failed check comes back into onError as (-199, -199). onError uses hasError,
 * has199 and httpUrl to decide whether a failure moves on. If it does, handlePlayError reports the
 * URL and re-prepares the next one, or after the last URL resets the index and hands the error to
 * the base class. loadCover walks coverUrlList the same way on Glide failures, and most changeUiTo
 * overrides hide the stock controls.
 */
package com.example.cache

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import api.ApiManager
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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class NoLoadWithDoubleUrlVideo : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Called from onSurfaceUpdated when the thumbnail is hidden because video frames arrived; null
     * means nobody is told.
     */
    var videoExtendCallBack: VideoExtendCallBack? = null
    fun showPauseState() {
        changeUiToPauseShow()
    }

    /**
     * Moves to the next URL or gives up. With three URLs at index 0, it reports URL 0, sets index
     * 1 and re-prepares. At index 2, the last one, nothing is reported, the index goes back to 0
     * and the base error UI is shown.
     */
    private fun handlePlayError(i: Int, i2: Int) {
        Logger.d("onError121:", i.toString())
        // The report is skipped for the last URL in the list.
        if (playUrlIndex < playUrlList.size && playUrlIndex != playUrlList.size - 1) {
            reportResourceError(playUrlList[playUrlIndex], i)
        }
        if (playUrlIndex < playUrlList.size - 1) {
            playUrlIndex++
            mUrl = playUrlList[playUrlIndex]
            // Clearing both flags lets the next URL's errors be handled as new.
            has199 = false
            hasError = false
            restartPrepare()
        } else {
            playUrlIndex = 0
            super.onError(i, i2)
        }
    }

    /**
     * True once a failure of the current URL has been acted on, so a later check failure or player
     * error for that URL does not advance a second time.
     */
    var hasError = false
    override fun changeUiToClear() {
        super.changeUiToClear()
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
    }

    /**
     * Does not call super, so the base completion UI is replaced by hiding the controls only.
     */
    override fun changeUiToCompleteShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
    }

    override fun changeUiToError() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
    }

    /**
     * byStartedClick is cleared here and read by changeUiToPlayingShow; the start button ends GONE
     * after the second call.
     */
    override fun changeUiToNormal() {
        Logger.d(TAG, "changeUiToNormal: ")
        byStartedClick = false
        setViewShowState(mThumbImageView, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mStartButton, GONE)
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
    }

    /**
     * Unlike the other states, pause shows the thumbnail layout again over the video.
     */
    override fun changeUiToPauseShow() {
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mStartButton, GONE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
    }

    override fun changeUiToPlayingBufferingShow() {
        Logger.d(TAG, "changeUiToPlayingBufferingShow: ")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
    }

    /**
     * Super runs first, then the top bar and bottom progress bar are hidden; while byStartedClick
     * is false the bottom bar and start button are hidden too.
     */
    override fun changeUiToPlayingShow() {
        Logger.d(TAG, "changeUiToPlayingShow: ")
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mBottomProgressBar, GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
    }

    override fun changeUiToPreparingShow() {
        Logger.d(TAG, "changeUiToPreparingShow: ")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
    }

    override fun getLayoutId(): Int {
        return R.layout.no_load_video_layout_cover
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(mBottomProgressBar, GONE)
    }

    // Double tap does nothing on this player.
    override fun touchDoubleUp(e: MotionEvent) {
    }

    /**
     * When false, changeUiToPlayingShow hides the bottom bar and start button.
     */
    protected var byStartedClick = false
    /**
     * Placeholder remembered by loadCover so cover retries and the fullscreen copy reuse it.
     */
    internal var mDefaultRes = 0
    /**
     * Binds mCoverImage to the thumbImage view and makes it the base thumbnail view; loadCover
     * dereferences mCoverImage with !!, so this must run first.
     */
    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage

        // The thumbnail layout starts visible only in state -1, the normal state or the error
        // state.
        if (mThumbImageViewLayout != null &&
            (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL
                    || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.visibility = VISIBLE
        }

    }

    /**
     * Goes straight to the base onError, skipping this class's URL fallback logic.
     */
    fun onPlayFailed() {
        super.onError(32, 32)
    }

    /**
     * Routes through the overridden onError, so the fallback rules apply.
     */
    fun triggerError(what: Int, extra: Int) {
        onError(what, extra)
    }

    fun clickStart() {
        clickStartIcon()
    }

    fun prepareVideoBase() {
        super.prepareVideo()
    }

    override fun onClickUiToggle(e: MotionEvent?) {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mStartButton, GONE)
    }

    fun restartPrepare() {
        prepareVideo()
    }

    fun getCurrentPlayUrl(): String {
        return mUrl
    }

    private var errorRes = 0

    private var pageName: String? = null

    private var parameter: String? = null

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setParameter(parameter: String) {
        this.parameter = parameter
    }

    /**
     * Check order matters. (-192, -192) always advances. (-199, -199) from the URL check is
     * dropped if the URL already failed, otherwise it sets has199 and advances with -194. Any
     * other error is ignored when httpUrl is not mUrl. Otherwise the first one per URL advances
     * with -193.
     */
    override fun onError(what: Int, extra: Int) {
        Logger.d("onError12:", what.toString())
        if (what == -192 && extra == -192) {
            hasError = true
            handlePlayError(what, extra)
            return
        }
        if (what == -199 && extra == -199) {
            if (hasError) {
                return
            }
            has199 = true
            handlePlayError(-194, -194)
            return
        }
        if (httpUrl != mUrl) {
            return
        }
        // has199 only stays true when the check failure hit the last URL, because advancing clears
        // it; then one following player error is swallowed.
        if (has199) {
            has199 = false
            return
        }
        if (!hasError) {
            hasError = true
            handlePlayError(-193, -193)
            return
        }
    }

    /**
     * Position in playUrlList; reset to 0 by the list setter and after the last URL fails.
     */
    var playUrlIndex = 0
    var coverUrlIndex = 0
    var videoId: Long = 0

    // The cover is always taken from coverUrlList; url itself is not loaded.
    /** Starts playing the current URL of playUrlList. */
    fun startPlay() {
        startPlayLogic()
    }

    /**
     * Uses coverUrlList[coverUrlIndex], or an empty string when the list is empty or the index is
     * past its end.
     */
    fun loadCover(url: String, placeRes: Int, errorRes: Int) { //先多重加载封面
        val coverUrl = if (null != coverUrlList && !coverUrlList.isEmpty() && coverUrlIndex < coverUrlList.size) {
            coverUrlList[coverUrlIndex]
        } else {
            ""
        }
        mDefaultRes = placeRes
        this.errorRes = errorRes
        // frame(1000000) asks Glide for the frame one second in (microseconds) when the cover URL
        // is a video.
        ImageLoader.with(ActivityViewManager.getAppContext())
            .setDefaultRequestOptions(RequestOptions().frame(1000000).centerInside().error(errorRes)
                .placeholder(placeRes))
            .load(ImageUrl(coverUrl))
            .skipMemoryCache(false)
            .transition(DrawableTransitionOptions.withCrossFade()).listener(object : RequestListener<Drawable> {
                // Steps to the next cover URL. With two URLs, failing index 0 loads index 1;
                // failing index 1 makes the index 2 and loading stops, leaving the error drawable.
                private operator fun invoke(video: NoLoadWithDoubleUrlVideo) {
                    video.coverUrlIndex++
                    if (null != video.coverUrlList && !video.coverUrlList.isEmpty() && video.coverUrlIndex < video.coverUrlList.size) {
                        val url1 = video.coverUrlList[video.coverUrlIndex]
                        video.loadCover(url1, video.mDefaultRes, video.errorRes)
                    }
                }

                override fun onResourceReady(resource: Drawable,
                                             model: Any,
                                             target: Target<Drawable>,
                                             dataSource: DataSource,
                                             isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide put the drawable into the target.
                    return false
                }

                override fun onLoadFailed(e: GlideException?,
                                          model: Any?,
                                          target: Target<Drawable>,
                                          isFirstResource: Boolean): Boolean {
                    // The failed cover is reported only when videoId is positive; the retry is
                    // posted after 100 ms rather than started inside the callback.
                    if (null != coverUrlList && !coverUrlList.isEmpty() && coverUrlIndex < coverUrlList.size) {
                        if (videoId > 0) {
                            ApiManager.reportErrorWithNum("resource", videoId, DeviceIdentity.getDeviceId(),
                                "" + coverUrlList[coverUrlIndex],
                                e?.localizedMessage ?: "")
                        }
                        val video = this@NoLoadWithDoubleUrlVideo
                        ThreadUtils.postDelayed({ invoke(video) }, 100)
                    }
                    // Returning false lets Glide show the error drawable.
                    return false
                }
            }).into(mCoverImage!!)
    }


    /**
     * Hides the thumbnail by setting visibility directly, because setViewShowState refuses to hide
     * it; the callback fires only when the layout was visible.
     */
    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if (null != mThumbImageViewLayout && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
            if (null != videoExtendCallBack) {
                videoExtendCallBack!!.onVideoUiShow()
            }
        }
    }

    override fun onVideoPause() {
        Logger.d(TAG, "onVideoPause: ")
        super.onVideoPause()
    }

    // The thumbnail layout can only be shown here; hiding it happens in onSurfaceUpdated.
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view === mThumbImageViewLayout && visibility != VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * Assigning a list restarts at index 0 and sets mUrl and mOriginUrl to its first URL.
     */
    var playUrlList: ArrayList<String> = ArrayList()
        set(value) {
            playUrlIndex = 0
            field = value
            mUrl = field[playUrlIndex]
            mOriginUrl = mUrl
        }

    var mCoverImage: ImageView? = null
    /**
     * Assigning a list restarts cover loading at index 0.
     */
    var coverUrlList: ArrayList<String> = ArrayList()

        set(value) {
            coverUrlIndex = 0
            field = value
        }
    /**
     * Read with !! by startWindowFullscreen, so it must be set before going fullscreen.
     */
    var mCoverOriginUrl: String? = null
    /**
     * The URL whose check is in flight; onError and the check callback compare it with mUrl to
     * drop results for a URL that is no longer current.
     */
    var httpUrl = ""
    var has199 = false
    /**
     * An empty list or an index past the end goes straight to onPlayFailed; otherwise the base
     * prepare and the HTTP check both start for the same mUrl.
     */
    override fun prepareVideo() {
        Logger.d("url", "" + mUrl)
        if (null == playUrlList || playUrlList.isEmpty()) {
            ToastUtils.showIfEnabled("no")
            onPlayFailed()
            return
        }
        if (playUrlList.size > playUrlIndex) {
            mUrl = playUrlList[playUrlIndex]
            // Each prepare starts the URL with clean per-URL error flags.
            hasError = false
            has199 = false
            ToastUtils.showIfEnabled("Nice" + playUrlIndex)

            Logger.d("video_url", mUrl)
            prepareVideoBase()
            checkUrlAvailable()
        } else {
            onPlayFailed()
        }
    }

    /**
     * The floating small-window copy hides its start button and drops the reference to it.
     */
    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val smallVideo = super.showSmallVideo(size, actionBar, statusBar) as NoLoadWithDoubleUrlVideo
        smallVideo.mStartButton.visibility = GONE
        smallVideo.mStartButton = null
        return smallVideo
    }

    /**
     * mPauseBeforePrepared is cleared before super so an earlier pause request does not stop
     * playback from starting.
     */
    override fun startAfterPrepared() {
        Logger.d(TAG, "startAfterPrepared: ")
        mPauseBeforePrepared = false
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
    }

    /**
     * The fullscreen copy reloads its cover with the same placeholder and error resources; the url
     * argument is not what gets loaded.
     */
    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val player = super.startWindowFullscreen(context, actionBar, statusBar) as NoLoadWithDoubleUrlVideo
        player.loadCover(mCoverOriginUrl!!, mDefaultRes, errorRes)
        return player
    }

    /**
     * Requests the URL on the io scheduler and handles results on the main thread. Success only
     * logs the content length. Failure raises (-199, -199) only if mUrl still equals the checked
     * URL.
     */
    private fun checkUrlAvailable() {
        httpUrl = mUrl

        ApiManager.getApi().requestUrl(mUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: ResponseBody) {
                    Logger.d("onError12:", value.contentLength().toString())
                    ToastUtils.showIfEnabled("check:Success" + value.contentLength())
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Logger.d("onError12:", e.localizedMessage.toString())
                    ToastUtils.showIfEnabled("check:" + e.localizedMessage)
                    if (httpUrl == mUrl) {
                        triggerError(-199, -199)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Reports the failed URL with the player's videoId and the device id, sending the error code
     * as the message.
     */
    private fun reportResourceError(url: String, resultCode: Int) {
        ApiManager.reportErrorWithNum("resource", videoId, DeviceIdentity.getDeviceId(),
            "" + url, "" + resultCode)
    }

    companion object {
        private const val TAG = "NOLoadVideo"
    }
}
