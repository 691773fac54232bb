package com.example.config.model.threesome

import com.example.config.model.CommonResponse
import com.example.config.model.liveroom.UserInfo

/** The server's reply with a threesome room's state: code 0 is success; a callId of "-1" is a room that ended. */
class ThreesomeRoomStatusData : CommonResponse() {
    var callId: String? = null
    var g1Info: UserInfo? = null
    var g2Info: UserInfo? = null
}
