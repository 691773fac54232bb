/*
 * Builds SKU lists, price strings and yes/no checks for the purchase screens. It reads product
 * lists from CommonConfig, billing ProductDetails from BillingRepository and flags from
 * PreferenceStore. Prices come from a SkuModel's goodsId: findBillingDetails finds the matching
 * ProductDetails, and the getOffer helpers turn it into micros, a formatted price or a currency
 * code, reading only the first subscription offer. The object keeps mutable state: subscribed
 * goods IDs, the last found low-price VIP and rebuy SKUs, and purchases. The list builders
 * therefore reflect whatever updateSubscribedList or addSubscribedGoodsId last set, and changes to
 * the ID list are posted on RxBus. Two CountDownTimer subclasses drive countdown text on a
 * one-second tick.
 */
package com.example.config

import analytics.EventReporter
import analytics.LogKeys
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.constants.LevelTiers
import app.constants.PaymentKeys
import app.constants.PrefKeys
import app.constants.ProductKeys
import app.constants.WeekPeriodKeys
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import java.text.DecimalFormat
import org.json.JSONObject

/**
 * 支付工具类
 * 负责处理支付URL、SKU信息处理、支付状态管理等
 */
object PayUtils {
    private const val TAG = "PayUtils"
    
    // 已订阅的商品ID列表
    private var subscribedGoodsIds: ArrayList<String> = ArrayList()
    
    // 低价VIP SKU 和 复购 SKU
    private var lowPriceVipSku: SkuModel? = null
    private var rebuySku: SkuModel? = null
    
    // 支持的支付Scheme前缀
    private val PAY_SCHEME_PREFIXES = arrayOf(
        "paytmmp://pay?", "phonepe://pay?", "gpay://upi/pay?", "upi://mandate?",
        "upi://pay?", "mobikwik://open?", "com.amazon.mobile.shopping://?",
        "bharatpe://open?", "freecharge://?", "whatsapp://pay/?"
    )
    
    // ==================== 用户状态检查 ====================

    /** The special offer on sale now: CommonConfig's special SKU while it has not expired, else null. */
    fun getRealSkuModel(): SkuModel? =
        CommonConfig.instance.getSpecialSku()?.takeIf { it.expireTime > System.currentTimeMillis() }

    
    /**
     * True whenever CommonConfig.roomTitle differs from PaymentKeys.thirdWeb. checkUserMismatch
     * and isUserIdMismatch return this same value.
     */
    fun isUserMismatch(): Boolean {
        return CommonConfig.instance.roomTitle != PaymentKeys.thirdWeb
    }
    
    /**
     * 检查是否有额外支付URL
     */
    fun hasExtraPayUrl(): Boolean {
        // True only when extraPayInfo exists and carries a non-null url. openExtraPayPage does not
        // call this: it simply does nothing when extraPayInfo is null.
        return CommonConfig.instance.extraPayInfo != null &&
                CommonConfig.instance.extraPayInfo?.url != null
    }
    
    /**
     * 检查是否有多个续费优惠
     */
    fun hasMultipleRenewOffers(sku: SkuModel): Boolean {
        // Only SKUs whose renewPriceType is firstWeekHalf can pass. For them, more than one
        // subscriptionOfferDetails entry on the matching ProductDetails gives true. Missing
        // details count as zero offers, giving false.
        if (sku.renewPriceType == WeekPeriodKeys.instance.firstWeekHalf) {
            val offer = findBillingDetails(sku)
            return (offer?.subscriptionOfferDetails?.size ?: 0) > 1
        }
        return false
    }

    fun checkUserMismatch(): Boolean {
        return isUserMismatch()
    }

    fun isUserIdMismatch(): Boolean = isUserMismatch()

    fun hasPrivilege(privilegeType: String): Boolean = hasVipPrivilege(privilegeType)

    /**
     * Property form of isIndiaUser(). The JvmName gives its JVM getter a name that does not clash
     * with the isIndiaUser() method.
     */
    val isIndiaUser: Boolean @JvmName("indiaUser") get() = isIndiaUser()
    
