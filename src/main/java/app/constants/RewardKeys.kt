package app.constants

object RewardKeys {
    /**
     * The lowercase "coins" differs from ProductKeys.coins, whose value is "Coins".
     */
    @JvmField val coins: String = "coins"
    @JvmField val freeGift: String = "freeGift"

    // The names other callers use.
    @JvmField val Coins = coins
    val instance get() = this
    @JvmField val FreeGift = freeGift

    // The getter form other callers use.
    fun getCoins() = coins
    fun getFreeGift() = freeGift
}
