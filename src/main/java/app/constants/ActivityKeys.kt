package app.constants

object ActivityKeys {
    val aloneActivity = "aloneActivity"
    /**
     * Same string as HomeRoomKeys.roomLive, so the two compare equal.
     */
    val roomLive = "roomLive"

    // The names other callers use.
    @JvmField val ROOM_LIVE = "room_live"
}
