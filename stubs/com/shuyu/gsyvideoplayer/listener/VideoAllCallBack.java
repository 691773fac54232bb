// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: plays nothing, reports prepared, progress and completion.
package com.shuyu.gsyvideoplayer.listener;

/** What a player reports: each call gets the url and the title, then the player. */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
