package app.constants

/**
 * "switch" is held as a string value here, not as Kotlin's when.
 */
object ActionKeys {
    val remove = "remove"
    val switch = "switch"

    // The names other callers use.
    val instance get() = this
}
