package com.example.other.play

import com.example.config.model.Girl
import com.example.config.model.threesome.ThreesomeInviteGirlData

class PkInviteResultHandler(
    private val activity: PlayVideoNewActivity
) : (String?, ThreesomeInviteGirlData?, Girl?) -> Unit {
    override fun invoke(inviteId: String?, data: ThreesomeInviteGirlData?, girl: Girl?) {
        // invitingGirl2 is set even to null, but the calling UI only appears for a non-null girl.
        if (activity.checkThreesomeIsUse()) {
            activity.invitingGirl2 = girl
            if (girl != null) {
                activity.threesomeCallingShow(girl)
            }
        }
    }
}
