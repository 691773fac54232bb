package app.constants

/**
 * "live" and "chat" recur in LiveStatusKeys.
 */
object ContentTypeKeys {
    val author = "author"
    @JvmField val chat = "chat"
    val live = "live"

    // The names other callers use.
    val instance get() = this

    // The getter form other callers use.
    fun getChat() = chat
}
