/*
 * String keys for the idle, begun and ended states of a show.
 */
package app.constants

object ShowStateKeys {
    val none: String = "none"
    val showBegin: String = "showBegin"
    val showEnd: String = "showEnd"
}
