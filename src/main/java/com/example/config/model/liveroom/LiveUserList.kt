package com.example.config.model.liveroom

import com.example.config.model.CommonResponse

/** The server's reply with the users in a live room: code 0 is success. */
class LiveUserList : CommonResponse() {
    var liveUserList: ArrayList<UserInfo>? = null
}
