package com.example.config.model

import java.io.Serializable

/**
 * 隐私设置列表
 */
data class PrivacySetList(
    var itemList: List<PrivacySetBean>?=null
):Serializable
