package com.example.config.model

import java.io.Serializable

/**
 * 隐私设置
 */
data class PrivacySetBean(
    var type: String?=null,
    var status: String?=null,
    var expireTime: Long?=null,
    var needVip:Boolean?=null//是否需要开通VIP 才能设置隐私试用时间
):Serializable
