/*
 * Names the item types, coins and several card or gift kinds, as strings.
 */
package app.constants

/**
 * 物品类型
 */
object ItemTypes {
    val coin = "coin"
    val extraCoinCard = "extraCoinCard"
    val discountCard = "discountCard"
    val freeCard = "freeCard"
    val freeGift = "freeGift"
}
