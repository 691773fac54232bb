/*
 * Declares the live room activity, which implements KeyboardHeightListener and holds a fixed
 * ranking of level names.
 */
package com.example.other.liveroom

import com.example.config.base.BasePayActivity
import keyboard.KeyboardHeightListener

/**
 * 直播间
 * */
class LiveRoomActivity : BasePayActivity(), KeyboardHeightListener {
    /**
     * Ranks levels from 0 for "Newbie" to 6 for "G.O.A.T VIP"; looking up any other name gives
     * null.
     */
    private val levelMap = mapOf(
        "Newbie" to 0,
        "Bronze" to 1,
        "Silver" to 2,
        "Gold" to 3,
        "Platinum" to 4,
        "Diamond VIP" to 5,
        "G.O.A.T VIP" to 6
    )
}
