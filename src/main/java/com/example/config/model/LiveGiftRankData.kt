package com.example.config.model

/**
 *@desc：礼物榜data实体类
 */
data class LiveGiftRankData(
    val itemList :List<RankItem>,
    val userInfo :RankItem,
)
