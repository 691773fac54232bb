/*
 * String keys for choosing this week's or last week's data.
 */
package app.constants

object WeekKeys {
    val thisWeek: String = "thisWeek"
    val lastWeek: String = "lastWeek"
}
