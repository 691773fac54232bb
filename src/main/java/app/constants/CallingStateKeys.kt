/*
 * Provides the two call-progress state strings, connecting and calling.
 */
package app.constants

object CallingStateKeys {
    val connecting = "connecting"
    val calling = "calling"
}
