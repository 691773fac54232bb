/*
 * Handles the action picked for the second girl slot. For remove, it asks for confirmation at the
 * given image view and then kicks the g2 participant. For switch, it taps the second join button
 * to reuse its click handling.
 */
package com.example.other.pkcall

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.constants.ActionKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.other.R

class Girl2ActionCallback(
    private val activity: FragmentActivity,
    private val fragment: PKCallFragment,
    private val view: ImageView
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == ActionKeys.remove) {
            val title = fragment.resources.getString(R.string.threesome_remove_host_title)
            val desc = fragment.resources.getString(R.string.threesome_remove_host_desc)
            val btn1 = fragment.resources.getString(R.string.threesome_remove_host_ok)
            val btn2 = fragment.resources.getString(R.string.threesome_remove_host_cancel)
            PopuWindowsHint.showConfirm(activity, title, desc, btn1, btn2, {
                // Rechecked at confirm time, because the slot may have emptied while the popup was
                // open.
                if (fragment.threesomeJoinedResult != null && fragment.threesomeJoinedResult!!.g2Info != null) {
                    fragment.kickThreesome(fragment.threesomeJoinedResult!!.g2Info!!, "g2")
                }
            }).showAt(view)
        } else if (it == ActionKeys.switch) {
            fragment.requireView().findViewById<ImageView>(R.id.iv_join_girl2)?.performClick()
        }
    }
}
