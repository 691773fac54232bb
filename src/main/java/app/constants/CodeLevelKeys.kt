package app.constants

/**
 * Integer codes 0 to 2, the same numbers as LevelCodes' first three.
 */
object CodeLevelKeys {
    val zeroCode = 0
    val oneCode = 1
    val twoCode = 2

    // The names other callers use.
    val instance get() = this
}
