package app.constants

object LiveRoomKeys {
    /**
     * liveRoom starts with an uppercase letter while multiRoom does not; compare values exactly as
     * written.
     */
    val liveRoom = "LiveRoom"
    val multiRoom = "multRoom"

    // The names other callers use.
    @JvmField val roomLive = "room_live"
    val instance get() = this
}
