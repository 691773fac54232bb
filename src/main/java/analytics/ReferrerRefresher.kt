package analytics

import org.json.JSONObject

/** Told when the install referrer or deep link changes, so the events after it carry the new one. */
object ReferrerRefresher {
    val instance get() = this

    fun refresh() {
        AnalyticsManager.instance.reportEvent(REFERRER_REFRESH, JSONObject())
    }

    const val REFERRER_REFRESH = "referrer_refresh"
}
