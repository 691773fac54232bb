package com.example.cache

/**
 * Extra player events beyond GSY's VideoAllCallBack. Each has an empty default, so a listener
 * overrides only the events it needs.
 */
interface VideoExtendCallBack {
    /** The player's UI has switched to showing video. */
    fun onVideoUiShow() {}

    /** The first frame of the stream has been drawn. */
    fun onFirstFrame() {}

    /** The renderer has drawn the first video frame. */
    fun onPlayerRenderVideoFirstFrame() {}
}
