package com.example.config.model.threesome

import com.example.config.model.liveroom.UserInfo
import java.io.Serializable

/** A threesome call joined: its two girls and the user, its topic, and its price a minute. */
class ThreesomeJoinedResult : Serializable {
    var g1Info: UserInfo? = null
    var g2Info: UserInfo? = null
    var userInfo: UserInfo? = null
    var callTopic: String? = null
    var tcallPrice: Int? = null
    /** The ids of the gifts offered in the call. */
    var outerShowGiftIdList: List<Long>? = null
}
