package app.constants

/**
 * Lowercase values; Kotlin string equality is case-sensitive, so "Cancel" would not match.
 */
object CancelKeys {
    val empty = ""
    val cancel = "cancel"

    // The names other callers use.
    @JvmField val cancelKey = "cancel_key"
}
