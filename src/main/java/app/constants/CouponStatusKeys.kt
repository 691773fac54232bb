/*
 * Lists coupon status strings: available, used and expired, all lowercase.
 */
package app.constants

object CouponStatusKeys {
    val available = "available"
    val used = "used"
    val expired = "expired"
}
