/*
 * Serializable pair of a title and a URI, either of which may be null.
 */
package com.example.config.model

import java.io.Serializable

data class LinkClickBean(
    val title: String?,
    val uri: String?
) : Serializable
