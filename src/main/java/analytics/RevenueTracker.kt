package analytics

import org.json.JSONObject

/** Reports a completed purchase's revenue. */
object RevenueTracker {
    fun trackPurchase(price: Any?) {
        AnalyticsManager.instance.reportEvent(PURCHASE_REVENUE, JSONObject().put("price", price?.toString() ?: ""))
    }

    const val PURCHASE_REVENUE = "purchase_revenue"
}
