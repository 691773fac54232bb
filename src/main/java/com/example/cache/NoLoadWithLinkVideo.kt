/*
 * Provides a video player view built on StandardGSYVideoPlayer that hides its own controls and
 * shows a cover image until the first frame draws. If no playable URL is set, prepareVideo fetches
 * a detail record for mLink on an IO thread. On the main thread it takes the video URL from that
 * record, starts a preload through VideoCacheManager, then prepares playback; any failure goes
 * through reportError. loadCover stores the cover URL and drawables so a fullscreen copy can load
 * them again. The pending request is held in detailDisposable and dropped in release.
 */
package com.example.cache

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.ActivityViewManager
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.model.DetailRequest
import com.example.config.model.VideoDetailModel
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import api.ApiManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Every changeUiTo... override either defers to the base class or hides the bottom bar, progress,
 * start button and top bar, so playback appears without visible controls.
 */
class NoLoadWithLinkVideo : StandardGSYVideoPlayer {

    private lateinit var parameter: String
    /**
     * When false, changeUiToPlayingShow hides the bottom container and start button again after
     * the base class shows them; changeUiToNormal resets it to false.
     */
    protected var byStartedClick: Boolean = false
    /**
     * Page link used by prepareVideo to look up the real video URL when mUrl is null; also passed
     * to the cache preload alongside the resolved URL.
     */
    var mLink: String? = null
    /**
     * Error drawable from the last loadCover call, kept for the fullscreen copy.
     */
    private var errorRes: Int = 0
    internal var mDefaultRes: Int = 0

    private lateinit var pageName: String


    var mCoverImage: ImageView? = null
    /**
     * Set only by loadCover; startWindowFullscreen dereferences it with !!, so loadCover must run
     * before going fullscreen.
     */
    var mCoverOriginUrl: String? = null

    /**
     * Holds the detail request from prepareVideo so release can cancel it and no callback runs
     * against a released player.
     */
    private var detailDisposable: Disposable? = null

