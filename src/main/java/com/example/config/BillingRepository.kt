/*
 * Runs Google Play Billing for the app: it connects a BillingClient, loads product details for
 * each catalogue group, starts purchases and turns the results into credits, listener callbacks
 * and analytics events. A purchase goes from startPurchase, startPurchaseFlow, purchaseById or
 * purchaseSku through a product query to launchBillingFlow. Play then calls onPurchasesUpdated,
 * which dedupes by order id and moves the batch to an IO coroutine. There each signature is
 * verified, then the purchase is acknowledged or consumed, and a successful result reaches the
 * listener and the trackers. The companion object holds buy state and loaded products shared by
 * every instance: the current listener, last buy id and time, seen order ids and product lists.
 * Context setters such as setAuthorId and setBuyReason must run before a purchase starts so that
 * the events carry those values.
 */
package com.example.config

import android.app.Activity
import android.util.ArrayMap
import analytics.AppsFlyerTracker
import analytics.EventReporter
import analytics.EventTrackerA
import analytics.LogKeys
import analytics.RevenueTracker
import analytics.SensorsLogReporter
import api.ApiManager
import app.constants.PreferenceKeyNames
import app.constants.VideoSourceKeys
import app.constants.VideoTypeKeys
import app.constants.WeekPeriodKeys
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.AllCardList
import com.example.config.model.PurchaseDataModel
import com.example.config.model.PurchaseRecordDao
import com.example.config.model.SkuModel
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus
import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import security.SignatureVerifier

/**
 * Acts as both the purchases listener and the connection listener: initBillingClient registers it
 * with setListener(this), and connectToPlayBillingService passes it to startConnection. pageUrl is
 * attached to every event this instance reports.
 */
class BillingRepository(buyCallBack: BuyListener, pageUrl: String) : PurchasesUpdatedListener, BillingClientStateListener {

    @Volatile
    private var billingClient: BillingClient? = null
    /**
     * Gates only the failure callback in reportPurchaseFailed; purchaseCoroutine calls
     * onPurchaseSuccess whatever this flag holds.
     */
    private var callbackEnabled: Boolean = false
    /**
     * Reported under LogKeys.userTokenKey() in success and failure events; keeps the
     * VideoSourceKeys default until setUserToken runs.
     */
    private var userToken: String = VideoSourceKeys.other
    /**
     * Listener owned by this instance. It is copied into the shared companion buyCallBack only
     * when a purchase starts, so results handled by any instance reach whichever instance started
     * the most recent purchase.
     */
    private var buyCallBackInstance: BuyListener?
    // Placeholder until the first billing response arrives
    private var responseCode = -1111
    /**
     * One counter shared by the SERVICE_DISCONNECTED branches of onPurchasesUpdated,
     * handleAcknowledgeResult and handleConsumableResult; once it reaches 3, those branches report
     * a failure instead of retrying.
     */
    private var retryCount = 0
    /**
     * Set when a purchase starts. onBillingSetupFinished passes it as the callBack flag, so a
     * setup failure notifies the listener only after a purchase has been attempted.
     */
    private var isBuyingInProgress = false
    private var pageUrl: String
    private var purchaseRecordDao: PurchaseRecordDao =
        GreenDaoManager.getInstance().getmDaoSession().purchaseRecordDao

    /**
     * Copied into the companion authorIdStr at each purchase start; events and
     * ApiManager.reportPay read that copy, not this field.
     */
    private var authorId: String = ""
    private var authorCountry: String = ""
    /** The pay level the buy popup was opened at ("-1": none); logged with the purchase. */
    var payLevel: String = "-1"

    private var chatId: String = "-1"
    /**
     * Logged as source_channel in purchase and product-information events.
     */
    private var buyReason: String = ""
    private var appChannel: String = ""

    /**
     * The constructor listener becomes the instance default, and setBuyCallBack can replace it
     * before the next purchase start.
     */
    init {
        this.buyCallBackInstance = buyCallBack
        this.pageUrl = pageUrl
    }

    /**
     * Receives purchase outcomes. onPurchaseSuccess is called from an IO coroutine, so any UI work
     * inside it must be posted to the main thread.
     */
    interface BuyListener {
        fun onPurchaseSuccess(
            purchase: Purchase,
            sku: SkuModel,
            orderNum: Int
        )

        /**
         * msg is readable text built from the billing response and debug message; code is the
         * BillingResponseCode, or the stored responseCode on the early BILLING_UNAVAILABLE exit.
         */
        fun onPurchaseFailed(msg: String, code: Int)

        fun onPurchaseRecorded(sku: SkuModel, isSuccess: Boolean, data: PurchaseDataModel)
    }

    /**
     * Process-wide lookup from goodsId to SkuModel, filled by the list setters and read through
     * findSkuModel. The subVipList setter clears the shared map, so it must be assigned before the
     * other lists or their ids stop resolving. When two lists share a goodsId, the list assigned
     * last wins.
     */
    object SkuCache {
        val coinsType = "Coins"
        val vipType = "VIP"
        val guardType = "Guard"
        /**
         * Assigning a new list drops every cached id, including ids that came from vipList,
         * coinList and guardList.
         */
        var subVipList: ArrayList<SkuModel> = ArrayList<SkuModel>()
            set(value) {
                field = value
                // Replacing the subscription list rebuilds the lookup map
                skuMap.clear()
                subVipList.forEach { skuMap[it.goodsId] = it }
            }

        /**
         * Adds entries without clearing, so ids from an earlier vipList still resolve after it is
         * replaced.
         */
        var vipList: ArrayList<SkuModel> = ArrayList<SkuModel>()
            set(value) {
                field = value
                vipList.forEach { skuMap[it.goodsId] = it }
            }

        /**
         * The map is filled before the field is set; the end state matches the other setters.
         */
        var coinList: ArrayList<SkuModel> = ArrayList<SkuModel>()
            set(value) {
                value.forEach {
                    skuMap[it.goodsId] = it
                }
                field = value
            }

        var guardList: ArrayList<SkuModel> = ArrayList<SkuModel>()
            set(value) {
                field = value
                guardList.forEach {
                    skuMap[it.goodsId] = it
                }
            }

        /**
         * Keyed by goodsId; only the list setters write to it.
         */
        private var skuMap: ArrayMap<String, SkuModel> = ArrayMap()

        /**
         * Returns null for an unknown id, which makes purchaseById fall back to an in-app product
         * and makes purchaseCoroutine skip the success callback.
         */
        fun getSku(id: String): SkuModel? = skuMap[id]
    }

