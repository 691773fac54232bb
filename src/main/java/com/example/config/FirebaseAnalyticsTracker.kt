package com.example.config

import android.app.Activity
import android.content.Intent
import analytics.EventReporter
import com.example.config.model.SkuModel
import com.example.config.model.gift.GiftModel
import org.json.JSONObject

/**
 * The marketing events (login, sign-up, purchases, gifts, calls). Firebase Analytics is not part
 * of this build: each event goes to the app's own analytics, [EventReporter], by its Firebase name.
 */
object FirebaseAnalyticsTracker {
    private fun log(name: String, vararg params: Pair<String, Any?>) {
        val data = JSONObject()
        for ((k, v) in params) data.put(k, v ?: "")
        EventReporter.getInstance().reportEvent(name, data)
    }

    @JvmStatic fun logEvent(name: String) = log(name)
    @JvmStatic fun logEvent(name: String, value: String?) = log(name, "value" to value)
    @JvmStatic fun logLogin(method: String) = log("login", "method" to method)
    @JvmStatic fun logSignUp(method: String) = log("sign_up", "method" to method)
    @JvmStatic fun logGiftSent(gift: GiftModel?) =
        log("send_gift", "item_id" to gift?.id, "item_name" to gift?.name, "value" to gift?.coins)
    @JvmStatic fun logGiftSpend(coins: Int) = log("spend_virtual_currency", "item_name" to "gift", "value" to coins)
    @JvmStatic fun logVideoChatSpend() = log("spend_virtual_currency", "item_name" to "video_chat")
    @JvmStatic fun logVideoChat(seconds: String, type: String?) = log("video_chat", "duration" to seconds, "type" to type)
    @JvmStatic fun logPurchase(price: Double, goodsId: String?, orderId: String) =
        log("purchase", "value" to price, "currency" to "USD", "item_id" to goodsId, "transaction_id" to orderId)
    @JvmStatic fun logAdsPurchase(price: Double, goodsId: String?, orderId: String, title: String?) =
        log("ads_purchase", "value" to price, "item_id" to goodsId, "transaction_id" to orderId, "title" to title)
    @JvmStatic fun logFirstPurchase(sku: SkuModel?) = log("first_purchase", "item_id" to sku?.goodsId, "value" to sku?.price)
    /** A step of buying a product, e.g. "start_callback" when the store's answer comes back. */
    @JvmStatic fun logPurchaseEvent(sku: SkuModel?, step: String) =
        log("purchase_step", "item_id" to sku?.goodsId, "type" to sku?.type, "step" to step)

    /** The dynamic link the activity was opened with goes to [AnalyticsTracker], which reads it. */
    @JvmStatic
    fun handleIntentLink(activity: Activity, intent: Intent?) {
        AnalyticsTracker.handleIntentLink(activity, intent ?: return)
    }
}
