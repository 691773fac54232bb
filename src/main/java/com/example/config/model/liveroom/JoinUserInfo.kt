/*
 * Serializable profile of a user in a live stream, holding identity, stream and connection state,
 * role and display flags. toGirl turns it into a Girl model for code that works with that type.
 */
package com.example.config.model.liveroom

import app.constants.ConnectionStates
import com.example.config.model.Girl
import java.io.Serializable
import java.util.ArrayList

class JoinUserInfo : Serializable {
    var avatar: String? = null
    var country: String? = null
    var age = 0
    var gender: String? = null
    var nickname: String? = null
    var udid: String? = null
    var streamId: String? = null

    var streamUrl: String? = null
    var hasHost: Boolean? = false
    /**
     * The cast types the field as String? so it can later hold null or any other state string.
     */
    var joinStatus =
        ConnectionStates.instance.none as String?
    var userType: String? = null

    var index: Int? = 0
    var showType: String? = null
    var vip: Boolean? = false
    var buyUser: Boolean? = false //  是否付费用户
    var blurScreen: Boolean? = false   // 是否马赛克


    /**
     * Returns null when udid is null; otherwise the nickname falls back to an empty string and the
     * gender to "female". The avatar is copied onto the Girl, and when it is non-null it also
     * becomes the only entry of a new avatarList with zero width and height. For example, udid
     * "u1" with a null avatar gives a Girl whose avatarList is left unset.
     */
    fun toGirl(): Girl? {
        // Local copy of the mutable property so the null check holds for the constructor call.
        val udid = this.udid
        var girl: Girl? = null
        if (udid != null) {
            val girlNickname = nickname ?: ""
            girl = Girl(udid, girlNickname)
        }
        if (udid != null && girl != null) {
            girl.udid = udid
        }
        if (girl != null) {
            girl.gender = gender ?: "female"
        }

        if (girl != null) {
            girl.age = age
        }
        if (girl != null) {
            girl.avatar = avatar
        }

        val avatarUrl = this.avatar
        var avatarBean: Girl.AvatarBean? = null
        if (avatarUrl != null) {
            avatarBean = Girl.AvatarBean(avatarUrl, 0, 0)
        }
        if (avatarBean != null) {
            if (girl != null) {
                girl.avatarList = ArrayList<Girl.AvatarBean>()
            }
            if (girl != null) {
                girl.avatarList?.add(avatarBean)
            }
        }
        if (girl != null) {
            girl.locale = country
        }
        return girl
    }
}
