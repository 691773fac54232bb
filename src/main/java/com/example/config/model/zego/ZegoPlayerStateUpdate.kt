package com.example.config.model.zego

import im.zego.zegoexpress.constants.ZegoPlayerState

/** A played stream's state changed, as the engine reported it (the "PlayerStateUpdate" event). */
data class ZegoPlayerStateUpdate(
    val streamID: String?,
    val state: ZegoPlayerState?,
    val errorCode: Int,
)
