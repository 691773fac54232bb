package app.constants

/**
 * "follow" equals FeedTabKeys.follow; newLucky is camelCase.
 */
object GiftCategoryKeys {
    val normal = "normal"
    val lucky = "lucky"
    val vip = "vip"
    val follow = "follow"
    val global = "global"
    val sticker = "sticker"
    val newLucky = "newLucky"

    // The names other callers use.
    val instance get() = this
    @JvmField val luckyGift = "lucky_gift"
}
