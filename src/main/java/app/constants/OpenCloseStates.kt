/*
 * String values for the open and closed states of a toggle.
 */
package app.constants

object OpenCloseStates {
    val open: String = "open"
    val close: String = "colse"
}
