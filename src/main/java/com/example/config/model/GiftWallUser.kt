/*
 * User fields shown on a gift wall; only userType can be changed.
 */
package com.example.config.model

import java.io.Serializable

data class GiftWallUser(
    val nickname: String?, // 昵称
    val avatar: String?, // 头像
    val accountId: String?, // 用户id
    var userType: String?
):Serializable
