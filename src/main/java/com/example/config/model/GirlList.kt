/*
 * A Serializable list result; bannerList, nextFreeTime and emptyListDesc default to null, and only
 * nextFreeTime and emptyListDesc can be changed.
 */
package com.example.config.model

import java.io.Serializable

data class GirlList(
    val count: Int,
    val itemList: ArrayList<Girl>,
    val recGirlList: ArrayList<Girl>,
    val desc: String?,
    val bannerList: ArrayList<BannerModel>? = null,
    val showPartyBanner: Boolean,
    var nextFreeTime: Long? = null,
    var emptyListDesc: String? = null
) : Serializable
