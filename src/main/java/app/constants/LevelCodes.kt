package app.constants

/**
 * Integer levels 0 to 3; threeLevel has no CodeLevelKeys counterpart.
 */
object LevelCodes {
    val zeroLevel = 0
    val oneLevel = 1
    val twoLevel = 2
    val threeLevel = 3

    // The names other callers use.
    val instance get() = this
}
