/*
 * Mutable result of joining a party, with status code, joined users, description and trial and
 * ticket values.
 */
package com.example.config.model.liveroom

import java.util.ArrayList

class JoinPartyResult {
    var code = 0
    var data: ArrayList<JoinUserInfo>? = null
    var desc: String? = null

    var joinSec = 0 // 试听秒数
    var price = 0 // 门票
}
