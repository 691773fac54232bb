package app.constants

object PaymentKeys {
    /**
     * Two payment channel keys, each value equal to its property name.
     */
    @JvmField val thirdWeb: String = "thirdWeb"
    @JvmField val googlePay: String = "googlePay"

    // The getter form other callers use.
    fun getGooglePay() = googlePay
    fun getThirdWeb() = thirdWeb
}
