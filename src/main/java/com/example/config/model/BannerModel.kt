/*
 * Serializable banner record; every field is nullable, and clickUrl, desc and type can be
 * reassigned.
 */
package com.example.config.model

import java.io.Serializable

data class BannerModel(
    val title: String?,
    val buttonTitle: String?,
    val imageUrl: String?,
    var clickUrl: String?,
    var desc: String?,
    var type: String?
) : Serializable
