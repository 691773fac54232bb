package com.example.config

object VipChecker {
    /** Whether the user's VIP tier grants this feature now (see LivePresenter.hasVipPrivilege). */
    @JvmStatic fun hasAccess(privilegeType: String): Boolean = LivePresenter.hasVipPrivilege(privilegeType)
}
