/*
 * Lists six live status strings, from "none" through "pk" and "chat".
 */
package app.constants

object LiveStatusKeys {
    val none = "none"
    val roomLive = "roomLive"
    val matchLive = "matchLive"
    val live = "live"
    val pk = "pk"
    val chat = "chat"
}
