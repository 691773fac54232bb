/*
 * Mutable purchase-result holder in which every field starts null, so readers must handle any of
 * them being absent.
 */
package com.example.config.model

/**
 *   购买成功后的数据模型
 */
class PurchaseDataModel {
    /**
     * 订单号
     */
    var orderNum: Int? = null

    /**
     * 所属vip的类型
     */
    var subVipType: Int? = null
    var adsEventTitle: String? = null

    /**
     * vip到期时间
     */
    var vipExpireTime: Long? = null
    var totalCoins: Int? = null
    var levelInfo: BuyWealthLevelInfo? = null
    /**
     * A null map is distinct from an empty one.
     */
    var extraInfos: Map<String, Int>? = null
}
