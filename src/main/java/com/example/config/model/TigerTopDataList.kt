/*
 * Non-null list of notice entries, plus a free-bet coin amount and count that may each be null.
 */
package com.example.config.model

import java.io.Serializable

data class TigerTopDataList(
    val noticeList: List<TigerTopDataContent>,
    val freeBetCoins: Int?,
    val freeBetCount: Int?,
) :Serializable
