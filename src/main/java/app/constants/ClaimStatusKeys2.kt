package app.constants

object ClaimStatusKeys2 {
    /**
     * These values equal the matching ActivationStates entries, so they compare equal as strings.
     */
    val activated = "activited"
    val waitClaim = "waitClaim"
    val claimed = "claimed"
}
