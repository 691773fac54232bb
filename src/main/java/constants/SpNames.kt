package constants

object SpNames {
    fun getChatSpName() = "chat_sp_name"
}