    // ==================== 价格显示控制 ====================
    
    /**
     * 检查是否显示折扣
     */
    fun isDiscountVisible(): Boolean {
        // A priceShowLen of zero always hides discounts. Otherwise they show while maxPriceShowLen
        // is at least that length: max 3 with length 2 gives true, and max 1 with length 2 gives
        // false. No configData also gives false.
        if (BillingRepository.getPriceShowLen() == 0) return false
        
        val maxPriceShowLen = CommonConfig.instance.configData?.maxPriceShowLen ?: return false
        return maxPriceShowLen >= BillingRepository.getPriceShowLen()
    }
    
    /**
     * 判断 真实折扣 和配置项是都满足展示 反之 原价 和商店价 都有的情况才展示 原价
     */
    fun hasPriceToShow(sku: SkuModel): Boolean {
        // When discounts are visible, realDiscount alone decides. Otherwise a price shows only if
        // oriPrice is positive. For example, visible discounts with realDiscount 0 give false even
        // when oriPrice is 9.99.
        return when {
            isDiscountVisible() && sku.realDiscount > 0 -> true
            isDiscountVisible() && sku.realDiscount <= 0 -> false
            else -> sku.oriPrice > 0
        }
    }
    
    /**
     * 检查特殊优惠是否有效
     */
    fun isSpecialOfferActive(sku: SkuModel): Boolean {
        val expiryTime = sku.expireTime
        // All three must hold: an expiry in the future, the ifSpecial flag, and the
        // specialOfferKey preference not set. A true preference suppresses an offer that is
        // otherwise live.
        if (expiryTime > System.currentTimeMillis() && sku.ifSpecial &&
            !PreferenceStore.default.getBoolean(PrefKeys.ConfigKeyHolder.specialOfferKey)) {
                return true
            }
        return false
    }
    
    // ==================== 支付链接处理 ====================
    
