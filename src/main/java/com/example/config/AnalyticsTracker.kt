/*
 * Sends analytics events to Firebase Analytics from across the app, covering payments, first
 * purchases, sign-ups, logins, gifts, virtual-currency spending and video chats. It also reads
 * Firebase Dynamic Links when the app is launched. Each public method fills a new Bundle with
 * commerce keys such as value, currency and item_id. It then logs that Bundle under an event name
 * taken from FirebaseEvents or passed in by the caller. No state is kept between calls; the only
 * effect outside analytics is that handleDynamicLink writes the deferred referrer into
 * ApiManager.interceptor.
 */
package com.example.config

import analytics.FirebaseEvents
import analytics.SensorsLogReporter
import api.ApiManager
import api.RequestHeaderInterceptor
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.constants.RewardKeys
import com.example.config.model.SkuModel
import com.example.config.model.gift.GiftModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.tencent.bugly.crashreport.CrashReport

/**
 * Each method builds a fresh Bundle and fetches the FirebaseAnalytics instance through
 * ActivityViewManager.appContext, so that context must be set before any call.
 */
object AnalyticsTracker {
    /**
     * Log tag used only by the two dynamic-link callbacks; the other methods tag their logs with
     * the object's class name.
     */
    private const val TAG = "FirebaseUtil"

    /**
     * Logs the chat duration as value. Only the four listed videoType strings produce an event;
     * any other value returns without logging anything.
     */
    fun logVideoChat(time: String, videoType: String) {
        val bundle = Bundle()
        bundle.putString("value", time)
        bundle.putString("virtual_currency_name", "time")
        when (videoType) {
            "freeVideo", "freeZego" -> {
                FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
                    .logEvent(FirebaseEvents.freeVideoChat(), bundle)
            }

            "payVideo", "payZego" -> {
                FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
                    .logEvent(FirebaseEvents.payVideoChat(), bundle)
            }
        }
    }

    /**
     * Asks Firebase Dynamic Links to resolve any link carried in the intent. The listeners are
     * bound to the activity, so they are dropped if it stops before the task completes.
     */
    fun handleIntentLink(activity: Activity, intent: Intent) {
        // isEnabled always returns true, so this guard never stops the call as the code stands.
        if(!isEnabled()){
            return
        }
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(activity) { handleDynamicLink(it) }
            .addOnFailureListener(activity) { onDynamicLinkFailure(it) }
    }

    /**
     * A null sku still logs firstPay, with quantity as its only parameter. The price is written
     * under both price and value, and goodsId under both item_id and item_name.
     */
    fun logFirstPayWithSku(sku: SkuModel?) {
        val bundle = Bundle()
        sku?.let {
            bundle.putDouble("price", it.price)
            bundle.putDouble("value", it.price)
            bundle.putString("currency", "USD")
            bundle.putString("item_id", it.goodsId)
            bundle.putString("item_name", it.goodsId)
        }
        bundle.putInt("quantity", 1)
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
            .logEvent(FirebaseEvents.firstPay(), bundle)
        Logger.i(this::class.java.simpleName, "first pay")
    }

    /**
     * Purchase event
     */
    fun logPurchase(price: Double, id: String, orderId: String) {
        val bundle = Bundle()
        bundle.putDouble("price", price)
        bundle.putDouble("value", price)
        bundle.putString("currency", "USD")
        bundle.putString("item_id", id)
        bundle.putString("item_name", id)
        // The category comes from the cached SKU. If the id is not in BillingRepository.SkuCache,
        // the item_category key is left out rather than set to an empty value.
        val type = BillingRepository.SkuCache.getSku(id)?.type
        if (type != null) {
            bundle.putString("item_category", type)
        }
        bundle.putString("transaction_id", orderId)
        bundle.putInt("quantity", 1)
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
            .logEvent(FirebaseEvents.purchase(), bundle)
        Logger.i(this::class.java.simpleName, "pay")
    }

