/*
 * Serializable day entry; Gson reads JSON key "Title" into title, while other fields map by name.
 */
package com.example.config.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubstepDay(
    @SerializedName("Title") var title: String?,
    var coins: Int,
    var days: Int,
    var desc: String?,
    var status: String?,
    var canClaimTime: Long?
) : Serializable
