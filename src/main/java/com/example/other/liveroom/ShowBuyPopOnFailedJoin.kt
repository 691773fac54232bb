/*
 * Opens the buy pop only when the join result is present and its code is -1; otherwise it does
 * nothing.
 */
package com.example.other.liveroom

import com.example.config.model.liveroom.JoinPartyResult

class ShowBuyPopOnFailedJoin(private val result: JoinPartyResult?, private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        if (result != null && result.code == -1) {
            activity.showBuyPop("", 1, true, false, "")
        }
    }
}
