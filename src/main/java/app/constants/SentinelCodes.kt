package app.constants

object SentinelCodes {
    /**
     * These values are negative, so they never equal a zero-or-positive count or index.
     */
    val negativeOne = -1
    val negativeTwo = -2
}
