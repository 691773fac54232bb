/*
 * Serializable pair of nullable title and url, both defaulting to null.
 */
package com.example.config.model

import java.io.Serializable

data class ExtraPayInfo(
    var title: String? = null,
    var url: String? = null,
) : Serializable
