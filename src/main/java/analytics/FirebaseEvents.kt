package analytics

object FirebaseEvents {
    fun firstPay() = "first_pay"
    fun freeVideoChat() = "free_video_chat"
    fun giftSentCoins() = "gift_sent_coins"
    fun giftSentFree() = "gift_sent_free"
    fun login() = "login"
    fun payVideoChat() = "pay_video_chat"
    fun purchase() = "purchase"
    fun signup() = "signup"
    fun spendCurrency() = "spend_currency"
}
