// Stand-in for GSYVideoPlayer's exo2 module (tv.danmaku.ijk.media.exo2), which no registry serves.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/** Names ExoPlayer as the players' engine. */
public class Exo2PlayerManager implements IPlayerManager {
}
