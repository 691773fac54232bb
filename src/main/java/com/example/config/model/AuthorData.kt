/*
 * Mutable serializable pairing of a data string with an author id.
 */
package com.example.config.model

import java.io.Serializable

data class AuthorData(
    var data: String,
    var authorId: Int,
):Serializable
