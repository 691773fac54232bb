/*
 * Holds mutable page name strings; messageDetail starts equal to NotifyKeys.messageDetail.
 */
package app.constants

object PageNameKeys {
    var assistList = "assist_list"
    var duringCall = "during_call"
    var messageDetail = "message_detail"
}
