/*
 * Converts a tapped gift wall user into a Girl, copying the account id, nickname, avatar and type,
 * and posts it on RxBus as JS_JUMP_GIRL_PROFILE. A missing id or type becomes an empty string.
 */
package com.example.config.giftwall

import com.example.config.model.GiftWallUser
import com.example.config.model.Girl
import com.hwangjr.rxbus.RxBus

class GirlProfileClickListener : GiftWallAdapter.OnUserClickListener {
    override fun onUserClick(user: GiftWallUser) {
        val girl = Girl(user.accountId ?: "", user.nickname ?: "")
        girl.udid = user.accountId ?: ""
        girl.avatar = user.avatar
        girl.nickname = user.nickname
        girl.type = user.userType ?: ""
        RxBus.get().post("JS_JUMP_GIRL_PROFILE", girl)
    }
}
