/*
 * Serializable pick state: picked and maximum counts, two Long times, and a list of Girl items.
 */
package com.example.config.model

import java.io.Serializable

data class GirlPickData(
    val freeExpireTime: Long,
    val pickedCount: Int,
    val maxPickCount: Int,
    val nextPickTime: Long,
    val itemList: ArrayList<Girl>,
    val count: Int,
) : Serializable
