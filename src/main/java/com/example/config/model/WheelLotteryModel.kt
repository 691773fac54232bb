/*
 * Serializable lottery wheel state whose fields all default to null, so readers must null-check
 * each.
 */
package com.example.config.model

import java.io.Serializable

data class WheelLotteryModel(
    var noticeList: List<NoticeList>? = null,
    var countDown: Long? = null,
    var price: Int? = null,
    var itemList: ArrayList<LotteryItemList>? = null,
    var luckyWheelBean: LotteryItemList? = null
) :
    Serializable
