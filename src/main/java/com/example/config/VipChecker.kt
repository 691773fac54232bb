package com.example.config

object VipChecker {
    /** Whether the user's VIP tier grants this feature now (see PayUtils.hasVipPrivilege). */
    @JvmStatic fun hasAccess(privilegeType: String): Boolean = PayUtils.hasVipPrivilege(privilegeType)
}
