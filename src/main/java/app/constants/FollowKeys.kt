/*
 * String keys for the follow and video call kinds; none is private.
 */
package app.constants

object FollowKeys {
    private val none: String = "none"
    val follow: String = "follow"
    val videoCall: String = "videoCall"
}
