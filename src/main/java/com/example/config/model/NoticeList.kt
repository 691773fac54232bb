/*
 * Serializable record of nickname, awardType, desc and createTime, all nullable and defaulting to
 * null.
 */
package com.example.config.model

import java.io.Serializable

data class NoticeList(
    var nickname: String? = null,
    var awardType: String? = null,
    var desc: String? = null,
    var createTime: Long? = null
): Serializable
