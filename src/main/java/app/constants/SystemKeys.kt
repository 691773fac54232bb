/*
 * Holds the single system key string.
 */
package app.constants

object SystemKeys {
    val system = "system"
}
