/*
 * Callback contract for load completion, retry requests and a page count.
 */
package lover.heart.date.sweet.sweetdate.meet.show

interface VideoListCallback {
    fun onLoadComplete()
    fun onRetry()
    val pageCount: Int
}
