/*
 * Names connection states as strings, from none through connecting to success.
 */
package app.constants

object ConnectStates {
    val none = "none"
    val connecting = "connecting"
    val connectSuccess = "connectSuccess"
}
