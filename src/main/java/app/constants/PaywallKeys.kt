/*
 * Names paywall offer types as capitalised strings, plus snake_case card keys exposed to Java.
 */
package app.constants

object PaywallKeys {
    /**
     * The All field below aliases this, so both read "All".
     */
    val all = "All"
    val freeCalls = "FreeCalls"
    val discountCalls = "DiscountCalls"
    val coupon = "Coupon"
    val extraCoins = "ExtraCoins"
    val extraVip = "ExtraVip"
    val reward = "Reward"
    val quiz = "Quiz"
    val luckyGiftWindow = "luckyGiftWindow"

    // The names other callers use.
    @JvmField val All = all
    val instance get() = this
    @JvmField val discountCard = "discount_card"
    @JvmField val freeCard = "free_card"
}
