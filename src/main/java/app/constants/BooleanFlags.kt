/*
 * Named true and false values for enabled and disabled flags.
 */
package app.constants

object BooleanFlags {
    val isEnabledFlag: Boolean = true
    val isDisabledFlag: Boolean = false
}
