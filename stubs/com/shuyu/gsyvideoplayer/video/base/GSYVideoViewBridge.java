// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: plays nothing, reports prepared, progress and completion.
package com.shuyu.gsyvideoplayer.video.base;

/** The shared playback engine as a player sees it. */
public interface GSYVideoViewBridge {
    boolean isPlaying();

    void start();

    void pause();

    void stop();
}
