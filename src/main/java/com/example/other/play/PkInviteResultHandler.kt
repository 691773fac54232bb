/*
 * Handles a successful invite from the PK girl picker, but only while the activity's threesome
 * mode is in use. It records the invited girl and shows the calling state. It then opens
 * PKCallActivity with the call id, room, stream, device udid and both avatars, and finishes this
 * screen.
 */
package com.example.other.play

import android.content.Intent
import com.example.config.DeviceIdentity
import com.example.config.model.Girl
import com.example.config.model.threesome.ThreesomeInviteGirlData
import com.example.other.pkcall.PKCallActivity
import com.example.other.pkcall.PKCallFragment

class PkInviteResultHandler(
    private val activity: PlayVideoNewActivity
) : (String?, ThreesomeInviteGirlData?, Girl?) -> Unit {
    override fun invoke(inviteId: String?, data: ThreesomeInviteGirlData?, girl: Girl?) {
        // When threesome mode is not in use, the invite result is dropped.
        if (activity.checkThreesomeIsUse()) {
            // Set even when girl is null, which clears any earlier invitee.
            activity.invitingGirl2 = girl
            if (girl != null) {
                activity.threesomeCallingShow(girl)
                // The server grants the invite once she has answered: the call moves to the group call.
                activity.startActivity(Intent(activity, PKCallActivity::class.java).putExtra(PKCallFragment.argTCallId, data?.tcallId)
                    .putExtra(PKCallFragment.argRoomId, activity.roomId).putExtra(PKCallFragment.argStreamId, activity.streamId)
                    .putExtra(PKCallFragment.argUserUdid, DeviceIdentity.getUdid())
                    .putExtra(PKCallFragment.argAvatar1, activity.girl?.avatar).putExtra(PKCallFragment.argAvatar2, girl.avatar))
                // Finishing right after startActivity leaves PKCallActivity as the only screen
                // carrying the call.
                activity.finish()
            }
        }
    }
}
