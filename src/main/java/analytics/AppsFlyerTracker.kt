package analytics

import org.json.JSONObject

/** Reports a completed purchase with its order and product ids for attribution. */
object AppsFlyerTracker {
    fun trackPurchase(price: Any?, orderId: String, goodsId: String?) {
        AnalyticsManager.instance.reportEvent(PURCHASE_ATTRIBUTION,
            JSONObject().put("price", price?.toString() ?: "").put("order_id", orderId).put("goods_id", goodsId ?: ""))
    }

    const val PURCHASE_ATTRIBUTION = "af_purchase"
}
