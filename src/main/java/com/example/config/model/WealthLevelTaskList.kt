/*
 * Serializable holder for a list of WealthLevelTaskItem entries, empty by default.
 */
package com.example.config.model

import java.io.Serializable

data class WealthLevelTaskList(
    var itemList: List<WealthLevelTaskItem> = ArrayList()
) :
    Serializable
