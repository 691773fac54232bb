package app.constants

object RewardKeys {
    /**
     * The lowercase "coins" differs from ProductKeys.coins, whose value is "Coins".
     */
    val coins: String = "coins"
    val freeGift: String = "freeGift"

    // The names other callers use.
    @JvmField val Coins = coins
    val instance get() = this
    @JvmField val FreeGift = freeGift
}