    /**
     * Logs the same purchase parameters once for each name in the comma-separated adsEventTitle;
     * for example, "a,b" fires events a and b. Names are not trimmed, so "a, b" logs a second
     * event named " b".
     */
    fun logPurchaseEvents(price: Double, id: String, orderId: String, adsEventTitle: String) {
        val list = adsEventTitle.split(",")
        if (list.isNotEmpty()) {
            for (event in list) {
                // Each event has its own try block. An exception while building or logging one
                // event is printed and sent to CrashReport, and the loop goes on to the next name.
                try {
                    val bundle = Bundle()
                    bundle.putDouble("price", price)
                    bundle.putDouble("value", price)
                    bundle.putString("currency", "USD")
                    bundle.putString("item_id", id)
                    bundle.putString("item_name", id)
                    val type = BillingRepository.SkuCache.getSku(id)?.type
                    if (type != null) {
                        bundle.putString("item_category", type)
                    }
                    bundle.putString("transaction_id", orderId)
                    bundle.putInt("quantity", 1)
                    FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
                        .logEvent(event, bundle)
                    Logger.i(this::class.java.simpleName, "pay $event")
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
        }
    }

    /**
     * Sign up event
     */
    fun logSignup(signupType: String) {
        val bundle = Bundle()
        bundle.putString("method", signupType)
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
            .logEvent(FirebaseEvents.signup(), bundle)
    }

    /**
     * Login event
     */
    fun logLogin(loginType: String) {
        val bundle = Bundle()
        bundle.putString("method", loginType)
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
            .logEvent(FirebaseEvents.login(), bundle)
    }

    /**
     * Gift send event
     */
    fun logGiftSent(gift: GiftModel) {
        val bundle = Bundle()
        bundle.putString("virtual_currency_name", "coins")
        bundle.putString("item_id", gift.id.toString())
        // Only free gifts and coin gifts are logged; a gift whose costType matches neither
        // RewardKeys constant produces no event. Here value is put as a string, not a number.
        if (RewardKeys.freeGift == gift.costType) {
            bundle.putString("value", "0")
            FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
                .logEvent(FirebaseEvents.giftSentFree(), bundle)
        } else if (RewardKeys.coins == gift.costType) {
            bundle.putString("value", gift.coins.toString())
            FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
                .logEvent(FirebaseEvents.giftSentCoins(), bundle)
        }
    }

    /**
     * Generic event whose name is chosen by the caller. The coins argument is passed through as a
     * string value and defaults to "0".
     */
    fun logEvent(msgType: String, coins: String = "0") {
        val bundle = Bundle()
        bundle.putString("virtual_currency_name", "coins")
        bundle.putString("value", coins)
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext)
            .logEvent(msgType, bundle)
    }

    fun logGiftSpend(value: Int) {
        val bundle = Bundle()
        val v: Double = value.toDouble()
        // Coins are divided by 100 to get the USD value; for example, 250 coins logs 2.5.
        val valueUSD = v / 100
        bundle.putDouble("value", valueUSD)
        bundle.putString("currency", "USD")
        bundle.putString("virtual_currency_name", "coins")
        bundle.putString("item_name", "gift")
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext).logEvent(FirebaseEvents.spendCurrency(), bundle)
        Logger.i(this::class.java.simpleName, "giftSpendVirtualCurrency value:$valueUSD")
    }

    fun logFirstPay(amount: Double, id: String) {
        val bundle = Bundle()
        bundle.putDouble("price", amount)
        bundle.putDouble("value", amount)
        bundle.putString("currency", "USD")
        bundle.putString("item_id", id)
        bundle.putString("item_name", id)
        bundle.putInt("quantity", 1)
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext).logEvent(FirebaseEvents.firstPay(), bundle)
        Logger.i(this::class.java.simpleName, "first pay")
    }

    fun logVideoChatSpend(){
        val bundle = Bundle()
        // Fixed amount: 80.0 / 100 logs 0.8 as the value on every call, whatever the length of the
        // chat.
        val price = 80.0
        val valueUSD = price / 100
        bundle.putDouble("value", valueUSD)
        bundle.putString("currency", "USD")
        bundle.putString("virtual_currency_name", "minutes")
        bundle.putString("item_name", "videoChat")
        FirebaseAnalytics.getInstance(ActivityViewManager.appContext).logEvent(FirebaseEvents.spendCurrency(), bundle)
        Logger.i(this::class.java.simpleName, "videoChatSpendVirtualCurrency Spend")
    }

    // Does nothing.
    fun reportSkuEvent(sku: SkuModel?, eventName: String){
    }

    fun isEnabled(): Boolean {
        return true
    }

    // Does nothing.
    fun reportSkuEventAlt(sku: SkuModel?, eventName: String){
    }

    private fun onDynamicLinkFailure(e: Exception) {
        Logger.e(TAG, "getDynamicLink:onFailure", e)
    }

    /**
     * Runs when the link resolves successfully. A null result, meaning the intent carried no link,
     * just logs null.
     */
    private fun handleDynamicLink(dynamicLinks: PendingDynamicLinkData?) {
        val data: Any?
        if (dynamicLinks == null) {
            data = null
        }else{
            val deepLink = dynamicLinks.link
            // A missing link or missing query parameter stores an empty string. If
            // ApiManager.interceptor is null, nothing is stored.
            ApiManager.interceptor?.deferredReferrer = deepLink?.getQueryParameter(RequestHeaderInterceptor.DEFERRED_REFERRER_KEY) ?: ""
            Logger.i(TAG, "success ${ApiManager.interceptor?.deferredReferrer}")
            // This check is null-safe. With no interceptor the comparison is false, so the
            // deep-link launch is reported only when a non-empty referrer was actually stored.
            if (ApiManager.interceptor?.deferredReferrer?.isNotEmpty() == true){
                SensorsLogReporter.reportDeepLinkLaunch()
            }
            data = deepLink
        }
        Logger.i(TAG, "success $data")
    }
}
