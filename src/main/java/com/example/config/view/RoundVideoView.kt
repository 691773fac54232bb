package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The standard video player with its picture clipped to rounded corners (8dp), for list cards. */
class RoundVideoView : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        outlineProvider = RoundOutlineProvider(8 * resources.displayMetrics.density)
        clipToOutline = true
    }
}
