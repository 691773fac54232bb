package app.constants

object LiveKeys {
    /**
     * Same string as LiveTypeKeys2.live and RoomTypes.live, so they compare equal.
     */
    val live = "live"
}
