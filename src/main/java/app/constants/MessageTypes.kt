package app.constants

object MessageTypes {
    fun getAskForGift() = "ask_for_gift"
    fun getGift() = "gift"
    fun getLuckyGiftAward() = "lucky_gift_award"
    const val gift = "gift"
}
