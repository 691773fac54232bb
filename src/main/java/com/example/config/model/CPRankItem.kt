package com.example.config.model

import java.io.Serializable

/** One couple in the CP rank: the user, the girl, and their CP value. */
data class CPRankItem(
    val cpValue: Int,
    val userInfo: RankUserItem,
    val girlInfo: RankUserItem,
) : Serializable
