/*
 * Names the string states an activation can be in, from none to claimed.
 */
package app.constants

object ActivationStates {
    val none = "none"
    val nonActivated = "nonActivited"
    val activated = "activited"
    val waitClaim = "waitClaim"
    val claimed = "claimed"
}
