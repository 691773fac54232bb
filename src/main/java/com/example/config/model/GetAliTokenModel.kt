/*
 * Serializable envelope of code, message and payload; a plain class, so equality is identity.
 */
package com.example.config.model

import java.io.Serializable

class GetAliTokenModel(
    val code: Int, val msg: String, val data: GetAliTokenResult
) : Serializable
