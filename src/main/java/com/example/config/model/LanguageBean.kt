package com.example.config.model

/** A language the user may pick, and whether it is the one picked. */
data class LanguageBean(
    var text: String? = null,
    var isSelected: Boolean? = false,
)
