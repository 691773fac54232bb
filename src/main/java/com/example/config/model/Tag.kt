/*
 * Immutable, Serializable tag holding an id, a name and a separate showName string.
 */
package com.example.config.model

import java.io.Serializable

data class Tag(
    val id: Int,
    val name: String,
    val showName: String
) : Serializable
