package analytics

object PageNames {
    const val authorDetail = "author_detail"
    fun authorPage() = "author_page"
    const val chat = "chat"
    fun chatPage() = "chat_page"
    const val giftPopup = "gift_popup"
    fun meetPage() = "meet_page"
    fun rechargePage() = "recharge_page"
    const val show = "show"
}
