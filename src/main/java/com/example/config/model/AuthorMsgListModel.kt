/*
 * Serializable response wrapper holding a code, a msg and a list of AuthorDataItem entries.
 */
package com.example.config.model

import java.io.Serializable

data class AuthorMsgListModel(
    val data: List<AuthorDataItem>,
    val code: Int,
    val msg: String
):Serializable
