/*
 * Argument keys for passing live data and further live content.
 */
package app.constants

object LiveArgKeys {
    val argLiveData: String = "ARG_LIVE_DATA"
    val argLiveMore: String = "ARG_LIVE_MORE"
}
