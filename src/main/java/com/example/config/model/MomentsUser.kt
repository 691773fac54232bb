package com.example.config.model

import java.io.Serializable

/** The author of a post or comment, as the square shows them. */
data class MomentsUser(
    var authorId: String? = "",
    var avatarFrameUrl: String? = "",
    var coverUrl: String? = "",
    var videoUrl: String? = "",
    var avatar: String? = "",
    var nickName: String? = "",
    var level: String? = "",
    var levelBackgroundUrl: String? = "",
    var isVIP: Boolean = false,
    var levelColor: String? = ""
) : Serializable {
    var country: String = ""
    var followed: Boolean = false
    var nickname: String = ""
    var udid: String = ""
    /** The device id the square calls the user by: the udid. */
    val deviceId: String get() = udid
    var levelDesc: String? = null
    var userType: String = ""
}
