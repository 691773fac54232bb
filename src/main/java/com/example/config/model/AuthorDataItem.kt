/*
 * Immutable serializable pairing of an author id with a link string.
 */
package com.example.config.model

import java.io.Serializable

data class AuthorDataItem(
    val authorId: Int,
    val link: String
): Serializable
