/*
 * String keys naming shop items and rewards, such as discount and free call cards, extra or weekly
 * coins, free gifts, and avatar and message frames.
 */
package app.constants

object ShopItemKeys {
    val callDiscountCard: String = "callDiscountCard"
    val extraCoinCard: String = "extraCoinCard"
    val freeCallCards: String = "freeCallCards"
    val orderExtraCoins: String = "orderExtraCoins"
    val weekFreeCoins: String = "weekFreeCoins"
    val freeGifts: String = "freeGifts"
    val threesomeCall: String = "threesomeCall"
    val CGAssist: String = "CGAssist"
    val messageFrame: String = "messageFrame"
    val entryEffects: String = "entryEffects"
    val avatarFrame: String = "avatarFrame"
    val upgradeAward: String = "upgradeAward"

    // The names other callers use.
    val instance get() = this
    @JvmField val cGAssist = CGAssist
}
