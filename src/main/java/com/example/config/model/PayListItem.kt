/*
 * Mutable row of nullable price and coin fields; every field defaults to null except title, which
 * starts as an empty string.
 */
package com.example.config.model

data class PayListItem(
    var type: String? = null,
    var isDefault: Boolean? = null,
    var isRec: Boolean? = null,
    var extraCoins: Int? = null,
    var offPrice: Double? = null,
    var price: Double? = null,
    var lubiPrice: Double? = null,
    var title: String? = "",
    var ppExtraCoins: Int? = null
)
