/*
 * Plain data holder, not Serializable, with a non-null id list and call id.
 */
package com.example.config.model

import java.util.ArrayList

data class GameStartResult(
    val resultOptionId: Long,
    val restOptionIdList: ArrayList<Long>,
    val callId: String
)
