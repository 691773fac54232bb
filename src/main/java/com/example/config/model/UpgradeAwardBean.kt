/*
 * Serializable holder for an award's title and privilege type, both optional.
 */
package com.example.config.model

import java.io.Serializable

data class UpgradeAwardBean(
        var title:String? = null,
        var privilegeType:String? = null
):Serializable
