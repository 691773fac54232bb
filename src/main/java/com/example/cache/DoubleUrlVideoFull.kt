/*
 * A full-screen layout of DoubleUrlVideo that keeps its URL fallback and changes only the layout
 * and control visibility. Most Show overrides hide the bottom bar, progress, start button, bottom
 * progress bar and top bar instead of showing them. Controls therefore stay hidden while
 * preparing, buffering, paused, complete and in error. byStartedClick is cleared in
 * changeUiToNormal and read in changeUiToPlayingShow to decide whether the controls stay hidden
 * during playback.
 */
package com.example.cache

import android.content.Context
import android.util.AttributeSet
import android.view.View

class DoubleUrlVideoFull : DoubleUrlVideo {
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        // The base init looks up thumbImage in this layout, so the layout must contain it.
        return R.layout.video_layout_cover_full
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
    }

    /**
     * In the complete state every control is hidden and none is shown.
     */
    override fun changeUiToCompleteShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToError() {
        // The start button stays invisible in the error state, so this view shows no on-screen
        // retry button.
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun loadCover(url1: String, defaultRes: Int, failedRes: Int) {
        super.loadCover(url1, defaultRes, failedRes)
        // The thumbnail layout is made visible even when the base loadCover returned early because
        // no cover URL was left.
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun init(context: Context) {
        super.init(context)
        // Runs after super.init so that the loading view exists; the safe call allows it to be
        // missing.
        loading?.visibility = View.GONE
    }

    override fun changeUiToNormal() {
        // Clearing this means the next changeUiToPlayingShow keeps the bottom bar and start button
        // hidden.
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        // This second call on mStartButton decides its final state, which is GONE.
        setViewShowState(mStartButton, View.GONE)
    }

    fun showThumbImage() {
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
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
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
    }

    override fun changeUiToPlayingShow() {
        // The base shows its playing controls first, and the lines below take them away again. The
        // bottom bar and start button stay visible only when byStartedClick is true.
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
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun startAfterPrepared() {
        // Cleared before the base call so that an earlier pause request does not carry into
        // startAfterPrepared.
        mPauseBeforePrepared = false
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }
}
