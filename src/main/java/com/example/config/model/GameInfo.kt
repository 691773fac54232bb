/*
 * Serializable record of five nullable, read-only strings, all passed at construction.
 */
package com.example.config.model

import java.io.Serializable

data class GameInfo(
    val url: String?,
    val name: String?,
    val icon: String?,
    val type: String?,
    val initUri: String?,
) : Serializable
