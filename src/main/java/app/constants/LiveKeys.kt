package app.constants

object LiveKeys {
    /**
     * Same string as LiveTypeKeys.live and RoomTypes.live, so they compare equal.
     */
    val live = "live"
}
