package app.constants

object ActivityKeys {
    @JvmField val aloneActivity = "aloneActivity"
    /**
     * Same string as HomeRoomKeys.roomLive, so the two compare equal.
     */
    @JvmField val roomLive = "roomLive"

    // The names other callers use.
    @JvmField val ROOM_LIVE = "room_live"

    // The getter form other callers use.
    fun getAloneActivity() = aloneActivity
    fun getRoomLive() = roomLive
}
