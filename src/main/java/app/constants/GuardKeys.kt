package app.constants

/**
 * Single lower-case value.
 */
object GuardKeys {
    val guarding = "guarding"

    // The names other callers use.
    val instance get() = this
}