    fun setUserToken(token: String) {
        userToken = token
    }

    interface BuyCallBack : Serializable {
        fun buyFailed(msg: String)

        fun buySuccess(orderNum: Int)
    }

    /**
     * Must be true for onPurchaseFailed to fire; failure events are still logged while it is
     * false.
     */
    fun setCallbackEnabled(enabled: Boolean) {
        callbackEnabled = enabled
    }

    /**
     * Does nothing while a connected client exists. Otherwise it builds a client if needed and
     * starts connecting; the result arrives later in onBillingSetupFinished, which then loads
     * owned purchases and products.
     */
    fun startDataSourceConnections() {
        Logger.d(TAG, "startDataSourceConnections")
        if (billingClient != null && billingClient!!.isReady) {
            return
        }
        initBillingClient()
    }

    /**
     * Notifies the shared listener only when both callBack and callbackEnabled are true, then logs
     * a PURCHASE_POP event with task_result failed. external fills library, projectType fills
     * project_type, and taskAction names the failing stage. Because the listener lives in the
     * companion, it is null until some purchase has started, so earlier failures are logged but
     * reach no one.
     */
    private fun reportPurchaseFailed(
        msg: String,
        projectType: String,
        external: String,
        failReason: String,
        taskAction: String,
        responseCode: Int,
        callBack: Boolean = true
    ) {
        if (callBack && callbackEnabled) {
            buyCallBack?.onPurchaseFailed(msg, responseCode)
        }
        // Any exception while filling the JSON is caught and printed, and the event is then not
        // reported.
        JSONObject().apply {
            try {
                put("task_result", "failed")
                put("library", external)
                put("fail_reason", failReason)
                put("task_action", taskAction)
                put("page_url", pageUrl)
                put("author_id_str", authorIdStr)
                put("source_channel", buyReason)
                put("project_type", projectType)
                put("recharge_channels", "Google Pay")
                put("payment_id", "")
                put("msg", CommonConfig.getInstance().getMsg())
                put(LogKeys.userTokenKey(), userToken)
                put(LogKeys.appChannelKey(), appChannel)
                put(LogKeys.authorCountryKey(), authorCountry)
                put("pay_level", payLevel)
                put(LogKeys.primaryPropertyKey(), SensorsLogReporter.getPrimaryEventProperty())
                put(LogKeys.secondaryPropertyKey(), SensorsLogReporter.getSecondaryEventProperty())
                EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.PURCHASE_POP, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Re-reads everything the user owns and sends each batch through the same verify, acknowledge
     * and consume path as a new purchase. An unconsumed in-app item left by an interrupted flow is
     * therefore consumed here and credited through the success callback.
     */
    fun queryPurchasesAsync() {
        Logger.d(TAG, "queryPurchasesAsync called")
        val purchasesResult =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()

        // Both result sets pass true, so each batch also refreshes PayUtils's subscribed list. The
        // two callbacks may complete in either order.
        billingClient?.queryPurchasesAsync(purchasesResult) { _, purchasesList ->
            val purchases = HashSet<Purchase>()
            purchases.addAll(purchasesList)
            processPurchases(purchases, true)
            Logger.d(TAG, "queryPurchasesAsync INAPP results: ${purchasesList.size}")
        }
        // The first call can return false while the client is disconnected, and then the
        // subscription query is skipped for this pass.
        if (isSubscriptionSupported()) {
            val subsPurchasesResult =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()
            billingClient?.queryPurchasesAsync(subsPurchasesResult) { _, purchasesList ->
                val purchases = HashSet<Purchase>()
                purchases.addAll(purchasesList)
                processPurchases(purchases, true)
                Logger.d(TAG, "queryPurchasesAsync SUBS results: ${purchasesList.size}")
            }
        }
    }

    /**
     * Records the shared buy state, then makes sure a client exists before querying the product.
     * startConnection is asynchronous, so a client built by this call is normally not ready yet
     * and the product query is skipped. Only a call made while already connected goes on to the
     * billing flow.
     */
    fun startPurchaseFlow(
        id: String,
        skuType: String,
        msgType: String,
        isSubscriptionBuy: Boolean
    ) {
        CommonConfig.getInstance().setMsgType(msgType)
        authorIdStr = authorId
        buyCallBack = buyCallBackInstance
        buyId = id
        isBuyingInProgress = true
        Companion.isSubscriptionBuy = isSubscriptionBuy
        // responseCode holds the last code from setup or any product query, so one
        // BILLING_UNAVAILABLE answer blocks every later start until a newer response overwrites
        // it.
        if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            reportPurchaseFailed(
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                responseCode,
                true
            )
            return
        }
        // A client that is not ready is dropped and rebuilt
        if (billingClient != null) {
            if (!billingClient!!.isReady) {
                billingClient = null
                initBillingClient()
            }
        } else {
            billingClient = null
            initBillingClient()
        }
        // Only a ready client sends the product query; its callback, onProductDetailsForPurchase,
        // launches the purchase screen.
        if (billingClient?.isReady!!) {
            querySkuDetailsAsyncForPurchase(skuType, listOf<String>(id))
        }
        // Stamped even when no flow launched; isBuying measures from this time, and
        // onPurchasesUpdated resets it to 0.
        lastBuyTime = System.currentTimeMillis()
    }

    /**
     * Takes the product type from the cached SkuModel. An id missing from SkuCache is bought as
     * INAPP, and isSubscription is passed on separately without affecting the type.
     */
    fun purchaseById(
        id: String,
        msgType: String = VideoTypeKeys.other,
        isSubscription: Boolean = false
    ) {
        val sku = findSkuModel(id)
        val skuType = if (sku != null && sku.ifSubScribe) {
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }
        startPurchaseFlow(id, skuType, msgType, isSubscription)
    }

    /**
     * Reads ifSubScribe from the given SkuModel directly, so this works even for products that
     * were never put into SkuCache.
     */
    fun purchaseSku(
        sku: SkuModel,
        msgType: String = VideoTypeKeys.other,
        isSubscription: Boolean = false
    ) {
        if (sku.ifSubScribe) {
            startPurchase(sku.goodsId, BillingClient.ProductType.SUBS, msgType, isSubscription)
        } else {
            startPurchase(sku.goodsId, msgType = msgType, isSubscriptionBuy = isSubscription)
        }
    }

    /**
     * Runs the same steps as startPurchaseFlow with INAPP as the default type. The same readiness
     * rule applies: a client rebuilt here is not yet connected, so no query is sent on this call.
     */
    fun startPurchase(
        id: String,
        skuType: String = BillingClient.ProductType.INAPP,
        msgType: String = VideoTypeKeys.other,
        isSubscriptionBuy: Boolean = false
    ) {
        CommonConfig.getInstance().setMsgType(msgType)
        authorIdStr = authorId
        buyCallBack = buyCallBackInstance
        buyId = id
        isBuyingInProgress = true
        Companion.isSubscriptionBuy = isSubscriptionBuy
        if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            reportPurchaseFailed(
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                "BILLING_UNAVAILABLE",
                responseCode,
                true
            )
            return
        }
        if (billingClient != null) {
            if (!billingClient!!.isReady) {
                billingClient = null
                initBillingClient()
            }
        } else {
            billingClient = null
            initBillingClient()
        }
        if (billingClient?.isReady!!) {
            querySkuDetailsAsyncForPurchase(skuType, listOf<String>(id))
        }
        lastBuyTime = System.currentTimeMillis()
    }

    /**
     * Marks the user as paid, sends revenue to each tracker and logs the PURCHASE_POP success
     * event. purchaseCoroutine calls it with purchaseData null and orderNum empty, so in that path
     * the ads event is skipped, first-purchase status comes only from the stored flag and income
     * is the regular price.
     */
    private fun logPurchaseEvents(
        sku: SkuModel?,
        purchase: Purchase,
        purchaseData: PurchaseDataModel?,
        orderNum: String
    ) {
        Logger.i(TAG, "purchaseSuccessLog purchaseData?.orderNum:${purchaseData?.orderNum ?: 0}")
        // The paid flag is written to preferences only on the first change, and it is never
        // cleared here.
        if (!SensorsLogSender.isPaidUser()) {
            SensorsLogSender.setPaidUser(true)
            PreferenceStore.getDefault().putBoolean(
                PreferenceKeyNames.ConfigKeyHolder.paidUserKey(),
                SensorsLogSender.isPaidUser()
            )
        }
        // With no SkuModel only the paid flag is updated; no revenue tracking or success event
        // follows.
        sku?.let { sku ->
            val price = sku.price
            RevenueTracker.trackPurchase(price)

            FirebaseAnalyticsTracker.logPurchase(
                price, sku.goodsId, purchase.orderId ?: ""
            )
            EventTrackerA.trackPurchase(price, purchase.orderId ?: "")
            AppsFlyerTracker.trackPurchase(
                price, purchase.orderId ?: "", sku.goodsId
            )
            // Fires only with purchase data whose adsEventTitle is non-empty; the path through
            // purchaseCoroutine never reaches it.
            if (!purchaseData?.adsEventTitle.isNullOrEmpty() && purchaseData != null) {
                purchaseData.adsEventTitle?.let { adsEventTitle ->
                    FirebaseAnalyticsTracker.logAdsPurchase(
                        price, sku.goodsId, purchase.orderId ?: "",
                        adsEventTitle
                    )
                }
            }

            val store = PreferenceStore.getDefault()
            var isNotFirstTimePurchase = store.getBoolean(
                PreferenceKeyNames.hasPurchasedKey(),
                false
            )
            // A known order number decides whether this is the first purchase
            purchaseData?.orderNum?.let {
                isNotFirstTimePurchase = it != 1
            }
            // Written before the first-purchase check is used, so the flag is already set even if
            // the event below fails.
            PreferenceStore.getDefault().putBoolean(PreferenceKeyNames.hasPurchasedKey(), true)

            if (!isNotFirstTimePurchase) {
                FirebaseAnalyticsTracker.logFirstPurchase(sku)
            }
            JSONObject().apply {
                try {
                    put("task_result", "success")
                    put(
                        "isFirstBuy",
                        if (isNotFirstTimePurchase) 0 else 1
                    )
                    put("page_url", pageUrl)
                    put("author_id_str", authorIdStr)
                    put("source_channel", buyReason)
                    put("project_type", sku.goodsId)
                    // The half-week key selects the first-week price as income; any other
                    // orderNum, including the empty string from purchaseCoroutine, logs sku.price.
                    if (orderNum == WeekPeriodKeys.firstWeekHalf) {
                        put("income", sku.firstWeekPrice)
                    } else {
                        put("income", sku.price)
                    }
                    put("library", purchase.orderId)
                    put("recharge_channels", "Google Pay")
                    put("payment_id", "")
                    put("msg", CommonConfig.getInstance().getMsg())
                    put(LogKeys.userTokenKey(), userToken)
                    put(LogKeys.appChannelKey(), appChannel)
                    put(LogKeys.authorCountryKey(), authorCountry)
                    put("pay_level", payLevel)
                    put(LogKeys.primaryPropertyKey(), SensorsLogReporter.getPrimaryEventProperty())
                    put(LogKeys.secondaryPropertyKey(), SensorsLogReporter.getSecondaryEventProperty())
                    EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.PURCHASE_POP, this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Subscriptions are acknowledged, one-time products are consumed
    private fun handleConsumablePurchasesAsync(
        purchases: List<Purchase>,
        isDefault: Boolean
    ) {
        Logger.d(TAG, "handleConsumablePurchasesAsync called")
        val subPurchases = ArrayList<String>()
        // PayUtils receives the whole verified batch before any acknowledge or consume has
        // finished.
        PayUtils.setPurchases(purchases)
        for (purchase in purchases) {
            Logger.d(TAG, "handleConsumablePurchasesAsync foreach it is $purchase")
            if (purchase.isAutoRenewing) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        handleAcknowledgeResult(purchase, billingResult)
                    }
                } else {
                    // Only subscriptions that were already acknowledged are collected; ones
                    // acknowledged in this pass are not in this batch's list.
                    subPurchases.add(firstSku(purchase.skus))
                }
            } else {
                // A one-time purchase that is already acknowledged is left alone, neither consumed
                // nor credited again.
                if (!purchase.isAcknowledged) {
                    val consumeParams =
                        ConsumeParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                    billingClient?.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                        handleConsumableResult(purchase, billingResult, purchaseToken)
                    }
                }
            }
        }
        // Batches from onPurchasesUpdated pass false, so only owned-purchase queries replace the
        // subscribed list.
        if (isDefault) {
            PayUtils.updateSubscribedList(subPurchases)
        }
    }

    /**
     * Checks the purchase JSON against Play's signature with the app's public key;
     * processPurchasesCoroutine drops any purchase that fails without reporting it.
     */
    private fun verifyPurchaseSignature(purchase: Purchase): Boolean {
        return SignatureVerifier.verifyPurchase(
            SignatureVerifier.getPublicKey(), purchase.originalJson, purchase.signature
        )
    }

    /**
     * Thin wrapper so every lookup goes through SkuCache.
     */
    private fun findSkuModel(id: String): SkuModel? = SkuCache.getSku(id)

    /**
     * Each call makes its own scope with a fresh Job, so the coroutine is tied to no screen and
     * the returned Job is its only handle.
     */
    private fun launchPurchaseCoroutine(purchase: Purchase, skuModel: SkuModel?, productId: String): Job =
        CoroutineScope(Job() + Dispatchers.IO)
            .launch { purchaseCoroutine(productId, skuModel, purchase) }

    /**
     * Builds a client only when none exists. It uses the application context and registers this
     * object for purchase updates, then asks for a connection.
     */
    private fun initBillingClient() {
        if (billingClient == null) {
            billingClient =
                BillingClient.newBuilder(ActivityViewManager.getAppContext())
                    .enablePendingPurchases()
                    .setListener(this)
                    .build()
        }
        connectToPlayBillingService()
    }

    /**
     * Returns true only when a connection attempt was started; it is a no-op when the client is
     * null or already ready, and callers ignore the result. The outcome arrives in
     * onBillingSetupFinished.
     */
    private fun connectToPlayBillingService(): Boolean {
        Logger.d(TAG, "connectToPlayBillingService")
        val client = billingClient
        if (client != null && !client.isReady) {
            Logger.d(TAG, "startConnection")
            billingClient?.startConnection(this)
            return true
        }
        return false
    }

    /**
     * An empty id list calls back right away with null and sends no request. A non-OK answer or a
     * missing client never calls back, which stops the chained SUBS-then-INAPP queries in
     * queryAllProductDetails.
     */
    fun querySkuDetailsAsync(
        productType: String,
        skuList: List<String>,
        callBackPrice: (List<ProductDetails>?) -> Unit
    ) {
        if (skuList.isEmpty()) {
            callBackPrice(null)
            return
        }

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (productId in skuList) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
            productList.add(product)
        }
        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList)

