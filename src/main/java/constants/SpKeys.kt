package constants

object SpKeys {
    const val closeChatTip = "close_chat_tip"
    fun enteredHomeKey() = "entered_home"
    fun loggedInKey() = "logged_in"
    fun reportedAuthorsKey() = "reported_authors"
}
