package app.constants

object GiftSources {
    const val giftMenu = "gift_menu"
    const val giftSource = "gift_source"
    const val store = "store"
}
