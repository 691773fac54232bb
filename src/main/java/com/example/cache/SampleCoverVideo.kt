/*
 * A video player view built on the GSY standard player that shows a Glide-loaded cover image,
 * resolves a missing video URL from a link through a network lookup, and hides parts of the
 * standard controls. Control runs through prepare() into prepareVideo(): with a URL set it goes
 * straight to the base preparation; otherwise the link is looked up on the io scheduler, the
 * result is handled on the main thread, the video is handed to VideoCacheManager, and only then is
 * the base preparation run. The visited map and lookupDisposable are per-view state that the
 * lookup callbacks write and release/detach clear. The thumbnail layout is hidden only when a
 * surface arrives, because setViewShowState refuses to hide it.
 */
package com.example.cache

import android.content.Context
import android.graphics.Point
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.ActivityViewManager
import com.example.config.ImageLoader
import com.example.config.ImageUrl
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

open class SampleCoverVideo : StandardGSYVideoPlayer {
    var mCoverImage: ImageView? = null
    var loading: ProgressBar? = null

    var link : String? = null
    var mCoverOriginUrl: String? = null
    /**
     * loadCover stores these resource ids along with the URL so that a fullscreen copy can repeat
     * the same cover load.
     */
    internal var mDefaultRes = 0
    var mFailedRes = 0

    /**
     * Keyed by link; entries are only ever set to true, by markVisited or when a lookup ends in
     * onNext or onError. Each view instance, including a fullscreen copy, has its own map.
     */
    private val visited = ArrayMap<String, Boolean>()

    /**
     * Set in onSubscribe and disposed in release and onDetachedFromWindow, so a pending lookup
     * stops delivering results to a released or detached view.
     */
    private var lookupDisposable: Disposable? = null

    var pageName: String? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * The property link already generates a JVM setLink(String) method, so this function needs
     * another JVM name to avoid a signature clash; Java callers see it as applyLink.
     */
    @JvmName("applyLink")
    fun setLink(link: String?) {
        this.link = link
    }

