/*
 * Finishes the call screen. For the "freeZego" call type it first pauses the stream and logs out
 * of the room with leaveRoom.
 */
package com.example.other.play

import app.constants.CallStatus

internal class FinishOnLeaveAction(private val activity: PlayVideoNewActivity) : () -> Unit {
    override fun invoke() {
        if (activity.videoCallType == "freeZego") {
            activity.pauseStream()
            activity.logOutRoom(CallStatus.leaveRoom)
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
