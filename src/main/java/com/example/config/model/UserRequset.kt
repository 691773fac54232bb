package com.example.config.model

import com.example.config.model.CommonResponse
import java.io.Serializable

/** The server's reply with the user's profile: code 0 is success. */
class UserRequset : CommonResponse() {
    var data: Profile? = null

    /** The user's account as the server keeps it. */
    data class Profile(
        var udid: String? = null,
        var account: String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var gender: String? = null,
        var age: Int? = null,
        var coins: Int? = null,
        var isVip: Boolean? = null,
        var vipExpireTime: Long? = null,
        var deleteProcess: Boolean? = null,
    ) : Serializable
}
