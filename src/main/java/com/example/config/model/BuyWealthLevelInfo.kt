/*
 * Serializable wealth level snapshot: upgrade flag, current level, value against maximum,
 * increase, tips and upgrade awards.
 */
package com.example.config.model

import java.io.Serializable

data class BuyWealthLevelInfo(
    var ifUpgrade: Boolean? = null,
    var curLevel: Int? = null,
    var wealthValue: Int? = null,
    var maxValue: Int? = null,
    var wealthIncrease: Int? = null,
    var levelTips: String? = null,
    var upgradeAwardLists: List<UpgradeAwardBean>? = null
) : Serializable
