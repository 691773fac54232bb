package app.constants

/**
 * "normal" also appears in GiftCategoryKeys and UserTypeKeys.
 */
object WeekPeriodKeys {
    val firstWeekHalf = "firstWeekHalf"
    val normal = "normal"
}
