/*
 * String keys for passing free-or-discount data, its type and its id.
 */
package app.constants

object FreeOrDiscountKeys {
    val freeOrDiscountData: String = "freeOrDiscountData"
    val freeOrDiscountType: String = "freeOrDiscountType"
    val freeOrDiscountId: String = "freeOrDiscountId"

    // The names other callers use.
    @JvmField val FreeOrDiscountType = freeOrDiscountType
    @JvmField val FreeOrDiscountId = freeOrDiscountId
    @JvmField val FreeOrDiscountData = freeOrDiscountData
}
