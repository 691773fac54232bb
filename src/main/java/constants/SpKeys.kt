package constants

object SpKeys {
    const val closeChatTip = "close_chat_tip"
    fun reportedAuthorsKey() = "reported_authors"
}
