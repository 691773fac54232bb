package app.constants

object LiveRoomKeys {
    /**
     * liveRoom starts with an uppercase letter while multiRoom does not; compare values exactly as
     * written.
     */
    val liveRoom = "LiveRoom"
    val multiRoom = "multRoom"
}
