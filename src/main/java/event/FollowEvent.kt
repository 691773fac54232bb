package event

/** Posted on RxBus under "FOLLOW_EVENT" after a follow or unfollow of [authorId] answers. */
class FollowEvent(val isFollow: Boolean, val msg: String, val authorId: String) {
    val isFollowed: Boolean get() = isFollow
    val followed: Boolean get() = isFollow
    val liked: Boolean get() = isFollow
    val udid: String get() = authorId
    val userId: String get() = authorId
}
