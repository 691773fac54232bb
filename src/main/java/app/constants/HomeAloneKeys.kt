/*
 * Provides the "home" and "alone" key strings as read-only constants.
 */
package app.constants

object HomeAloneKeys {
    val home = "home"
    val alone = "alone"
}