        Logger.d(TAG, "querySkuDetailsAsync for $productType")

        billingClient?.queryProductDetailsAsync(queryParams.build()) { billingResult, queryList ->
            onSkuDetailsResult(callBackPrice, billingResult, queryList)
        }
    }

    /**
     * Stores the response code, so a BILLING_UNAVAILABLE catalogue answer also blocks later
     * purchase starts.
     */
    private fun onSkuDetailsResult(
        callBackPrice: (List<ProductDetails>?) -> Unit,
        billingResult: BillingResult,
        productDetails: List<ProductDetails>
    ) {
        responseCode = billingResult.responseCode
        Logger.i(TAG, "querySkuDetailsAsync result responseCode:$responseCode")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            callBackPrice(productDetails)
        }
    }

    /**
     * Reports the pay attempt using the first id only; callers pass a one-element list. An id
     * missing from SkuCache reports the text "null", because (sku?.id).toString() turns null into
     * that string.
     */
    private fun querySkuDetailsAsyncForPurchase(
        skuType: String,
        skuList: List<String>
    ) {
        val sku = findSkuModel(skuList[0])
        ApiManager.reportPay("googlePay", authorIdStr, (sku?.id).toString())
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (productId in skuList) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(skuType)
                .build()
            productList.add(product)
        }
        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList)
        Logger.d(TAG, "queryProductDetailsAsync for $skuType")
        billingClient?.queryProductDetailsAsync(queryParams.build()) { billingResult, productDetailsList ->
            onProductDetailsForPurchase(skuList, billingResult, productDetailsList)
        }
    }

    /**
     * An OK answer with products launches one billing flow per product on the current activity;
     * the !! means a null activity throws here. An OK answer with no products means Play does not
     * know the id, so the user gets the search-failed popup and the goods-missing report. Any
     * other code shows a popup chosen by FEATURE_NOT_SUPPORTED and reports the failure.
     */
    private fun onProductDetailsForPurchase(
        skuList: List<String>,
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        responseCode = billingResult.responseCode
        Logger.i(TAG, "queryProductDetailsAsync result responseCode:$responseCode")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetailsList.isNotEmpty()) {
                for (productDetails in productDetailsList) {
                    val skuModel = findSkuModel(productDetails.productId)
                    logProductInfoSuccess(skuModel, productDetails.toString())
                    launchBillingFlow(ActivityViewManager.getCurrentActivity()!!, productDetails)
                }
            } else {
                ThreadUtils.runOnUiThread { showGooglePlayErrorPopup(R.string.google_play_search_product_fail) }
                if (skuList.isNotEmpty()) {
                    SensorsLogReporter.reportGoodsNotExist(skuList[0])
                }
                reportPurchaseFailed(
                    "Ops! Something goes wrong!${billingResult.responseCode}${billingResult.debugMessage}",
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "request_product_information",
                    billingResult.responseCode
                )
            }
        } else {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                ThreadUtils.runOnUiThread { showGooglePlayErrorPopup(R.string.google_play_version_low) }
            } else {
                ThreadUtils.runOnUiThread { showGooglePlayErrorPopup(R.string.google_play_search_product_fail) }
            }
            Logger.e(TAG, billingResult.debugMessage)
            reportPurchaseFailed(
                "Ops! Query something goes wrong!${billingResult.responseCode}${billingResult.debugMessage}",
                "-1",
                "-1",
                "${billingResult.responseCode}:${billingResult.debugMessage}",
                "request_product_information",
                billingResult.responseCode
            )
        }
    }

    /**
     * Resolves all texts through the current activity and shows nothing when there is none, since
     * the message is then null. The title falls back to "Error" and the button text to an empty
     * string. Callers wrap it in runOnUiThread because a popup window must be shown from the main
     * thread.
     */
    private fun showGooglePlayErrorPopup(messageRes: Int) {
        val title = ActivityViewManager.getCurrentActivity()?.getString(R.string.google_play_error) ?: "Error"
        val message = ActivityViewManager.getCurrentActivity()?.getString(messageRes)
        val confirm = ActivityViewManager.getCurrentActivity()?.getString(R.string.ok) ?: ""
        if (message != null) {
            ActivityViewManager.getCurrentActivity()?.let { activity ->
                PopuWindowsHint.create(activity, title, message, confirm, {}, true, {})
                    .showAtAnchorView(activity.window.decorView, 0, 0)
            }
        }
    }

    /**
     * For each catalogue group it splits ids by ifSubScribe, queries SUBS, then queries INAPP
     * inside that callback and stores the combined details in the companion. Example: coins a
     * (subscription), b, c gives SUBS [a] and INAPP [b, c], and coinProducts becomes the details
     * for a, b, c. An empty SUBS list calls back with null at once, so the INAPP query still runs.
     */
    fun queryAllProductDetails() {
        val goodsIdMap =
            CommonConfig.getInstance().getChatProducts()

        goodsIdMap?.coins?.let { coinsList ->
            val subIds = ArrayList<String>()
            val inappIds = ArrayList<String>()
            coinsList.forEach { product ->
                if (product.ifSubScribe) {
                    subIds.add(product.goodsId)
                } else {
                    inappIds.add(product.goodsId)
                }
            }
            querySkuDetailsAsync(BillingClient.ProductType.SUBS, subIds) {
                val skuProductDetailsList = ArrayList<ProductDetails>()
                if (!it.isNullOrEmpty()) {
                    skuProductDetailsList.addAll(it)
                }
                querySkuDetailsAsync(BillingClient.ProductType.INAPP, inappIds) { inappList ->
                    if (!inappList.isNullOrEmpty()) {
                        skuProductDetailsList.addAll(inappList)
                    }
                    // Written only when both queries answered OK; if either fails, coinProducts
                    // keeps its previous value.
                    coinProducts = skuProductDetailsList
                }
            }
        }

        goodsIdMap?.VIP?.let { vipList ->
            val subIds = ArrayList<String>()
            val inappIds = ArrayList<String>()
            vipList.forEach { product ->
                if (product.ifSubScribe) {
                    subIds.add(product.goodsId)
                } else {
                    inappIds.add(product.goodsId)
                }
            }

            querySkuDetailsAsync(BillingClient.ProductType.SUBS, subIds) {
                val skuProductDetailsList = ArrayList<ProductDetails>()
                if (!it.isNullOrEmpty()) {
                    skuProductDetailsList.addAll(it)
                }
                querySkuDetailsAsync(BillingClient.ProductType.INAPP, inappIds) { inappList ->
                    if (!inappList.isNullOrEmpty()) {
                        skuProductDetailsList.addAll(inappList)
                    }
                    vipProducts = skuProductDetailsList
                }
            }
        }

        // Every SUB_VIP id is queried as a subscription, whatever its ifSubScribe says.
        goodsIdMap?.SUB_VIP?.let { subVipList ->
            val subIds = subVipList.map { purchaseItem -> purchaseItem.goodsId }

            querySkuDetailsAsync(
                BillingClient.ProductType.SUBS,
                subIds
            ) {
                if (it != null) {
                    // Compared before the overwrite. On the first load the old list is null, so
                    // any non-empty answer counts as changed and posts the update event.
                    val isSame = isSameProductList(subVipProducts, it)
                    subVipProducts = it
                    if (!isSame) {
                        Logger.i(
                            TAG,
                            "GP_SUB_VIP_PRICE_UPDATE"
                        )
                        RxBus.get().post("GP_SUB_VIP_PRICE_UPDATE", "")
                    }
                }
            }
        }

        goodsIdMap?.guard?.let { guardList ->
            val subIds = ArrayList<String>()
            val inappIds = ArrayList<String>()
            guardList.forEach { product ->
                if (product.ifSubScribe) {
                    subIds.add(product.goodsId)
                } else {
                    inappIds.add(product.goodsId)
                }
            }

            querySkuDetailsAsync(BillingClient.ProductType.SUBS, subIds) {
                val skuProductDetailsList = ArrayList<ProductDetails>()
                if (!it.isNullOrEmpty()) {
                    skuProductDetailsList.addAll(it)
                }
                querySkuDetailsAsync(
                    BillingClient.ProductType.INAPP,
                    inappIds
                ) { inappList ->
                    if (!inappList.isNullOrEmpty()) {
                        skuProductDetailsList.addAll(inappList)
                    }
                    guardProducts = skuProductDetailsList
                }
            }
        }
    }

    // False when a new product is missing from the old list or its offer price changed
    private fun isSameProductList(list1: List<ProductDetails>?, list2: List<ProductDetails>): Boolean {
        if (list1.isNullOrEmpty() && list2.isEmpty()) {
            return true
        }
        list2.forEach { item2 ->
            var isFound = false
            list1?.forEach { item1 ->
                if (item2.productId == item1.productId) {
                    if (PayUtils.getOfferPrice(item2) != PayUtils.getOfferPrice(item1)) {
                        return false
                    }
                    isFound = true
                }
            }
            if (!isFound) {
                return false
            }
        }
        return true
    }

    /**
     * A subscription uses its first offer token; in-app products have no subscription offers and
     * are launched without one. The result of launchBillingFlow is ignored, and the outcome
     * arrives only through onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        Logger.i(TAG, "launchBillingFlow")

        var offerToken = ""
        if ((productDetails.subscriptionOfferDetails?.size ?: 0) > 0) {
            productDetails.subscriptionOfferDetails?.get(0)?.offerToken?.let { offerToken = it }
        }

        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(productDetails)
                    .apply {
                        if (offerToken.isNotEmpty()) {
                            setOfferToken(offerToken)
                        }
                    }.build()
            )
        val billingFlowParams =
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Moves signature checks and Play calls off the caller's thread onto Dispatchers.IO, with a
     * separate scope for each call.
     */
    private fun processPurchases(
        purchasesResult: Set<Purchase>,
        isNew: Boolean
    ): Job =
        CoroutineScope(Job() + Dispatchers.IO).launch { processPurchasesCoroutine(purchasesResult, isNew) }

    /**
     * Every result clears lastBuyTime, so isBuying turns false. Dedup uses the companion order
     * list, which is shared by all instances and only grows, so an order seen once is ignored for
     * the rest of the process. Non-OK results usually come with null purchases and skip the loop.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        lastBuyTime = 0
        responseCode = billingResult.responseCode
        var isSubVip = false
        Logger.i(
            TAG,
            "onPurchasesUpdated responseCode:${responseCode} threadId${Thread.currentThread().id} orderIdList.hashCode:${orderIdList.hashCode()}"
        )
        logDebugPurchase("onPurchasesUpdated responseCode:$responseCode")
        // Orders already seen are not processed a second time
        var isExist = false
        // A purchase with a null orderId is never recorded, so it is never treated as a duplicate.
        purchases?.forEach { purchase ->
            if (orderIdList.contains(purchase.orderId)) {
                isExist = true
            } else {
                purchase.orderId?.let { orderIdList.add(it) }
            }
        }
        Logger.i(
            TAG,
            "onPurchasesUpdated isExist:{$isExist}"
        )
        // One known order drops the whole batch, even though any new order ids in it were recorded
        // above.
        if (isExist) {
            return
        }
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.apply {
                    val purchaseItem: HashSet<Purchase> = HashSet<Purchase>()
                    purchaseItem.addAll(this)
                    processPurchases(purchaseItem, false)
                }
            }

            // Logs the cancel and advances two counters: a free-call count that fires its popup
            // once, and a stored pay-cancel count.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                reportPurchaseFailed(
                    "Ops! You canceled ~${billingResult.responseCode}${billingResult.debugMessage}",
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "USER_CANCELED",
                    billingResult.responseCode
                )

                // With a limit of 2, the first cancel sets the count to 1 and the second sets it
                // to 2 and posts SHOW_FREE_CALL_POP. Later cancels fail the first test, so they
                // change nothing.
                if (CommonConfig.getInstance().getFreeCallCancelCount() <
                    CommonConfig.getInstance().getFreeCallCancelLimit()
                ) {
                    CommonConfig.getInstance().increaseFreeCallCancelCount()
                    if (CommonConfig.getInstance().getFreeCallCancelCount() >=
                        CommonConfig.getInstance().getFreeCallCancelLimit()
                    ) {
                        RxBus.get().post("SHOW_FREE_CALL_POP", "")
                    }
                }

                // With a maximum of 3, a stored 3 gives c = 4 and calls judgeCancelPayment without
                // saving, so every further cancel calls it again. A successful acknowledge or
                // consume resets the stored count to 0.
                val c = PreferenceStore.getDefault().getInt(
                    PreferenceKeyNames.payCancelCountKey(),
                    0
                ) +
                    1
                Logger.e(
                    TAG,
                    "$c ~ ${CommonConfig.getInstance().getMaxPayCancelCount()}"
                )
                if (c > CommonConfig.getInstance().getMaxPayCancelCount()) {
                    ApiManager.judgeCancelPayment({})
                } else {
                    PreferenceStore.getDefault().putInt(
                        PreferenceKeyNames.payCancelCountKey(),
                        c
                    )
                }
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // Reconnects at most three times in total; after that a failure is reported only
                // if the result carried purchases.
                if (retryCount < 3) {
                    retryCount++
                    connectToPlayBillingService()
                } else {
                    purchases?.let {
                        reportPurchaseFailed(
                            "Ops! SERVICE_DISCONNECTED" + "${billingResult.responseCode}${billingResult.debugMessage}",
                            "-1",
                            "-1",
                            "${billingResult.responseCode}:${billingResult.debugMessage}",
                            "SERVICE_DISCONNECTED",
                            billingResult.responseCode
                        )
                    }
                }
            }
            // Re-queries owned purchases so an unconsumed item gets consumed and credited. If the
            // last attempted id is a cached subscription, it also sets the VIP flag and posts
            // UPDATE_TASK with the configured page size.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger.d(TAG, billingResult.debugMessage)
                queryPurchasesAsync()

                buyId?.let {
                    isSubVip = findSkuModel(it)?.ifSubScribe == true
                }
                Logger.i(TAG, "onPurchasesUpdated isSubVip:$isSubVip")
                if (isSubVip) {
                    PreferenceStore.getDefault().putBoolean(PreferenceKeyNames.subVipKey(), true)
                    RxBus.get().post("UPDATE_TASK", CommonConfig.getInstance().getPageSize().toString())
                }
            }
            else -> {
                if (purchases == null) {
                    reportPurchaseFailed(
                        "Ops! Something went wrong ~${billingResult.responseCode}${billingResult.debugMessage}",
                        "-1",
                        "-1",
                        "${billingResult.responseCode}:${billingResult.debugMessage}",
                        "purchase",
                        billingResult.responseCode
                    )
                } else {
                    reportPurchaseFailed(
                        "Ops! Something went wrong ~${billingResult.responseCode}${billingResult.debugMessage}",
                        "-1",
                        "-1",
                        "${billingResult.responseCode}:${billingResult.debugMessage}",
                        "purchase",
                        billingResult.responseCode
                    )
                }
                Logger.i(TAG, billingResult.debugMessage)
            }
        }
    }

    /**
     * Records the setup code, which startPurchase and startPurchaseFlow check. A failure notifies
     * the listener only if a purchase was started.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        responseCode = billingResult.responseCode
        Logger.d(
            TAG,
            "onBillingSetupFinished responseCode:$responseCode"
        )
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Logger.d(TAG, billingResult.debugMessage)
                reportPurchaseFailed(
                    "Ops! BILLING_UNAVAILABLE!${billingResult.responseCode}${billingResult.debugMessage}",
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "BILLING_UNAVAILABLE",
                    billingResult.responseCode,
                    isBuyingInProgress
                )
            }
            BillingClient.BillingResponseCode.OK -> {
                Logger.d(TAG, "onBillingSetupFinished successfully")
                // Runs on a worker thread. queryPurchasesAsync already calls
                // isSubscriptionSupported, so the second call here returns the cached flag unless
                // the first could not decide.
                ThreadUtils.execute {
                    queryPurchasesAsync()
                    isSubscriptionSupported()
                    queryAllProductDetails()
                }
            }
            else -> {
                Logger.d(TAG, billingResult.debugMessage)
                reportPurchaseFailed(
                    "Ops! some thing went wrong!${billingResult.responseCode}${billingResult.debugMessage}",
                    "-1",
                    "-1",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "BILLING_UNAVAILABLE1",
                    billingResult.responseCode,
                    isBuyingInProgress
                )
            }
        }
    }

    /**
     * Tries again after one second. If endDataSourceConnections has nulled the client, or it
     * reconnected meanwhile, connectToPlayBillingService does nothing.
     */
    override fun onBillingServiceDisconnected() {
        Logger.d(TAG, "onBillingServiceDisconnected")
        ThreadUtils.postDelayed({ connectToPlayBillingService() }, 1000L)
    }

    /**
     * Shared by every instance in the process: the current buyer's listener and ids, dedup state
     * and the loaded catalogue.
     */
    companion object {
        private const val TAG = "BillingRepository"

        /**
         * Written only by queryAllProductDetails and null until its first complete answer;
         * loadedProducts flattens all four lists.
         */
        var coinProducts: List<ProductDetails>? = null
            get() { return field }
            set(value) {
                field = value
            }

        var vipProducts: List<ProductDetails>? = null
            get() { return field }
            set(value) {
                field = value
            }

        var subVipProducts: List<ProductDetails>? = null
            get() { return field }
            set(value) {
                field = value
            }

        var guardProducts: List<ProductDetails>? = null
            get() { return field }
            set(value) {
                field = value
            }

        /**
         * Set on each purchase start; nothing shown in this class reads it.
         */
        var isSubscriptionBuy = false
            private set
        /**
         * Written by purchase starts and reset by onPurchasesUpdated; isBuying compares against
         * it.
         */
        var lastBuyTime = 0L
            private set
        var currentChatId: String? = null
        var lastCode = 0
        /**
         * Last id passed to a purchase start, read by the ITEM_ALREADY_OWNED branch.
         */
        private var buyId: String? = null
        /**
         * Listener of the instance that started the latest purchase; success and failure callbacks
         * from every instance go to it.
         */
        var buyCallBack: BuyListener? = null
            private set
        /**
         * Null means not yet decided, after a disconnect, an error or a missing client, and
         * isSubscriptionSupported asks Play again next time. Once true or false it stays for the
         * whole process.
         */
        var isSubscriptionSupportedFlag: Boolean? = null
            get() {
                return field
            }
            private set(value) {
                field = value
            }
        /**
         * Copy of authorId taken at the start of the latest purchase, logged as author_id_str and
         * sent with reportPay.
         */
        var authorIdStr = ""
            private set
        /**
         * Filled by onPurchasesUpdated, and no entry is removed in this class.
         */
        @Volatile
        private var orderIdList: ArrayList<String> = ArrayList()

        /**
         * Returns "" for an empty list, which findSkuModel turns into null unless some SkuModel
         * has an empty goodsId.
         */
        fun firstSku(skus: ArrayList<String>): String = if (skus.size > 0) {
            skus[0]
        } else {
            ""
        }

        /**
         * Order is coins, vip, subVip, guard, and lists that are still null are skipped.
         */
        private fun loadedProducts(): List<ProductDetails> =
            listOfNotNull(coinProducts, vipProducts, subVipProducts, guardProducts).flatten()

        /** The store currency's symbol, from the first loaded product; empty before any load. */
        fun getCurrencySymbol(): String {
            // Uses the first non-empty formatted price. A valid currency code becomes its symbol
            // for the default locale, and any other text is returned unchanged through the catch.
            val code = loadedProducts().map { PayUtils.getOfferFormattedPrice(it) }.firstOrNull { it.isNotEmpty() } ?: return ""
            return try { java.util.Currency.getInstance(code).symbol } catch (e: IllegalArgumentException) { code }
        }

        /** The longest store price text among the loaded products; 0 before any load. */
        fun getPriceShowLen(): Int = loadedProducts().maxOfOrNull { PayUtils.getOfferPrice(it).length } ?: 0

        /** Whether the store offers the low-price SUB_VIP products; null until they are queried. */
        fun getLowPriceVipEnabled(): Boolean? = subVipProducts?.isNotEmpty()

        /**
         * True only within TimeFormatter.buyingTimeout() of the last purchase start. After
         * onPurchasesUpdated sets lastBuyTime to 0 the difference is the whole epoch time, so it
         * returns false.
         */
        fun isBuying(): Boolean {
            Logger.i(TAG, "isBuying")
            return System.currentTimeMillis() - lastBuyTime < TimeFormatter.buyingTimeout()
        }
    }

    fun setAuthorCountry(authorCountry: String) {
        this.authorCountry = authorCountry
    }

    /**
     * Takes effect at the next purchase start, when it is copied into authorIdStr.
     */
    fun setAuthorId(authorId: String) {
        this.authorId = authorId
    }

    /**
     * Changes only this instance's listener; the shared one is replaced at the next purchase
     * start.
     */
    fun setBuyCallBack(buyCallBack: BuyListener?) {
        this.buyCallBackInstance = buyCallBack
    }

    fun setBuyReason(buyReason: String) {
        this.buyReason = buyReason
    }

    fun setAppChannel(appChannel: String) {
        this.appChannel = appChannel
    }

    fun setChatId(chatId: String) {
        this.chatId = chatId
    }

    /**
     * Runs on the IO dispatcher. The success callback fires only for a product found in SkuCache
     * and always passes orderNum 0, while logPurchaseEvents runs either way.
     */
    private fun purchaseCoroutine(
        productId: String,
        sku: SkuModel?,
        purchase: Purchase
    ) {
        if (sku != null) {
            buyCallBack?.onPurchaseSuccess(purchase, sku, 0)
        }
        logPurchaseEvents(sku, purchase, null, "")
    }

    /**
     * Sends a DEBUY_PURCHASE event carrying this page and the given text; acknowledge, consume and
     * update handlers use it to trace each step.
     */
    fun logDebugPurchase(info: String) {
        JSONObject().apply {
            try {
                put("page_url", pageUrl)
                put("task_result", info)
                EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.DEBUY_PURCHASE, this)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Verification happens before PayUtils or Play sees the purchases, so an unverified purchase
     * is never acknowledged, consumed or credited.
     */
    private fun processPurchasesCoroutine(
        purchases: Set<Purchase>,
        isDefault: Boolean
    ) {
        val validPurchases = purchases.filter { verifyPurchaseSignature(it) }
        handleConsumablePurchasesAsync(validPurchases, isDefault)
    }

    /**
     * Returns the cached answer when one exists. OK caches and returns true. FEATURE_NOT_SUPPORTED
     * caches false. A disconnect starts a reconnect and returns false without caching, and a
     * missing client gives a null result that also returns false uncached.
     */
    fun isSubscriptionSupported(): Boolean {
        Logger.d(
            TAG,
            "isSubscriptionSupported isSubscriptionSupportedFlag:$isSubscriptionSupportedFlag"
        )
        isSubscriptionSupportedFlag?.let { return it }

        var isSupported = false
        val billingResult = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        Logger.d(
            TAG,
            "isSubscriptionSupported billingResult?.responseCode:${billingResult?.responseCode}"
        )
        when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }

            BillingClient.BillingResponseCode.OK -> {
                isSupported = true
                isSubscriptionSupportedFlag = true
            }

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                isSubscriptionSupportedFlag = false
            }

            else -> {
                Logger.w(
                    TAG, "isSubscriptionSupported() error: ${billingResult?.debugMessage}"
                )
            }
        }
        return isSupported
    }

    /**
     * Closes the connection and drops the client, so the next start or purchase builds a fresh
     * one. Cached flags and the companion state stay as they are.
     */
    fun endDataSourceConnections() {
        billingClient?.endConnection()
        billingClient = null
        Logger.d(TAG, "endDataSourceConnections")
    }

    /**
     * Result of acknowledging a subscription. OK credits it through the purchase coroutine, resets
     * the pay-cancel and cleared-on-purchase counters, and flags coin or special purchases. A
     * disconnect re-queries all owned purchases up to the shared retry limit.
     */
    private fun handleAcknowledgeResult(purchase: Purchase, billingResult: BillingResult) {
        val msg = "handleConsumablePurchasesAsync acknowledgePurchase responseCode:$responseCode"
        logDebugPurchase(msg)
        Logger.i(TAG, msg)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val productId = firstSku(purchase.skus)
                val skuModel = findSkuModel(productId)
                launchPurchaseCoroutine(purchase, skuModel, productId)
                PreferenceStore.getDefault().putInt(
                    PreferenceKeyNames.payCancelCountKey(),
                    0
                )
                PreferenceStore.getDefault().putInt(
                    PreferenceKeyNames.ConfigKeyHolder.clearedOnPurchaseKey(),
                    0
                )
                // "Coins" is the same text as SkuCache.coinsType.
                if (skuModel != null && skuModel.type == "Coins") {
                    PreferenceStore.getDefault().putBoolean(PreferenceKeyNames.ConfigKeyHolder.coinsPurchasedKey(), true)
                }
                if (skuModel != null && skuModel.ifSpecial) {
                    CommonConfig.getInstance().onSpecialPurchased()
                }
            }
            // The retry re-reads every owned purchase and reprocesses it, not only this one.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                if (retryCount < 3) {
                    retryCount++
                    queryPurchasesAsync()
                } else {
                    reportPurchaseFailed(
                        "Ops! SERVICE_DISCONNECTED" + "${billingResult.responseCode}${billingResult.debugMessage}",
                        "${findSkuModel(firstSku(purchase.skus))?.goodsId}",
                        purchase.orderId ?: "",
                        "${billingResult.responseCode}:${billingResult.debugMessage}",
                        "SERVICE_DISCONNECTED",
                        billingResult.responseCode
                    )
                }
            }
            else -> {
                Logger.w(TAG, billingResult.debugMessage)
                reportPurchaseFailed(
                    "Ops! Something goes wrong!" + "${billingResult.responseCode}${billingResult.debugMessage}",
                    "${findSkuModel(firstSku(purchase.skus))?.goodsId}",
                    purchase.orderId ?: "",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "confirm_purchase",
                    billingResult.responseCode
                )
            }
        }
    }

    /**
     * Result of consuming a one-time purchase, handled the same way as an acknowledge result. On
     * OK Play has used up the item, so this is the only point where the purchase is credited.
     */
    private fun handleConsumableResult(purchase: Purchase, billingResult: BillingResult, purchaseToken: String) {
        val msg = "handleConsumablePurchasesAsync billingResult.responseCode:${billingResult.responseCode} purchaseToken:$purchaseToken"
        logDebugPurchase(msg)
        Logger.i(TAG, msg)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val productId = firstSku(purchase.skus)
                val skuModel = findSkuModel(productId)
                launchPurchaseCoroutine(purchase, skuModel, productId)
                PreferenceStore.getDefault().putInt(
                    PreferenceKeyNames.payCancelCountKey(),
                    0
                )
                PreferenceStore.getDefault().putInt(
                    PreferenceKeyNames.ConfigKeyHolder.clearedOnPurchaseKey(),
                    0
                )
                if (skuModel != null && skuModel.type == "Coins") {
                    PreferenceStore.getDefault().putBoolean(PreferenceKeyNames.ConfigKeyHolder.coinsPurchasedKey(), true)
                }
                if (skuModel != null && skuModel.ifSpecial) {
                    CommonConfig.getInstance().onSpecialPurchased()
                }
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                if (retryCount < 3) {
                    retryCount++
                    queryPurchasesAsync()
                } else {
                    reportPurchaseFailed(
                        "Ops! SERVICE_DISCONNECTED" + "${billingResult.responseCode}${billingResult.debugMessage}",
                        "${findSkuModel(firstSku(purchase.skus))?.goodsId}",
                        purchase.orderId ?: "",
                        "${billingResult.responseCode}:${billingResult.debugMessage}",
                        "SERVICE_DISCONNECTED",
                        billingResult.responseCode
                    )
                }
            }
            else -> {
                Logger.w(
                    TAG,
                    "handleConsumablePurchasesAsync " + billingResult.debugMessage
                )
                reportPurchaseFailed(
                    "Ops! Something goes wrong!" + "${billingResult.responseCode}${billingResult.debugMessage}",
                    "${findSkuModel(firstSku(purchase.skus))?.goodsId}",
                    purchase.orderId ?: "",
                    "${billingResult.responseCode}:${billingResult.debugMessage}",
                    "confirm_purchase",
                    billingResult.responseCode
                )
            }
        }
    }

    /**
     * Logs a REQUEST_PRODUCT_INFORMATION success for each product Play returned, just before its
     * billing flow launches; a null sku logs a null project_type.
     */
    fun logProductInfoSuccess(sku: SkuModel?, originalJson: String) {
        JSONObject().apply {
            try {
                put("project_type", sku?.goodsId)
                put("page_url", pageUrl)
                put("task_result", "success")
                put("source_channel", buyReason)
                put("msg", CommonConfig.getInstance().getMsg())
                EventReporter.getInstance().reportEvent(SensorsLogConst.Tasks.REQUEST_PRODUCT_INFORMATION, this)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Ignores negative ids. Any id of zero or more posts UPDATE_CARD_USED with that id and marks
     * the card as used in CommonConfig.
     */
    private fun updateCardUsed(result: AllCardList) {
        if (result.id >= 0) {
            RxBus.get().post("UPDATE_CARD_USED", result.id)
            CommonConfig.getInstance().setCardUsed(true)
        }
    }
}
