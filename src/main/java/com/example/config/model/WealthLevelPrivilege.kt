/*
 * Mutable serializable privilege record with title, texts, type and status, each null unless
 * supplied.
 */
package com.example.config.model

import java.io.Serializable

data class WealthLevelPrivilege(
    var title: String? = null,
    var description: String? = null,
    var privilegeType: String? = null,
    var status: String? = null,
    var questionDescription: String? = null
) : Serializable
