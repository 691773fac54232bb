/*
 * Carries a float rating paired with a uid and a function string.
 */
package com.example.config.model

data class RateAfterRecommend(
    val rating: Float,
    val uid: String,
    val function: String
)
