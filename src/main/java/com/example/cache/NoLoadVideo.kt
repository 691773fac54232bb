/*
 * A video player built on GSY's StandardGSYVideoPlayer that keeps its playback controls hidden in
 * each show state and shows a cover image taken from a frame of the video. loadCover stores the
 * cover URL and its placeholder and error resources, then loads the image into the thumbnail view
 * found in init, so init must run first. startWindowFullscreen reuses the stored values to load
 * the cover again on the fullscreen copy. The setViewShowState override blocks any attempt to hide
 * the thumbnail layout through it, so onSurfaceUpdated hides it directly once the video reaches
 * the surface.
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
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.Logger
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

class NoLoadVideo : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Set in init from the layout's thumbImage view and also assigned to the base class thumbnail
     * field, so loadCover draws into the view that the player treats as its thumbnail.
     */
    var mCoverImage: ImageView? = null

    /**
     * Together with mDefaultRes and errorRes this is kept so startWindowFullscreen can repeat the
     * same cover load on the fullscreen copy.
     */
    var mCoverOriginUrl: String? = null
    internal var mDefaultRes: Int = 0
    private var errorRes: Int = 0
    private var parameter: String? = null
    private var pageName: String? = null

    fun setParameter(parameter: String) {
        this.parameter = parameter
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    /**
     * Needs init to have set mCoverImage, because the !! throws on null. frame(1000000L) asks
     * Glide for the video frame at one million microseconds, one second in, centered inside the
     * view. defaultRes shows while loading and errorRes on failure. Ending with changeUiToNormal
     * puts the controls back into the hidden normal layout.
     */
    fun loadCover(url: String, defaultRes: Int, errorRes: Int) {
        mCoverOriginUrl = url
        this.mDefaultRes = defaultRes
        this.errorRes = errorRes
        ImageLoader.with(ActivityViewManager.getInstance().appContext)
                .setDefaultRequestOptions(RequestOptions().frame(1000000L).centerInside()
                        .error(errorRes)
                        .placeholder(defaultRes)
                )
                .load(ImageUrl(url))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mCoverImage!!)
        changeUiToNormal()
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
    }

    /**
     * Completion, error, pause, buffering and preparing share one pattern: the bottom bar, spinner
     * and start button stay in the layout but invisible, while the top bar and bottom progress bar
     * are removed with GONE.
     */
    override fun changeUiToCompleteShow() {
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
        // Reset here so the next changeUiToPlayingShow hides the controls again.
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
        super.changeUiToPlayingClear()
    }

    /**
     * While false, changeUiToPlayingShow re-hides the bottom container and start button after the
     * base playing state has run. changeUiToNormal resets it to false.
     */
    protected var byStartedClick: Boolean = false

    override fun changeUiToPlayingShow() {
        Logger.d(TAG, "changeUiToNormal: ")
        // The base call runs first so the hides below override whatever it made visible.
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToPrepareingClear() {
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

    /**
     * The layout must hold an ImageView with id thumbImage, because init casts that view without a
     * check.
     */
    override fun getLayoutId(): Int {
        return R.layout.no_load_video_layout_cover
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        // Also drops the bottom progress bar, which the base hide leaves to this override.
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage
        // For a player in one of the listed states, the thumbnail layout is shown so the cover is
        // visible before playback. In any other state it keeps what the base init set.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == 0
                        || mCurrentState == 7)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
    }

    /**
     * A tap does not toggle the controls. It only reapplies the hidden layout.
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // This writes the view's visibility directly instead of going through setViewShowState, so
        // the guard there cannot block it. The cover goes away once the video surface updates.
        if (mThumbImageViewLayout != null &&
                mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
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

    override fun prepareVideo() {
        Logger.d("url", "" + mUrl)
        super.prepareVideo()
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // The thumbnail layout is only ever made visible here, never hidden
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }


    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val noLoadVideo = super.showSmallVideo(size, actionBar, statusBar) as NoLoadVideo
        // The small-window copy hides its start button and drops its reference to it, so that copy
        // shows no start button.
        noLoadVideo.mStartButton.visibility = View.GONE
        noLoadVideo.mStartButton = null
        return noLoadVideo
    }

    override fun startAfterPrepared() {
        Logger.d(TAG, "changeUiToNormal: ")
        // Cleared before the base start runs. The bottom container, start button and bottom
        // progress bar are then hidden again after it.
        mPauseBeforePrepared = false
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }



    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val noLoadVideo = super.startWindowFullscreen(context, actionBar, statusBar) as NoLoadVideo
        // loadCover must already have run on this player, since the !! throws if mCoverOriginUrl
        // is still null. The fullscreen copy gets the same URL and resources.
        noLoadVideo.loadCover(mCoverOriginUrl!!, mDefaultRes, errorRes)
        return noLoadVideo
    }

    // Double tap is ignored
    override fun touchDoubleUp(e: MotionEvent) {
    }





    companion object {

        /**
         * Tag passed to Logger.d by the overrides above.
         */
        private val TAG = "NOLoadVideo"
    }

}
