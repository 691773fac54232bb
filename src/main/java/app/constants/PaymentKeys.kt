package app.constants

object PaymentKeys {
    /**
     * Two payment channel keys, each value equal to its property name.
     */
    val thirdWeb: String = "thirdWeb"
    val googlePay: String = "googlePay"
}
