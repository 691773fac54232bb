package analytics

object ChatEventNames {
    const val chatEvent = "chat_event"
    const val giftEvent = "gift_event"
    const val limitEvent = "limit_event"
}
