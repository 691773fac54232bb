// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: plays nothing, reports prepared, progress and completion.
package com.shuyu.gsyvideoplayer.player;

/** A media engine the players may be set to use. */
public interface IPlayerManager {
}
