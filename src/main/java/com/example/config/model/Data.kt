/*
 * Holds one reward's coins, type, coupon text, VIP days and an optional backpack card.
 */
package com.example.config.model

data class Data(val rewardCoins:Int,
                val rewardType:String,
                val couponDesc:String,
                val rewardVipDays:Int,
                val backpackCard: AllCardList?)
