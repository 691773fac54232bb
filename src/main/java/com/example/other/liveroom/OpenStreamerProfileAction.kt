/*
 * Opens the profile dialog for the streamer of the room the activity entered.
 */
package com.example.other.liveroom

class OpenStreamerProfileAction(private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        // Nothing happens while enterLive or its streamerInfo is null.
        activity.enterLive?.streamerInfo?.let { info ->
            activity.startProfileDialog(info)
        }
    }
}
