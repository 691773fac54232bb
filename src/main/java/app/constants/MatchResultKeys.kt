/*
 * Gives match outcome strings in uppercase: WIN, DRAW and LOST.
 */
package app.constants

object MatchResultKeys {
    val win = "WIN"
    val draw = "DRAW"
    val lost = "LOST"
}
