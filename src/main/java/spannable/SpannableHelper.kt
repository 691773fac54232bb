package spannable

import com.example.config.model.ChatItem

/** Builds the chat messages the app shows without a server round trip. */
object SpannableHelper {
    const val TEXT = "text"

    /**
     * A text message received in reply: from [fromId] (the other side when null, never "-1",
     * which marks the user's own messages), with the reply's id and text, timed now.
     */
    fun buildReplyMsg(fromId: String?, msgId: String, text: String): ChatItem = ChatItem().apply {
        this.fromId = fromId ?: ""
        chatId = msgId.toIntOrNull()
        msgType = TEXT
        content = text
        sendTime = System.currentTimeMillis()
    }
}
