package app.constants

object SentinelCodes {
    /**
     * These values are negative, so they never equal a zero-or-positive count or index.
     */
    val negativeOne = -1
    val negativeTwo = -2

    // The names other callers use.
    /** The add-coins page's type when its Intent names none (an int extra). */
    @JvmField val TXT_TYPE = -1
}
