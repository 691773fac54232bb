package analytics

import org.json.JSONObject

/** Reports a completed purchase with its order id. */
object EventTrackerA {
    fun trackPurchase(price: Any?, orderId: String) {
        AnalyticsManager.instance.reportEvent(PURCHASE,
            JSONObject().put("price", price?.toString() ?: "").put("order_id", orderId))
    }

    const val PURCHASE = "purchase"
}
