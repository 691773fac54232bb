/*
 * String keys for pricing kinds; the none value is private here.
 */
package app.constants

object DiscountKeys {
    private val none: String = "none"
    val normal: String = "normal"
    val discount: String = "discount"
    val free: String = "free"
}
