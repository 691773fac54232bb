/*
 * Immutable serializable author profile with a Tag list; data-class equality compares every field,
 * including followed and tags.
 */
package com.example.config.model

import java.io.Serializable

data class Author(
    val avatar: String,
    val channel: String,
    val description: String,
    val followed: Boolean,
    val id: Int,
    val link: String,
    val nickname: String,
    val tagList: List<Tag>,
    val username: String
): Serializable
