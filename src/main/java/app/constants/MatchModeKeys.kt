/*
 * Names match modes; the two video modes are capitalised, the swipe ones are not.
 */
package app.constants

object MatchModeKeys {
    val videoChat = "VideoChat"
    val videoMatch = "VideoMatch"
    val swipe = "swipe"
    val swipe3 = "swipe3"
}
