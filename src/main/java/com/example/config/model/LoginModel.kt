/*
 * Holds a login result's nullable code, description and udid, each defaulting to null.
 */
package com.example.config.model

data class LoginModel (
    var code: Int? = null,
    var desc: String? = null,
    var udid: String? = null
)