    companion object {
        private const val TAG = "NOLoadVideo"
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setParameter(parameter: String) {
        this.parameter = parameter
    }

    override fun changeUiToClear() {
        Logger.d(TAG, "changeUiToClear")
        super.changeUiToClear()
    }

    override fun changeUiToCompleteClear() {
        Logger.d(TAG, "changeUitoCompleteClear")
        super.changeUiToCompleteClear()

    }

    override fun changeUiToCompleteShow() {
        Logger.d(TAG, "changeUiToCompleteShow")
        // Does not call super, so none of the base completion UI is applied; only these views
        // change.
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToError() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToNormal() {
        Logger.d(TAG, "changeUiToNormal: ")
        // Returning to normal clears the flag, so the next playing state hides the controls again.
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
    }

    override fun changeUiToPauseShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
    }

    override fun changeUiToPlayingBufferingShow() {
        Logger.d(TAG, "changeUiToNormal: ")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToPlayingClear() {
        Logger.d(TAG, "changeUiToPlayingClear")
        super.changeUiToPlayingClear()
    }

    override fun changeUiToPlayingShow() {
        Logger.d(TAG, "changeUiToPlayingShow: ")
        // Super runs first and may show controls; the lines after it override that result.
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToPrepareingClear() {
        Logger.d(TAG, "changeUiToPrepareingClear")
        super.changeUiToPrepareingClear()
    }

    override fun changeUiToPreparingShow() {
        Logger.d(TAG, "changeUiToNormal: ")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    fun reportError() {
        // Routes the player into its error state through the base onError with fixed codes, so
        // callers need no error details.
        super.onError(30, 30)
    }

    fun loadCover(url: String, defaultRes: Int, errorRes: Int) {
        this.mCoverOriginUrl = url
        this.mDefaultRes = defaultRes
        this.errorRes = errorRes
        // Requires mCoverImage, which init assigns. The request asks Glide for the video frame at
        // 1,000,000 microseconds, crossfades it in, and shows defaultRes while loading and
        // errorRes on failure.
        ImageLoader
            .with(ActivityViewManager.instance.appContext)
            .setDefaultRequestOptions(
                RequestOptions()
                    .frame(1000000)
                    .centerInside()
                    .error(errorRes)
                    .placeholder(defaultRes)
            )
            .load(ImageUrl(url))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(mCoverImage!!)
    }

    fun prepareVideoNow() {
        // Calls the base prepareVideo directly, skipping the override below, so the network
        // callback cannot loop back into another detail fetch.
        super.prepareVideo()
    }

    override fun getLayoutId(): Int {
        return R.layout.no_load_video_layout_cover
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        // Registers the cover as the base class's thumbnail view, so the base layout logic manages
        // it.
        mThumbImageView = mCoverImage
        // Shows the cover layout only in the unset (-1), normal or error states, so a player
        // already playing keeps its video visible.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Double taps are ignored.
     */
    override fun touchDoubleUp(e: MotionEvent) {

    }

    override fun onClickUiToggle(e: MotionEvent?) {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // This is where the cover is hidden once a surface update arrives. It sets the visibility
        // directly, because the setViewShowState override refuses to hide this layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout?.visibility == View.VISIBLE) {
            mThumbImageViewLayout?.visibility = View.INVISIBLE
        }
    }

    override fun onVideoPause() {
        Logger.d(TAG, "onVideoPause: ")
        super.onVideoPause()
    }

    override fun onVideoResume(seek: Boolean) {
        Logger.d(TAG, "onVideoResume: ")
        super.onVideoResume(seek)
    }

    override fun release() {
        // The pending request is cancelled before the base release, so a late response cannot call
        // prepareVideoNow on a released player.
        detailDisposable?.dispose()
        detailDisposable = null
        super.release()
    }

    override fun prepareVideo() {
        Logger.d("url", mUrl + "")
        // With no mUrl and no mLink, the code stores an empty mUrl and reports an error; a later
        // call then takes the else branch with that empty string. With a link, the URL is resolved
        // asynchronously first.
        if (mUrl == null) {
            ToastUtils.instance.showIfEnabled("no")
            if (mLink == null) {
                mUrl = ""
                reportError()
            } else {
                // The request runs on the IO scheduler, and its results are delivered on the main
                // thread, where the view fields are touched.
                ApiManager.getApi().getInsDetail(mLink!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DetailRequest> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {
                            detailDisposable = d
                        }


                        override fun onNext(t: DetailRequest) {
                            try {
                                // A record with no media, or a non-video one, leaves the player as
                                // is: nothing is prepared and no error is reported.
                                if (t.graphql.shortcode_media != null) {
                                    val e = t.graphql.shortcode_media
                                    // is_video true 说明是视频
                                    if ((e as VideoDetailModel).isIs_video) {
                                        // mUrl and mOriginUrl both get the resolved URL, so a
                                        // later prepareVideo call takes the direct branch instead
                                        // of fetching again.
                                        mUrl = e.video_url
                                        mOriginUrl = e.video_url
                                        VideoCacheManager.getInstance().preload(ActivityViewManager.instance.appContext, mUrl, this@NoLoadWithLinkVideo.mLink, null, null)
                                        prepareVideoNow()
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.e("videoError:", "onNext: ", e)
                                reportError()
                            }
                        }


                        // Network or parsing failures from the stream end the same way as failures
                        // in onNext.
                        override fun onError(e: Throwable) {
                            Logger.e("videoError:", "onError: ", e)
                            reportError()
                        }
                    })
            }

        } else {
            ToastUtils.instance.showIfEnabled("Nice")
            Logger.d("video_url", mUrl)
            prepareVideoNow()
        }
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // The cover layout can be shown here but never hidden.
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val gsyBaseVideoPlayer = super.showSmallVideo(size, actionBar, statusBar)
        // The cast assumes the base class builds the small window from this same class; the copy
        // loses its start button entirely.
        val sampleControlVideo = gsyBaseVideoPlayer as NoLoadWithLinkVideo
        sampleControlVideo.mStartButton.visibility = View.GONE
        sampleControlVideo.mStartButton = null
        return sampleControlVideo
    }

    override fun startAfterPrepared() {
        Logger.d(TAG, "changeUiToNormal: ")
        // The flag is cleared before super, so the base start runs with it off; the controls the
        // base class shows are hidden afterwards.
        mPauseBeforePrepared = false
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar)
        // The fullscreen player is a separate instance, so the cover must be loaded into it again
        // from the stored URL and drawables.
        val sampleControlVideo = gsyBaseVideoPlayer as NoLoadWithLinkVideo
        sampleControlVideo.loadCover(mCoverOriginUrl!!, mDefaultRes, errorRes)
        return gsyBaseVideoPlayer
    }

}
