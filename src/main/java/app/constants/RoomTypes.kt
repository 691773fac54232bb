package app.constants

/**
 * 房间类型
 */
object RoomTypes {
    /**
     * Equal to LiveKeys.live, so this room type compares equal to that key.
     */
    val live = "live"
    val call = "call"

    // The names other callers use.
    val instance get() = this
}
