/*
 * Carries one url string, fixed once the model is built.
 */
package com.example.config.model

data class PayOrderModel(
    val url: String
)
