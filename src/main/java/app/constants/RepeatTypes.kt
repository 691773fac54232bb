/*
 * Names how often something repeats: daily, weekly or once, as uppercase strings.
 */
package app.constants

object RepeatTypes {
    val daily = "DAILY"
    val weekly = "WEEKLY"
    val once = "ONCE"
}
