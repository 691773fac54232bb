/*
 * Mirrors the first-slot invite handler for the second slot. It records invitingGirl2, kicks the
 * current g2 occupant, shows the calling view for the invited girl and puts slot two into the
 * connecting status.
 */
package com.example.other.pkcall

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.model.Girl
import com.example.config.model.threesome.ThreesomeInviteGirlData
import com.example.other.R

class  InviteGirl2Callback(val fragment: PKCallFragment) : (String?, ThreesomeInviteGirlData?, Girl?) -> Unit {
    override fun invoke(mid: String?, d: ThreesomeInviteGirlData?, girl: Girl?) {
        // Assigned even when girl is null, which clears any earlier pending invite.
        fragment.invitingGirl2 = girl
        if (fragment.threesomeJoinedResult != null && fragment.threesomeJoinedResult!!.g2Info != null) {
            fragment.kickThreesome(fragment.threesomeJoinedResult!!.g2Info!!, "g2")
        }
        if (girl != null) {
            fragment.threesomeCallingShow2(girl)
        }
        fragment.requireView().findViewById<ImageView>(R.id.iv_join_girl2)?.visibility = View.GONE
        fragment.requireView().findViewById<TextView>(R.id.tv_invite_girl2)?.visibility = View.GONE
        // Both slots' go-back buttons are hidden while this invite connects.
        fragment.requireView().findViewById<TextView>(R.id.tv_go_back_girl2)?.visibility = View.GONE
        fragment.requireView().findViewById<TextView>(R.id.tv_go_back_girl1)?.visibility = View.GONE
        fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl2)?.visibility = View.VISIBLE
    }
}
