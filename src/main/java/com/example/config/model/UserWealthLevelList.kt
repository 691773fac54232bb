/*
 * Serializable record of one wealth level entry: level bounds, a selection flag, values, progress
 * and privileges.
 */
package com.example.config.model

import java.io.Serializable

/**
 * Every field defaults to null, so callers must null-check before use.
 */
data class UserWealthLevelList(
        var minLevel: Int? = null,
        var maxLevel: Int? = null,
        var defaultSelected:Boolean? = null,
        var levelStr: String? = null,
        var level:Int? = null,
        var value:Int? = null,
        var maxValue:Int? = null,
        var progress:Double? = null,
        var privilegeList:ArrayList<WealthLevelPrivilege>? = null
): Serializable
