package com.example.config.model

import com.example.config.model.liveroom.IMLiveRoomData
import java.io.Serializable

/**
 *@desc：PK和连麦的信息封装bean
 */
data class LiveCgConnInfo(
    var liveStatus: String? = null,
    var connectGirlInfo: IMLiveRoomData? = null,
    var pkInfo:IMLiveRoomData ?=null
):Serializable
