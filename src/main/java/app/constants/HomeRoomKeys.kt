package app.constants

/**
 * 首页 和房间 差异化key
 */
object HomeRoomKeys {
    val home = "home"
    /**
     * Equal to ActivityKeys.roomLive, so either constant matches the same string.
     */
    val roomLive = "roomLive"
}
