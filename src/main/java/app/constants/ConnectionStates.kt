package app.constants

/**
 * Four connection states held as strings, with no ordering or transitions enforced here.
 */
object ConnectionStates {
    val connecting: String = "connecting"
    val pull: String = "pull"
    val push: String = "push"
    val none: String = "none"

    // The names other callers use.
    val instance get() = this
}
