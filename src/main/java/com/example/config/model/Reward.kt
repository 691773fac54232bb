package com.example.config.model

/**
 * Every field is non-null with no default, so each must be supplied.
 */
data class Reward(
    val rewardCoins: Int,//奖励的金币
    val rewardType: String,//奖励类型
    val couponDesc: String,//优惠券
    val rewardVipDays: Int,// 返回的VIP天数
    val num:Int, //卡片数量
    val description: String,//描述文案
    val backpackCard:AllCardList//卡片信息
)
