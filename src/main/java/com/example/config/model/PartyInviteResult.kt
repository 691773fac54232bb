package com.example.config.model

//派对邀请结果
data class PartyInviteResult(
    val code: Int,
    val desc: String,
    val nextInviteTime: Int
)
