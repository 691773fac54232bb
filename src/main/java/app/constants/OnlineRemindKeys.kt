/*
 * A single string key for the online reminder feature.
 */
package app.constants

object OnlineRemindKeys {
    val onlineRemind: String = "onlineRemind"
}
