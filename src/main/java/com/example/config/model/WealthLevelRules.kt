/*
 * Bundles rule items, privilege items and extra-coin rules into one serializable object as
 * nullable, mutable ArrayLists.
 */
package com.example.config.model

import java.io.Serializable
import java.util.ArrayList

data class WealthLevelRules(
    var itemList: ArrayList<RulesItem>? = null,
    var privilegeList: ArrayList<RulesItem>? = null,
    var extraCoinsList: ArrayList<WealthExtraCoinsRules>? = null
) : Serializable
