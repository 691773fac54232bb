package app.constants

/**
 * camelCase values, unlike the snake_case keys in LiveFeatureKeys.
 */
object GiftMenuKeys {
    @JvmField val giftMenu = "giftMenu"
    val luckyLamp = "luckyLamp"
    val newLuckyGift = "newLuckyGift"

    // The names other callers use.
    val instance get() = this
    @JvmField val luckyGift = "lucky_gift"
    @JvmField val lubo = "lubo"

    // The getter form other callers use.
    fun getGiftMenu() = giftMenu
}
