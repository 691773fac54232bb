package analytics

object RoleTypes {
    const val chatUser = "chat_user"
}
