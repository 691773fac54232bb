/*
 * Mutable, Serializable record of an avatar, nickname and coin count, passable through Java
 * serialization.
 */
package com.example.config.model

import java.io.Serializable

data class SlotGlobalNotice (
    var avatar: String,
    var nickname: String,
    var coins: Int
) : Serializable
