/*
 * Holds two immutable strings; property names are snake_case exactly as declared.
 */
package com.example.config.model

data class SlotShowLogNeed (
    val previous_page: String,
    val source_channel: String
)
