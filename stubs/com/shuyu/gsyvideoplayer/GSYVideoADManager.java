// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: plays nothing, reports prepared, progress and completion.
package com.shuyu.gsyvideoplayer;

/** The engine of ad video players; the app has no ad player, so there is never anything to release. */
public final class GSYVideoADManager {
    private GSYVideoADManager() {}

    public static void releaseAllVideos() {}
}
