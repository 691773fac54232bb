/*
 * Names the two blur actions, applying a blur or removing it.
 */
package app.constants

object BlurActions {
    val blur = "blur"
    val remove = "remove"
}
