/*
 * Serializable holder for one extra-coin rule; all four fields are mutable and default to null.
 */
package com.example.config.model

import java.io.Serializable

data class WealthExtraCoinsRules(
    var levelInterval: String? = null,
    var extraCoinsRatio: Double? = null,
    var iniCoins: String? = null,
    var extraCoinsNum: String? = null
) : Serializable