    /**
     * 打开额外支付页面
     */
    fun openExtraPayPage(skuModel: SkuModel, authorId: String = "", author_country: String = "", source_channel: String = "") {
        // Does nothing without extraPayInfo. One-off products get product parameters appended to
        // the URL by UrlParamBuilder, while subscriptions use the configured URL unchanged.
        CommonConfig.instance.extraPayInfo?.let { payInfo ->
            var payUrl = if (!skuModel.ifSubScribe) {
                payInfo.url?.let { UrlParamBuilder. appendProductParams(it, skuModel, authorId) }
            } else {
                payInfo.url
            }
            
            // Appended with a leading '&', so the URL is expected to already carry a query part.
            // An empty channel leaves the URL as built above.
            if (source_channel.isNotEmpty()) {
                payUrl += "&sourceChannel=$source_channel"
            }
            
            // Event reporting is wrapped, so a JSON or analytics exception only prints a stack
            // trace and the link below still opens.
            try {
                val jsonObject = JSONObject()
                jsonObject.put(LogKeys.authorCountryKey, author_country)
                jsonObject.put(LogKeys.authorIdKey, authorId)
                jsonObject.put(LogKeys.sourceChannelKey, source_channel)
                EventReporter.AnalyticsManagerHolder.getInstance().reportEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            // Hands the page title and final URL to LinkClickUtils, which takes over from here.
            LinkClickUtils.handleLink(payInfo.title, payUrl)
        }
    }
    
    // ==================== 定时器和计时器 ====================
    
    /**
     * 开始结束时间定时器
     */
    fun startEndsInTimer(countDown: TextView, period: Long, lt_spcical: View): CountDownTimer {
        // The returned timer is already running, and cancelling it is up to the caller. When it
        // runs out, lt_spcical is hidden.
        val timer = EndsInTimer(period, countDown, lt_spcical)
        timer.start()
        return timer
    }
    
    /**
     * 开始倒计时定时器
     */
    fun startCountdownTimer(countDown: TextView, period: Long): CountDownTimer {
        // Same as startEndsInTimer but shows plain countdown text, and nothing is hidden at the
        // end.
        val timer = CountdownTextTimer(period, countDown)
        timer.start()
        return timer
    }
    
    // ==================== SKU信息处理 ====================
    
    private var purchases: List<Purchase>? = null
    
    /**
     * 设置购买记录
     */
    fun setPurchases(list: List<Purchase>?) {
        // Replaces the stored list wholesale; null is stored as given.
        this.purchases = list
    }

    /**
     * 更新已订阅商品列表
     */
    fun updateSubscribedList(subsAcknowledgedListArg: ArrayList<String>) {
        // With equal sizes, the list is replaced and an event posted only if some incoming ID is
        // missing from the current list. So [a,b] followed by [b,a] posts nothing, while [a,b]
        // followed by [a,c] posts once. A different size always replaces and posts.
        if (subsAcknowledgedListArg.size == subscribedGoodsIds.size) {
            for (newGoodId in subsAcknowledgedListArg) {
                if (!subscribedGoodsIds.contains(newGoodId)) {
                    // The caller's list object is kept by reference, so later changes to it, by
                    // the caller or by addSubscribedGoodsId, are seen on both sides.
                    subscribedGoodsIds = subsAcknowledgedListArg
                    // Subscribers are matched on the UPDATE_SUBSCRIBED_LIST tag, and the payload
                    // is an empty string.
                    RxBus.get().post("UPDATE_SUBSCRIBED_LIST", "")
                    break
                }
            }
        } else {
            subscribedGoodsIds = subsAcknowledgedListArg
            RxBus.get().post("UPDATE_SUBSCRIBED_LIST", "")
        }
    }
    
    /**
     * 添加已订阅商品ID
     */
    fun addSubscribedGoodsId(goodsId: String) {
        // Duplicates are ignored without posting, so the event fires once per newly added ID.
        if (!subscribedGoodsIds.contains(goodsId)) {
            subscribedGoodsIds.add(goodsId)
            RxBus.get().post("UPDATE_SUBSCRIBED_LIST", "")
        }
    }
    
    /**
     * 检查低价VIP是否改变
     */
    fun hasLowPriceVipChanged(): Boolean {
        // Re-runs findLowPriceVipSku, which overwrites lowPriceVipSku, then compares presence
        // before and after. The result is true only when it went from null to a SKU or from a SKU
        // to null. Swapping one SKU for another counts as unchanged.
        val originalSku = lowPriceVipSku
        findLowPriceVipSku()
        val if1 = originalSku == null && lowPriceVipSku == null
        val if2 = originalSku != null && lowPriceVipSku != null
        return !if1 && !if2
    }
    
    /**
     * 检查VIP权限
     */
    fun hasVipPrivilege(privilegeType: String): Boolean {
        // Privileges apply only while the VIP period is within expiry and the list for the current
        // vipLevel contains the type.
        return CommonConfig.instance.isWithinExpiry() &&
                getVipPrivileges(CommonConfig.instance.vipLevel).contains(privilegeType)
    }
    
    /**
     * 提取特殊SKU
     */
    fun extractSpecialSku(list: ArrayList<SkuModel>): SkuModel? {
        var specialSku: SkuModel? = null
        // When several items qualify, the last live special one wins, because the loop keeps
        // overwriting.
        for (item in list) {
            if (item.ifSpecial && item.expireTime > System.currentTimeMillis()) {
                specialSku = item
            }
        }
        
        if (specialSku != null) {
            // Mutates the caller's list: the chosen special SKU is taken out, leaving only the
            // other items there.
            list.remove(specialSku)
        }
        
        return specialSku
    }
    
    /**
     * 获取可用的金币SKU列表
     */
    fun getAvailableCoinSkus(): ArrayList<SkuModel> {
        val availableSkus = ArrayList<SkuModel>()
        // Lets through only the first non-VIP subscription SKU the user does not yet hold. For
        // example, coins [s1, s2, vip1], all subscription type and unsubscribed, give [s1, vip1].
        var hasSubscribedSku = false
        
        // isSubscribed is set on the SkuModel objects from the config list itself. Subscribed ones
        // are flagged true but left out of the result.
        CommonConfig.instance.chatProducts?.coins?.forEach { sku ->
            when {
                !sku.ifSubScribe -> {
                    sku.isSubscribed = false
                    availableSkus.add(sku)
                }
                sku.ifSubScribe && !subscribedGoodsIds.contains(sku.goodsId) -> {
                    sku.isSubscribed = false
                    if (sku.type == ProductKeys.instance.vip) {
                        availableSkus.add(sku)
                    } else if (!hasSubscribedSku) {
                        hasSubscribedSku = true
                        availableSkus.add(sku)
                    }
                }
                else -> {
                    sku.isSubscribed = true
                }
            }
        }
        
        return availableSkus
    }
    
    /**
     * 根据ID查找金币SKU
     */
    fun findCoinSkuById(id: Int?): SkuModel? {
        // A null id finds nothing. Otherwise the first coin SKU with a matching id is returned.
        if (id==null) return null
            CommonConfig.instance.chatProducts?.coins?.forEach {
                if (it.id==id)return it
            }
            return null
    }
    /**
     * （印度用户）
     */
    fun isIndiaUser(): Boolean {
        // True when either officialUdid or the bundled country_code string resource equals "in".
        return if (CommonConfig.instance.officialUdid == "in" || ActivityViewManager.instance.appContext.resources.getString(R.string.country_code) == "in") true else false
    }

    /**
     * 日花费文本
     */
    fun getDailyPriceText(sku: SkuModel): String? {
        // 找到与当前SKU对应的ProductDetails
        val offerDetails = findBillingDetails(sku)
        offerDetails?.let { details ->
            val priceMicros = getOfferPriceMicros(details)
            if (priceMicros > 0) {
                // Micros divided by one million, spread over sku.num days. For example, 7,990,000
                // micros with num 7 gives about 1.14, shown as the symbol plus "1.1/Day". Returns
                // null when no details match or the price is not positive.
                val unitPrice = (priceMicros / 1_000_000.0) / sku.num
                val symbol = BillingRepository.getCurrencySymbol()
                return "$symbol${DecimalFormat("0.0").format(unitPrice)}/Day"
            }
        }
        return null

    }

    /**
     * 获取 ProductDetails 的展示价格
     */
    fun getOfferPrice(offerDetail: ProductDetails?): String {
        if (offerDetail == null) return ""
        // One-off products use the one-time offer's formatted price. Subscriptions use the first
        // pricing phase of the first offer. Any missing level yields an empty string.
        return when {
            offerDetail.productType == "inapp" -> {
                // 处理一次性购买SKU
                val skuDetail = offerDetail.oneTimePurchaseOfferDetails
                skuDetail?.formattedPrice ?: ""
            }
            // Elvis binds tighter than '>', so this reads as (size ?: 0) > 0.
            offerDetail.subscriptionOfferDetails?.size ?: 0 > 0 -> {
                // 处理订阅类SKU
                val subOfferDetail = offerDetail.subscriptionOfferDetails?.get(0)
                subOfferDetail?.let {
                    if ((it.pricingPhases?.pricingPhaseList?.size ?: 0) > 0) {
                        it.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: ""
                    } else ""
                } ?: ""
            }
            else -> ""
        }
    }

    /**
     * Same branching as getOfferPrice, but returns priceAmountMicros, or 0 when anything is
     * missing. Callers treat 0 as having no price.
     */
    fun getOfferPriceMicros(offerDetail: ProductDetails?): Long {
        if (offerDetail == null) return 0L
        return when {
            offerDetail.productType == "inapp" -> offerDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
            offerDetail.subscriptionOfferDetails?.size ?: 0 > 0 -> {
                val subOfferDetail = offerDetail.subscriptionOfferDetails?.get(0)
                if (subOfferDetail?.pricingPhases?.pricingPhaseList?.size ?: 0 > 0) subOfferDetail?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros ?: 0L else 0L
            }
            else -> 0L
        }
    }

    /**
     * Returns the ISO currency code of the same price getOfferPrice picks, not a formatted amount.
     */
    fun getOfferFormattedPrice(offerDetail: ProductDetails?): String {
        if (offerDetail == null) return ""
        return when {
            offerDetail.productType == "inapp" -> {
                // 处理一次性购买SKU
                val skuDetail = offerDetail.oneTimePurchaseOfferDetails
                skuDetail?.priceCurrencyCode ?: ""
            }
            offerDetail.subscriptionOfferDetails?.size ?: 0 > 0 -> {
                // 处理订阅类SKU
                val subOfferDetail = offerDetail.subscriptionOfferDetails?.get(0)
                if (subOfferDetail?.pricingPhases?.pricingPhaseList?.size ?: 0 > 0) subOfferDetail?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode ?: "" else ""
            }
            else -> ""
        }
    }

    /**
     * 找到与当前SKU对应的ProductDetails
     */
    fun findBillingDetails(sku: SkuModel): ProductDetails? {
        // Searches coin, VIP, sub-VIP and guard ProductDetails in that order and returns the first
        // whose productId equals goodsId. Returns null when there is no match or every list is
        // null.
        BillingRepository.coinProducts?.forEach {
            if (sku.goodsId == it.productId) return it
        }
        BillingRepository.vipProducts?.forEach {
            if (sku.goodsId == it.productId) return it
        }
        BillingRepository.subVipProducts?.forEach {
            if (sku.goodsId == it.productId) return it
        }
        BillingRepository.guardProducts?.forEach {
            if (sku.goodsId == it.productId) return it
        }
        return null
    }

    /**
     * 根据id找商品
     */
    fun findSkuByGoodsId(goodsId: String?): SkuModel? {

        // Searches the VIP, coin and guard config lists in that order and returns the first SKU
        // with the same goodsId.
        CommonConfig.instance.chatProducts?.VIP?.forEach {
            if (goodsId == it.goodsId) return it
        }
        CommonConfig.instance.chatProducts?.coins?.forEach {
            if (goodsId == it.goodsId) return it
        }
        CommonConfig.instance.chatProducts?.guard?.forEach {
            if (goodsId == it.goodsId) return it
        }
        return null
    }

    /**
     * 获取SKU
     */
    fun getSkuListWithSubscriptionState(): ArrayList<SkuModel> {
        val availableSkus = ArrayList<SkuModel>()
        // Works over getAllSkus. Unlike getAvailableCoinSkus, every unsubscribed subscription SKU
        // is kept, not just the first.
        getAllSkus().forEach { sku ->
            when {
                !sku.ifSubScribe -> {
                    sku.isSubscribed = false
                    availableSkus.add(sku)
                }
                sku.ifSubScribe && !subscribedGoodsIds.contains(sku.goodsId) -> {
                    // An ID missing from subscribedGoodsIds still counts as subscribed while
                    // subExpireTime is in the future. A null subExpireTime counts as 0, so the SKU
                    // is treated as expired and listed.
                    if ((sku.subExpireTime ?: 0) < System.currentTimeMillis()) {
                        sku.isSubscribed = false
                        availableSkus.add(sku)
                    } else {
                        sku.isSubscribed = true
                    }
                }
                else -> {
                    sku.isSubscribed = true
                }
            }
        }
        return availableSkus
    }
    /**
     * 获取所有SKU
     */
    fun getAllSkus(): ArrayList<SkuModel> {
        // Falls back in order: the config guard list, the guard list saved in PreferenceStore,
        // then BillingRepository.SkuCache.guardList, else an empty list. The first two return new
        // ArrayList copies; the cache branch returns the cached list object itself.
        if (CommonConfig.instance.chatProducts != null && !CommonConfig.instance.chatProducts?.guard.isNullOrEmpty()) {
            return CommonConfig.instance.chatProducts?.guard?.let { ArrayList(it) }
                ?: ArrayList()
        } else if (!PreferenceStore.default.getList(PrefKeys.guardListKey, SkuModel::class.java)
                .isNullOrEmpty()
        ) {
            return ArrayList(
                PreferenceStore.default.getList(
                    PrefKeys.guardListKey,
                    SkuModel::class.java
                )
            )
        } else if (!BillingRepository.SkuCache.guardList.isNullOrEmpty()){
            return BillingRepository.SkuCache.guardList?:ArrayList()
        }else{
          return  ArrayList()
        }
    }

    /**
     * 查找低价VIP商品
     */
    fun findLowPriceVipSku(): SkuModel? {
        // Reset first, so a result from an earlier call never survives. Within each list, the last
        // SKU flagged ifLowPriceVip wins.
        lowPriceVipSku = null

        CommonConfig.instance.chatProducts?.VIP?.forEach {
            if (it.ifLowPriceVip == true) lowPriceVipSku = it
        }

        // A match in the VIP list means the sub-VIP list is never consulted.
        if (lowPriceVipSku != null) return lowPriceVipSku

        val vipClick = PreferenceStore.default.getBoolean(PrefKeys.vipClickKey, false)

        // SUB_VIP is only searched when three things hold: the VIP period is no longer within
        // expiry, BillingRepository enables low-price VIP (null counts as off), and the
        // vipClickKey flag is unset.
        if (!CommonConfig.instance.isWithinExpiry() && (BillingRepository.getLowPriceVipEnabled() ?:false) && !vipClick) {
            CommonConfig.instance.chatProducts?.SUB_VIP?.forEach {
                if (it.ifLowPriceVip == true) lowPriceVipSku = it
            }
        }
        return lowPriceVipSku
    }

    /**
     * 折扣前原价文本
     */
    fun getDiscountedPriceText(sku: SkuModel): String {

        // 查找折扣价格
        if (isDiscountVisible() && sku.realDiscount > 0) {
            // 找到与当前SKU对应的ProductDetails
            val offerDetails = findBillingDetails(sku)
            offerDetails?.let { details ->
                val priceMicros = getOfferPriceMicros(details)
                if (priceMicros > 0) {
                    // Rebuilds the pre-discount price from the store price. For example, 4,990,000
                    // micros at realDiscount 50 gives 4.99 * 100 / 50 = 9.98, formatted with two
                    // decimals.
                    val realPrice =
                        priceMicros / 1_000_000.0 * 100 / (100 - sku.realDiscount)
                    return  BillingRepository.getCurrencySymbol() + DecimalFormat("0.00").format(realPrice)
                }
            }
        }
        // 默认价格
        return PrefKeys.currencySymbol  + TextHelper.trimTrailingZeros(sku.oriPrice.toString())
    }

    /**
     * Preference order: the store formatted price when discounts are visible; then, for
     * firstWeekHalf SKUs with more than one offer, the configured firstWeekPrice; then the
     * configured price.
     */
    fun getDisplayPriceText(sku: SkuModel): String {
        var price = ""
        if (isDiscountVisible()) {
            // 找到与当前SKU对应的ProductDetails
            val offerDetails = findBillingDetails(sku)
            offerDetails?.let { details ->
                // 统一获取折扣后的价格
                price = getOfferPrice(details)
                if (price.isNotEmpty()) {
                    return price
                }
            }
        }
        // 处理周费率特性
        if (sku.renewPriceType == WeekPeriodKeys.instance.firstWeekHalf) {
            val offerDetails = findBillingDetails(sku)
            if ((offerDetails?.subscriptionOfferDetails?.size ?: 0) > 1) {
                return PrefKeys.currencySymbol + TextHelper.trimTrailingZeros(sku.firstWeekPrice.toString())
            }

        }
        // 默认显示原价
        if (price.isEmpty()) {
            // price can only be empty here, since a non-empty store price already returned above.
            price = PrefKeys.currencySymbol + TextHelper.trimTrailingZeros(sku.price.toString())
        }
        return price
    }

    /**
     * 根据ID查找SKU
     */
    fun findSkuById(id: Int): SkuModel? {
        // Coins are searched before VIP, so an id present in both lists returns the coin SKU.
        CommonConfig.instance.chatProducts?.coins?.forEach {
            if (id == it.id) return it

        }
        CommonConfig.instance.chatProducts?.VIP?.forEach {
            if (id == it.id) return it

        }
        return null
    }

    /**
     * findRebuySku
     */
    fun findRebuySku(): SkuModel? {
        // Same pattern as findLowPriceVipSku: reset, then the last coin SKU flagged ifRebuy wins.
        rebuySku = null

        CommonConfig.instance.chatProducts?.coins?.forEach {
            if (it.ifRebuy == true) rebuySku = it
        }
        return rebuySku
    }


    /**
     * 获取 ProductDetails 第二个价格阶段的展示价格
     */
    fun getSecondOfferPrice(offerDetail: ProductDetails?): String {
        // Mirrors getOfferPrice but takes the second pricing phase of the first subscription
        // offer. One-off products still return their single formatted price, and fewer than two
        // phases give an empty string.
        if (offerDetail == null) return ""
        return when {
            offerDetail.productType == "inapp" -> {
                // 处理一次性购买SKU
                val skuDetail = offerDetail.oneTimePurchaseOfferDetails
                skuDetail?.formattedPrice ?: ""
            }

            offerDetail.subscriptionOfferDetails?.size ?: 0 > 0 -> {
                // 处理订阅类SKU
                val subOfferDetail = offerDetail.subscriptionOfferDetails?.get(0)
                subOfferDetail?.let {
                    if ((it.pricingPhases?.pricingPhaseList?.size ?: 0) > 1) {
                        it.pricingPhases?.pricingPhaseList?.get(1)?.formattedPrice ?: ""
                    } else ""
                } ?: ""
            }
            else -> ""
        }
    }

    fun getSecondOfferPriceText(sku: SkuModel): String {

        // Returns the second-phase formatted price for the SKU's matching details, or an empty
        // string when there are no details or no such phase.
        val offerDetails = findBillingDetails(sku)
        offerDetails?.let { details ->
            val priceMicros = getSecondOfferPrice(details)
            if (priceMicros.isNotEmpty()) {
                return priceMicros
            }
        }
        return ""
    }

    fun getPerDayPriceText(sku: SkuModel): String {

        // Uses the configured price, not the store price. For example, price 70 with num 7 gives
        // the symbol plus "10.0/Day".
        val perDayCost = sku.price / sku.num
        return PrefKeys.currencySymbol + DecimalFormat("0.0").format(perDayCost) + "/Day"
    }

    /**
     * 根据VIP等级类型获取对应的 vipPrivilegeList 类型列表
     */
    fun getVipPrivileges(vipType: String): ArrayList<String> {
        // Each tier's list is built from configData.vipPrivilegeList and cached on CommonConfig.
        // Golden collects silver, bronze and golden types, silver collects silver and bronze, and
        // bronze collects only bronze. The rebuild runs whenever the cache is null or empty, so a
        // tier with no matching entries is rebuilt on every call. Unknown tiers and a null cache
        // give a new empty list.
        return when (vipType) {
            LevelTiers.golden -> {
                if (CommonConfig.instance.fadeDuration.isNullOrEmpty()) {
                    CommonConfig.instance.setCachedIds(arrayListOf())
                    CommonConfig.instance.configData?.vipPrivilegeList?.forEach { item ->
                        if (((item.vipLevelType
                                ?: "") == LevelTiers.silver) || ((item.vipLevelType
                                ?: "") == LevelTiers.bronze) || ((item.vipLevelType
                                ?: "") == LevelTiers.golden)
                        ) {
                            item.type?.let { CommonConfig.instance.fadeDuration?.add(it) }
                        }
                    }
                }
                CommonConfig.instance.fadeDuration
            }

            LevelTiers.silver -> {
                if (CommonConfig.instance.userChatInfo.isNullOrEmpty()) {
                    CommonConfig.instance.setBlockList(arrayListOf())
                    CommonConfig.instance.configData?.vipPrivilegeList?.forEach { item ->
                        if (((item.vipLevelType
                                ?: "") == LevelTiers.silver) || ((item.vipLevelType
                                ?: "") == LevelTiers.bronze)
                        ) {
                            item.type?.let { CommonConfig.instance.userChatInfo?.add(it) }
                        }
                    }
                }
                CommonConfig.instance.userChatInfo
            }

            LevelTiers.bronze -> {
                if (CommonConfig.instance.historyList.isNullOrEmpty()) {
                    CommonConfig.instance.setPendingTags(arrayListOf())
                    CommonConfig.instance.configData?.vipPrivilegeList?.forEach { item ->
                        if ((item.vipLevelType ?: "") == LevelTiers.bronze) {
                            item.type?.let { CommonConfig.instance.historyList?.add(it) }
                        }
                    }
                }
                CommonConfig.instance.historyList
            }

            else -> null
        } ?: arrayListOf()
    }
    /**
     * 根据ID查找VIP SKU
     */
    fun findVipSkuById(id: Int?): SkuModel? {
        if (id == null) return null

        CommonConfig.instance.chatProducts?.VIP?.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }
    /**
     *  VipSkuList
     */
    fun getVipSkusWithState(): ArrayList<SkuModel> {
        // The list is a copy, but its SkuModel items are the config objects themselves, so the
        // isSubscribed and costPerDay changes below are visible wherever those items are used.
        val skuList =
            CommonConfig.instance.chatProducts?.VIP?.let { ArrayList(it) }
        var showDiscount = false
        skuList?.let { list ->
            // 判断是否使用短格式日价
            if (list.isNotEmpty()) {
                val firstSku = list[0]
                // The first SKU picks the format for all of them. If its store-based daily text
                // has at most 13 characters, every SKU uses getDailyPriceText; otherwise every SKU
                // uses the config-based getPerDayPriceText.
                getDailyPriceText(firstSku)?.let { dailyText ->
                    showDiscount = dailyText.length <= 13
                }
            }
            // 更新每个SKU的状态和价格
            list.forEach { sku ->
                if (subscribedGoodsIds.contains(sku.goodsId)) {
                    sku.isSubscribed = true
                } else {
                    sku.isSubscribed = false
                }
                // SKUs with num 0 or below get empty text, so neither per-day helper divides by
                // that count.
                if (sku.num > 0) {
                    if (showDiscount) {
                        sku.costPerDay = getDailyPriceText(sku)
                    } else {
                        sku.costPerDay = getPerDayPriceText(sku)
                    }
                } else {
                    sku.costPerDay = ""
                }
            }
        }
        return skuList ?: arrayListOf()
    }

    /**
     * Ticks every 1000 ms and writes the formatted remaining time. Finishing leaves the last text
     * on screen.
     */
    class CountdownTextTimer(period: Long, private val countDown: TextView) :
        CountDownTimer(period, 1000) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // 更新倒计时文本
            if (countDown != null) {
                val time = millisUntilFinished
                countDown.text = TimeFormatter.formatCountdown(time).toString()
            }
        }

        override fun onFinish() {

        }
    }

    /**
     * Same one-second tick, but the text is prefixed with "Ends in", and ltSpecial is hidden when
     * time runs out.
     */
    class EndsInTimer(period: Long, private val countDown: TextView, private val ltSpecial: View) :
        CountDownTimer(period, 1000) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // 格式化剩余时间
            countDown?.let {
                val time = millisUntilFinished
                val timeString = TimeFormatter.formatCountdown(time)
                it.text = "Ends in $timeString"
            }
        }

        override fun onFinish() {
            // 计时结束时隐藏特殊优惠布局
            ltSpecial?.visibility = View.GONE
        }
    }


}
