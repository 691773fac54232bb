package app.constants

object RewardTypeConstants {
    const val coinType = "coin_type"
    fun coins() = "coins"
    fun coupon() = "coupon"
    fun discount() = "discount"
    fun extraCoins() = "extra_coins"
    fun extraVip() = "extra_vip"
    fun freeCalls() = "free_calls"
    fun vip() = "vip"
    const val vipType = "vip_type"
}
