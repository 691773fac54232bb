/*
 * Wraps an optional list of wealth level entries so it can be serialized.
 */
package com.example.config.model

import java.io.Serializable

data class UserWealthLevelBean(
        var itemList:List<UserWealthLevelList>? = null
): Serializable
