package app.constants

object LiveTypeKeys2 {
    /**
     * Equal to LiveKeys.live and RoomTypes.live, so they can stand in for each other in string
     * comparisons.
     */
    val live = "live"
}
