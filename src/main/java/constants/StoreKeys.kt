package constants

object StoreKeys {
    const val recentChat = "recent_chat"
}
