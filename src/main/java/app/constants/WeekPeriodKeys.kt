package app.constants

/**
 * "normal" also appears in GiftCategoryKeys and UserTypeKeys.
 */
object WeekPeriodKeys {
    @JvmField val firstWeekHalf = "firstWeekHalf"
    val normal = "normal"

    // The names other callers use.
    val instance get() = this

    // The getter form other callers use.
    fun getFirstWeekHalf() = firstWeekHalf
}
