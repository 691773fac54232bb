package app.constants

object SentinelCodes {
    /**
     * These values are negative, so they never equal a zero-or-positive count or index.
     */
    val negativeOne = -1
    val negativeTwo = -2

    // The names other callers use.
    @JvmField val TXT_TYPE = "txt_type"
}
