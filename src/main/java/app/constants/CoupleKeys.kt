/*
 * Groups couple-related keys; bestCouple alone holds a spaced, capitalised value.
 */
package app.constants

object CoupleKeys {
    val girl = "girl"
    val cp = "cp"
    val boy = "boy"
    val bestCouple = "Best Couple"
    val newGirls = "newGirls"
}
