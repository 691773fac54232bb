/*
 * Handles the action picked for the first girl slot. For remove, it shows a confirm popup anchored
 * at the given image view and kicks the g1 participant on confirm. For switch, it taps the first
 * join button, so that button's own click handling runs.
 */
package com.example.other.pkcall

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.constants.ActionKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.Logger
import com.example.other.R

/**
 * Handles the action chosen for the first girl slot: remove (after confirmation) or switch.
 */
class Girl1ActionCallback(val fragment: PKCallFragment, val activity: FragmentActivity, val view: ImageView) : (String) -> Unit {
    override fun invoke(it: String) {
        Logger.e(fragment.TAG, "type:" + it)
        // Any action string other than remove or switch does nothing beyond the log line.
        if (it == ActionKeys.remove) {
            val title = fragment.resources.getString(R.string.threesome_remove_host_title)
            val desc = fragment.resources.getString(R.string.threesome_remove_host_desc)
            val btn1 = fragment.resources.getString(R.string.threesome_remove_host_ok)
            val btn2 = fragment.resources.getString(R.string.threesome_remove_host_cancel)
            PopuWindowsHint.showConfirm(activity, title, desc, btn1, btn2, {
                // The joined result is read when the user confirms, not when the popup opens, so a
                // slot that emptied in the meantime is skipped.
                if (fragment.threesomeJoinedResult != null && fragment.threesomeJoinedResult!!.g1Info != null) {
                    fragment.kickThreesome(fragment.threesomeJoinedResult!!.g1Info!!, "g1")
                }
            }).showAt(view)
        } else if (it == ActionKeys.switch) {
            fragment.requireView().findViewById<ImageView>(R.id.iv_join_girl1)?.performClick()
        }
    }
}
