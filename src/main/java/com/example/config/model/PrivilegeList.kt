package com.example.config.model

import java.io.Serializable

/**
 * 会员权益
 */
data class PrivilegeList(
    var privilegeType: String? = null,
    var description: String? = null
) : Serializable
