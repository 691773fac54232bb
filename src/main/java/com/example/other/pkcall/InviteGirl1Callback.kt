/*
 * Handles a finished invite for the first girl slot. It stores the invited girl on the fragment,
 * kicks whoever already holds g1 and shows the calling view for the new girl. It then switches the
 * slot's controls to the connecting status.
 */
package com.example.other.pkcall

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.model.Girl
import com.example.config.model.threesome.ThreesomeInviteGirlData
import com.example.other.R

/**
 * Replaces the first girl slot with the invited girl and shows the connecting state.
 */
class  InviteGirl1Callback(val fragment: PKCallFragment) : (String?, ThreesomeInviteGirlData?, Girl?) -> Unit {
    override fun invoke(mid: String?, d: ThreesomeInviteGirlData?, girl: Girl?) {
        // A null girl still overwrites invitingGirl1, and the UI below still switches to
        // connecting.
        fragment.invitingGirl1 = girl
        // The current g1 occupant is kicked before the new calling view is shown.
        if (fragment.threesomeJoinedResult != null && fragment.threesomeJoinedResult!!.g1Info != null) {
            fragment.kickThreesome(fragment.threesomeJoinedResult!!.g1Info!!, "g1")
        }
        if (girl != null) {
            fragment.threesomeCallingShow1(girl)
        }
        fragment.requireView().findViewById<ImageView>(R.id.iv_join_girl1)?.visibility = View.GONE
        fragment.requireView().findViewById<TextView>(R.id.tv_invite_girl1)?.visibility = View.GONE
        // The go-back buttons of both slots are hidden, not only this slot's.
        fragment.requireView().findViewById<TextView>(R.id.tv_go_back_girl1)?.visibility = View.GONE
        fragment.requireView().findViewById<TextView>(R.id.tv_go_back_girl2)?.visibility = View.GONE
        fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_connect_status_girl1)?.visibility = View.VISIBLE
    }
}
