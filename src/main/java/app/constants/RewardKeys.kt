package app.constants

object RewardKeys {
    /**
     * The lowercase "coins" differs from ProductKeys.coins, whose value is "Coins".
     */
    val coins: String = "coins"
    val freeGift: String = "freeGift"
}
