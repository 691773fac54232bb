package app.constants

/**
 * "Living" is capitalised while the other two values are lower case.
 */
object PkStateKeys {
    val living = "Living"
    val connecting = "connecting"
    val pking = "pking"

    // The names other callers use.
    val instance get() = this
}
