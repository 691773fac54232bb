/*
 * One sign-in slot with its index, its reward and a status string that can change.
 */
package com.example.config.model

data class SignItem(
    val index: Int,
    val reward: Reward,
    var status: String
)
