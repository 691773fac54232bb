package com.example.config.model.threesome

import com.example.config.model.CommonResponse
import com.example.config.model.liveroom.UserInfo

/**
 * The server's reply with a threesome room's state: code 0 is success; callId is the call the room
 * holds ("-1" once it ended) and g1Info, g2Info its two girls.
 */
class ThreesomeRoomStatusData : CommonResponse() {
    var callId: String? = null
    var g1Info: UserInfo? = null
    var g2Info: UserInfo? = null
}
