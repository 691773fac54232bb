/*
 * A full-screen layout of DoubleUrlVideo whose cover comes from AvatarCache instead of the
 * inherited Glide chain. It passes the first cover URL, authorId and the whole coverUrlList. The
 * playback fallback is inherited. Preparing shows the thumbnail layout again, so the cover stays
 * on screen while tryNextUrl prepares another URL.
 */
package com.example.cache

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.CommonConfig

class IconCoverUrlVideoFull : DoubleUrlVideo {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Passed to AvatarCache along with the cover list.
     */
    var authorId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover_full
    }

    /**
     * url1 is ignored. coverUrlIndex is only checked here and never advanced, so moving through
     * the list is left to AvatarCache.
     */
    override fun loadCover(url1: String, defaultRes: Int, failedRes: Int) {
        if (coverUrlList.isEmpty()) return
        if (coverUrlIndex >= coverUrlList.size) return
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        AvatarCache.getInstance().loadUrlList(
            coverUrlList[0], authorId, coverUrlList, mCoverImage!!,
            RequestOptions()
                .override(
                    (CommonConfig.instance.cachedDimension * 0.8).toInt(),
                    (CommonConfig.instance.blockedWords * 0.2).toInt()
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade()
        )
    }

    override fun init(context: Context) {
        super.init(context)
        // The loading view is hidden after the base init, and the safe call allows it to be
        // missing.
        loading?.visibility = View.GONE
    }

    override fun changeUiToNormal() {
        // Clearing this means the inherited playing-state handling keeps the controls hidden.
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }

    override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
    }

    override fun changeUiToPreparingShow() {
        // The thumbnail is shown again because tryNextUrl calls this after each switch to the next
        // URL.
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    fun hideLoading(flag: Boolean) {
        if (flag) {
            loading?.visibility = View.GONE
        } else {
            loading?.visibility = View.GONE
        }
    }
}
