/*
 * Holds a single "expired" string, the same value CouponStatusKeys.expired holds.
 */
package app.constants

object ExpiredKeys {
    val expired = "expired"
}
