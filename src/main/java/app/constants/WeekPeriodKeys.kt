package app.constants

/**
 * "normal" also appears in GiftCategoryKeys and UserTypeKeys.
 */
object WeekPeriodKeys {
    val firstWeekHalf = "firstWeekHalf"
    val normal = "normal"

    // The names other callers use.
    val instance get() = this
}
