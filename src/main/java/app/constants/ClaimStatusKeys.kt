package app.constants

/**
 * "claim" and "claimed" are distinct values, not prefix matches.
 */
object ClaimStatusKeys {
    val claim = "claim"
    val noClaim = "noClaim"
    val claimed = "claimed"

    // The names other callers use.
    val instance get() = this
}
