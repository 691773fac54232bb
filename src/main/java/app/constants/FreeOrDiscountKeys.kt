package app.constants

object FreeOrDiscountKeys {
    /**
     * Three keys share the freeOrDiscount prefix, and each value equals its property name.
     */
    val freeOrDiscountData: String = "freeOrDiscountData"
    val freeOrDiscountType: String = "freeOrDiscountType"
    val freeOrDiscountId: String = "freeOrDiscountId"
}
