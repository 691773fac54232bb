/*
 * Holds mutable notification keys; reassigning one changes it for every reader.
 */
package app.constants

object NotifyKeys {
    var banner = "banner"
    var messageDetail = "message_detail"
    var reminderNotify = "reminder_notify"
}
