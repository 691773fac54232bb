/*
 * Wraps a Serializable list of RankItem entries with a count and optional rule strings.
 */
package com.example.config.model

import java.io.Serializable

data class RankListModel(
    val count: Int,
    val itemList: MutableList<RankItem>,
    var ruleList: MutableList<String>? = null,
):Serializable
