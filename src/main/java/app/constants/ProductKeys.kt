package app.constants

object ProductKeys {
    /**
     * Values are capitalised, such as "Coins", unlike the lowercase RewardKeys.coins.
     */
    @JvmField val coins: String = "Coins"
    val guard: String = "Guard"
    @JvmField val vip: String = "VIP"
    val imProductWindow: String = "IMProductWindow"

    // The names other callers use.
    val instance get() = this
    @JvmField val coinsType = "coins_type"
    @JvmField val vipAction = "vip_action"
    @JvmField val vipId = "vip_id"

    // The getter form other callers use.
    fun getCoins() = coins
    fun getVip() = vip
}
