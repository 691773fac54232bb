/*
 * Supplies the "area" and "common" key strings as read-only constants.
 */
package app.constants

object AreaKeys {
    val area = "area"
    val common = "common"
}
