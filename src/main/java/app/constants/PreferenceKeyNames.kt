package app.constants

object PreferenceKeyNames {
    object ConfigKeyHolder {
        fun clearedOnPurchaseKey() = "cleared_on_purchase"
        fun coinsPurchasedKey() = "coins_purchased"
        fun paidUserKey() = "paid_user"
    }
    fun freeTimesKey() = "free_times"
    fun freeTokenKey() = "free_token"
    fun hasPurchasedKey() = "has_purchased"
    fun launchCountKey() = "launch_count"
    fun notificationPromptTimeKey() = "notification_prompt_time"
    fun payCancelCountKey() = "pay_cancel_count"
    const val skuListKey = "sku_list"
    fun subVipKey() = "sub_vip"
    fun subsSupportedKey() = "subs_supported"
    const val suffix = "suffix"
    fun vipKey() = "vip"
}
