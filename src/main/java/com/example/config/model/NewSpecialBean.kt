/*
 * Serializable holder of nullable coin and baseVip fields; each defaults to null, so none is
 * required.
 */
package com.example.config.model

import java.io.Serializable

data class NewSpecialBean(
    var baseCoins: Int? = null,
    var oriCoins: Int? = null,
    var baseVipDays: Int? = null,
    var baseVipDesc: String? = null,
    var baseVipType: String? = null,
    var extraCoins: Int? = null
): Serializable
