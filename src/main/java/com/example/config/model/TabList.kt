/*
 * Serializable tab with a name, type, card list and text for empty tabs.
 */
package com.example.config.model

import java.io.Serializable

data class TabList(
    var tabName: String,
    var tabType: String,
    var cardList: ArrayList<AllCardList>,
    var tabEmptyDesc: String
):Serializable
