/*
 * Immutable serializable record describing a game by its type, URI and optional icon URL.
 */
package com.example.config.model.liveroom

import java.io.Serializable

data class GameBean (
    val type: String,
    val uri: String,
    val iconUrl: String?
    ) : Serializable
