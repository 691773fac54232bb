package video

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

/**
 * The players of the video lists (hot girls, busy girls, PK girls), each under its own key: a list
 * releases the rows that scrolled away, mutes a row, and pauses, resumes or releases them all with
 * its screen.
 */
object VideoPlayerManager {

    /** One list player: its row (tag and position), whether it is prepared and muted. */
    class Player(val player: GSYBaseVideoPlayer) {
        val playTag: String get() = player.playTag
        val playPosition: Int get() = player.playPosition
        var prepared = false
        var isMute = false
            set(value) {
                field = value
                if (GSYVideoManager.instance().listener() === player) GSYVideoManager.instance().setNeedMute(value)
            }
    }

    private val players = LinkedHashMap<String, Player>()

    @JvmStatic
    fun getPlayers(): MutableMap<String, Player> = players

    /** Keeps [player] under [key] (the player view calls this when it starts). */
    @JvmStatic
    fun add(key: String, player: GSYBaseVideoPlayer): Player =
        players[key]?.takeIf { it.player === player } ?: Player(player).also { players[key] = it }

    /** Releases the player under [key]; the caller drops the key from the map. */
    @JvmStatic
    fun removePlayer(key: String) {
        players[key]?.player?.release()
    }

    @JvmStatic
    fun onPause() = players.values.forEach { it.player.onVideoPause() }

    @JvmStatic
    fun onResume() = players.values.forEach { it.player.onVideoResume() }

    /** Releases every player and forgets them. */
    @JvmStatic
    fun release() {
        players.values.toList().forEach { it.player.release() }
        players.clear()
    }
}
