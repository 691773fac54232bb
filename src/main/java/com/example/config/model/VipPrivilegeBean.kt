package com.example.config.model

import java.io.Serializable

/**
 * VIP权限内容信息
 */
data class VipPrivilegeBean(
    val type: String?,
    val subVipType: Int?,
    val vipLevelType: String?
) : Serializable
