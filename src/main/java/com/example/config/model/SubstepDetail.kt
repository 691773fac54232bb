/*
 * Groups a coin total with an optional banner, SubstepDay list and SkuModel product.
 */
package com.example.config.model

data class SubstepDetail(
    val allCoins: Int,
    val bannerUrl: String?,
    val dayList: ArrayList<SubstepDay>?,
    val product: SkuModel?
)
