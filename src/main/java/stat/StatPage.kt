package stat

object StatPage {
    fun authorDetail() = "author_detail"
    fun authorInfo() = "author_info"
    fun swipeCard() = "swipe_card"
    fun videoCall() = "video_call"
}
