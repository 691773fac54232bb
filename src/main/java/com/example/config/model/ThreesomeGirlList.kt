/*
 * Serializable holder of an optional list of Girl items and an optional text description.
 */
package com.example.config.model

import java.io.Serializable

data class ThreesomeGirlList(
    val itemList: ArrayList<Girl>? = null,
    val description: String? = null
) : Serializable
