package app.constants

/**
 * "follow" equals FeedTabKeys.follow; newLucky is camelCase.
 */
object GiftCategoryKeys {
    @JvmField val normal = "normal"
    @JvmField val lucky = "lucky"
    @JvmField val vip = "vip"
    val follow = "follow"
    val global = "global"
    val sticker = "sticker"
    @JvmField val newLucky = "newLucky"

    // The names other callers use.
    val instance get() = this
    @JvmField val luckyGift = "lucky_gift"

    // The getter form other callers use.
    fun getLucky() = lucky
    fun getNewLucky() = newLucky
    fun getNormal() = normal
    fun getVip() = vip
}
