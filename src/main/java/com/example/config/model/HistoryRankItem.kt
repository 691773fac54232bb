package com.example.config.model

import java.io.Serializable

/** One of the user's past rank achievements: the rank's name and how many times it was reached. */
data class HistoryRankItem(
    var name: String,
    var value: Int,
) : Serializable
