/*
 * Opens the activity's buy pop with fixed arguments when invoked.
 */
package com.example.other.liveroom

class ShowBuyPopAction(private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        activity.showBuyPop("", 1, true, false, "")
    }
}
