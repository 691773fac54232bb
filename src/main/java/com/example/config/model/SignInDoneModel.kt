/*
 * Sign-in completion response holding a status code, a Reward and a message.
 */
package com.example.config.model

data class SignInDoneModel(
    val code: Int,
    val data: Reward,
    val msg: String
)
