package analytics

object GiftSourceLog {
    const val fromGiftMenu = "from_gift_menu"
    const val fromOther = "from_other"
}
