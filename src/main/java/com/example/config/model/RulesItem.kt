/*
 * Serializable level rule with its privileges, where every field is nullable and defaults to null.
 */
package com.example.config.model

import java.io.Serializable

data class RulesItem(
    var level: String? = null,
    var levelIndex: Int? = null,
    var name: String? = null,
    var value: String? = null,
    var privilegeList : ArrayList<PrivilegeList>? = null,
    var icon : Int?= null,
): Serializable
