package app.constants

object RewardType {
    fun getCoins() = "coins"
    fun getDiscount() = "discount"
    fun getExtraCoins() = "extra_coins"
    fun getFreeCall() = "free_call"
    fun getFreeGift() = "free_gift"
    const val primary = "primary"
    const val secondary = "secondary"
    const val tertiary = "tertiary"

    // The names other callers use.
    val instance get() = this
}
