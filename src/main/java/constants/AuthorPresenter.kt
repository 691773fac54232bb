package constants

object AuthorPresenter {
    fun getChatSpName() = "chat_sp_name"
}
