package com.example.config.model.threesome

import com.example.config.model.CommonResponse

/** The server's reply with a threesome invitation: code 0 is success; tcallId is the group call she joined. */
class ThreesomeInviteGirlData : CommonResponse() {
    var tcallId: String? = null
}
