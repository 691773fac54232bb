package app.constants

/**
 * Single lower-case value.
 */
object GuardKeys {
    val guarding = "guarding"
}
