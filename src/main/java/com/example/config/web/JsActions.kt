package com.example.config.web

/** The actions a web page asks of the app through jsCallNative, by the action field's value. */
object JsActions {
    const val buyPop = "buyPop"
    const val refreshCoins = "refreshCoins"
    const val loadingOff = "loadingOff"
    const val loadComplete = "loadComplete"
    const val clearCache = "clearCache"
    const val cachedLink = "cachedLink"
    const val closeWebPage = "closeWebPage"
    const val consumeNum = "consumeNum"
    const val consumeNumByChannel = "consumeNumByChannel"
    const val giftPanel = "giftPanel"
    const val gpBuyCoins = "gpBuyCoins"
    const val gpBuyVip = "gpBuyVip"
    const val jumpGirlProfile = "jumpGirlProfile"
    const val jumpUserDetail = "jumpUserDetail"
    const val linkClick = "linkClick"
    const val openLink = "openLink"
    const val saveString = "saveString"
    const val trackEvent = "trackEvent"
}
