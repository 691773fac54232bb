package app.constants

/**
 * "Living" equals PkStateKeys.living, and both values are capitalised.
 */
object LiveEndKeys {
    val living = "Living"
    val liveEnd = "LiveEnd"

    // The names other callers use.
    val instance get() = this
}
