package app.constants

/**
 * PascalCase values apart from "luckyGiftWindow".
 */
object PaywallKeys {
    val all = "All"
    val freeCalls = "FreeCalls"
    val discountCalls = "DiscountCalls"
    val coupon = "Coupon"
    val extraCoins = "ExtraCoins"
    val extraVip = "ExtraVip"
    val reward = "Reward"
    val quiz = "Quiz"
    val luckyGiftWindow = "luckyGiftWindow"
}
