/*
 * String keys naming screens and pages where content is shown.
 */
package app.constants

object FragmentKeys {
    /**
     * Capitalization differs between entries and must stay exactly as written, because strings
     * that differ only in case do not compare equal.
     */
    val recommendFragment: String = "RecommendFragment"
    val profile: String = "profile"
    val chatListFragment: String = "ChatListFragment"
    val notification: String = "Notification"
    val liveRoomActivity: String = "LiveRoomActivity"
    val liveNotify: String = "liveNotify"
    val recommendLiveFragment: String = "RecommendLiveFragment"
    val recommendMultLiveFragment: String = "RecommendMultLiveFragment"
    val recommendLikeFragment: String = "RecommendLikeFragment"

    // The names other callers use.
    val instance get() = this
}
