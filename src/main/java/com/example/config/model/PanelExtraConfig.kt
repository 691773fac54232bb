/*
 * Serializable; countdownText is the only non-null field, and no field has a default.
 */
package com.example.config.model

import java.io.Serializable

data class PanelExtraConfig(
    val text: String?,
    val panelId: Int?,
    val countdownTime: Long?,
    val countdownText: String
) : Serializable
