package app.constants

object ActivityKeys {
    val aloneActivity = "aloneActivity"
    /**
     * Same string as HomeRoomKeys.roomLive, so the two compare equal.
     */
    val roomLive = "roomLive"
}
