package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import video.VideoPlayerManager

/** The standard video player with its picture clipped to rounded corners (8dp), for list cards. */
class RoundVideoView : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        outlineProvider = RoundOutlineProvider(8 * resources.displayMetrics.density)
        clipToOutline = true
    }

    /** This player's key in VideoPlayerManager: its list's play tag and its row. */
    val key: String get() = "$playTag@$playPosition"

    /** The url this player was last set up with. */
    val setUpUrl: String? get() = mOriginUrl

    /** Starts playing and joins VideoPlayerManager under its key, so its list can pause, mute or release it. */
    override fun startPlayLogic() {
        VideoPlayerManager.add(key, this)
        super.startPlayLogic()
    }
}
