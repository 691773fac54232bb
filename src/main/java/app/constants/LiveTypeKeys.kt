/*
 * Holds the single live type string "live", matching LiveStatusKeys.live.
 */
package app.constants

object LiveTypeKeys {
    val live = "live"
}