    override fun init(context: Context) {
        super.init(context)
        // These casts throw if the layout from getLayoutId lacks either id.
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        loading = findViewById<View>(R.id.loading) as ProgressBar
        // Giving the base class the cover view as its thumbnail means its thumbnail show/hide
        // logic acts on the Glide cover.
        mThumbImageView = mCoverImage

        if (mThumbImageViewLayout != null) {
            // The layout is made visible for state -1, normal and error; in any other state it is
            // left as the base init set it.
            if (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR
            )
                mThumbImageViewLayout.visibility = VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        var sampleCoverVideo: SampleCoverVideo =
            super.startWindowFullscreen(
                context,
                actionBar,
                statusBar
            ) as SampleCoverVideo
        // This is skipped if loadCover was never called. The fullscreen copy is a separate view, so it
        // loads its own cover from the saved URL and resources.
        mCoverOriginUrl?.let { sampleCoverVideo.loadCover(it, mDefaultRes, mFailedRes) }
        return sampleCoverVideo
    }

    open fun loadCover(url: String, defaultRes: Int, failedRes: Int) {
        mCoverOriginUrl = url
        this.mDefaultRes = defaultRes
        this.mFailedRes = failedRes

        // Glide's frame() takes microseconds, so for a video URL the cover is the frame at one
        // second. Loading with the application context ties the request to the app rather than to
        // an activity, and mCoverImage!! throws if init did not find the view.
        ImageLoader.with(ActivityViewManager.instance.getAppContext())
            .setDefaultRequestOptions(
                RequestOptions()
                    .frame(1000000)
                    .centerInside()
                    .error(failedRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(defaultRes)
            )
            .load(ImageUrl(url))
            .skipMemoryCache(false)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(mCoverImage!!)
    }

    /**
     * With a non-empty videoUrl, prepareVideo takes its direct branch and skips the link lookup.
     */
    fun playUrl(videoUrl: String) {
        mUrl = videoUrl
        prepare()
    }

    /**
     * Bypasses the lookup in prepareVideo below by calling the base preparation; subclasses can
     * override it to change what happens once a URL is known.
     */
    open fun prepareVideoDirect(){
        super.prepareVideo()
    }

    override fun prepareVideo() {
        Logger.d("url", "" + mUrl)
        // A toast is shown in each branch. With no URL and no link there is nothing to look up, so
        // the view goes straight to its error state.
        if (mUrl.isEmpty()){
            ToastUtils.instance.showIfEnabled("no")
            if (link == null){
                showError()
            }else {
                ApiManager.getApi()
                    .getInsDetail(link!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DetailRequest>{
                        override fun onSubscribe(d: Disposable) {
                            lookupDisposable = d

                        }

                        // The cast throws if the media is not a VideoDetailModel, which the catch
                        // turns into the error state. If the media is not a video, nothing is
                        // prepared and no error is shown, but the link is still marked visited
                        // below.
                        override fun onNext(detailRequest: DetailRequest) {
                            try {
                                if (detailRequest.graphql.shortcode_media != null) {
                                    val detailModel =
                                        detailRequest.graphql.shortcode_media
                                    val videoDetailModel =
                                        detailModel as VideoDetailModel
                                    if (videoDetailModel.isIs_video) {
                                        // Both URL fields are set before caching and preparing, so
                                        // the base preparation sees the resolved address.
                                        mUrl = videoDetailModel.video_url
                                        mOriginUrl = videoDetailModel.video_url
                                        VideoCacheManager.getInstance()
                                            .cache(ActivityViewManager.instance.getAppContext(),
                                                mUrl, link, null, null)
                                        prepareVideoDirect()
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.e(TAG, "onNext: ", e)
                                showError()
                            }

                            // Runs after the try/catch, so the link is marked visited on success,
                            // on a non-video result and on a caught exception.
                            visited.put(link!!, true)
                        }

                        override fun onError(e: Throwable) {
                            // A failed request also marks the link visited and shows the error state.
                            visited.put(link!!, true)
                            showError()
                        }

                        // Nothing happens here, since all the work is done in onNext.
                        override fun onComplete() {

                        }

                    })
                }
        } else {
            ToastUtils.instance.showIfEnabled("Nice")
            Logger.d("video_url", mUrl)
            prepareVideoDirect()
        }
    }

    /**
     * Routes to the base error handling with fixed codes; open so subclasses can show their own
     * error UI.
     */
    open fun showError() {
        // show error
        super.onError(30, 30)
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun onClickUiToggle(e: MotionEvent?) {
        Logger.d(TAG, "onClickUiToggle: ")
        // In fullscreen with the screen locked, only the lock button is shown and the base toggle
        // is skipped, so byStartedClick is left unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE)
            return
        }
        // Marks that the user tapped, so the playing and buffering states below keep the bottom
        // controls and start button shown.
        byStartedClick = true
        super.onClickUiToggle(e)
        setViewShowState(mBottomProgressBar, GONE)
    }

    /**
     * 设定控制界面与过程
     */
    override fun changeUiToNormal() {
        Logger.d(TAG, "changeUiToNormal: ")
        super.changeUiToNormal()
        //确保释放状态
        byStartedClick = false
        setViewShowState(mThumbImageView, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun changeUiToPreparingShow() {
        Logger.d(TAG, "changeUiToNormal: ")
        super.changeUiToPreparingShow()
        //显示准备ui, 最下面的进度条隐藏
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
    }

    override fun showSmallVideo(
        size: Point,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        //处理播放按键
        val sampleCoverVideo: SampleCoverVideo = super.showSmallVideo(
            size,
            actionBar,
            statusBar
        ) as SampleCoverVideo
        sampleCoverVideo.mStartButton.visibility = GONE
        // Only the small-window copy loses its start button; this instance keeps its own.
        sampleCoverVideo.mStartButton = null
        //最后返回
        return sampleCoverVideo
    }

    override fun changeUiToPlayingShow() {
        Logger.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mBottomProgressBar, GONE)
        // Without a user tap, the bottom bar and start button stay invisible during playback.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun changeUiToPlayingBufferingShow() {
        Logger.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingBufferingShow()
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun startAfterPrepared() {
        Logger.d(TAG, "changeUiToNormal: ")
        // Cleared before the base call, so the base start logic sees no pause flag from before
        // preparation finished.
        mPauseBeforePrepared = false
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        //thumb 布局不在这里隐藏，隐藏交给 onSurfaceUpdated
        if (view === mThumbImageViewLayout && visibility != VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // Sets visibility directly instead of through setViewShowState, which would drop this hide
        // request; the cover thus stays up until a surface is ready.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = INVISIBLE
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
        // Stops delivery of a pending link lookup before the player is released.
        lookupDisposable?.dispose()
        lookupDisposable = null
        super.release()
    }

    override fun onDetachedFromWindow() {
        lookupDisposable?.dispose()
        lookupDisposable = null
        super.onDetachedFromWindow()
    }


    /**
     * A paused player resumes through the base class; in any other state it prepares again, which
     * may start a link lookup.
     */
    fun resumeOrPrepare() {
        if (mCurrentState == CURRENT_STATE_PAUSE){
            super.onVideoResume()
        }else{
            prepare()
        }
    }

    /**
     * Set by onClickUiToggle and reset by changeUiToNormal.
     */
    protected var byStartedClick = false



    fun isVisited(): Boolean {
        // A view without a link counts as visited, since it has nothing to look up.
        if (link == null){
            return true
        }

        // A link not in the map yet is unvisited; for example, after a lookup for a link fails in
        // onError, this returns true.
        return if (visited.get(link!!) == null){
            false
        }else{
            visited.get(link!!)!!
        }
    }

    /**
     * Open hook that playUrl and resumeOrPrepare call, so subclasses can change how preparation
     * starts.
     */
    open fun prepare() {
        prepareVideo()
    }

    /**
     * A null link is ignored rather than stored.
     */
    fun markVisited(link: String?){
        if (link != null) {
            visited.put(link, true)
        }
    }

    /**
     * Like prepareVideoDirect it skips the lookup, but it cannot be overridden.
     */
    fun prepareVideoNow() {
        super.prepareVideo()
    }

    companion object {
        private val TAG  = "SampleCoverVideo"
    }


}
