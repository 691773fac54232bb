/*
 * Handles a love-level click from the guard purchase popup. It builds the girl's hint popup with
 * the two NoOpAction callbacks and shows it anchored at level_ll.
 */
package com.example.other.play

import androidx.constraintlayout.widget.ConstraintLayout
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.model.Girl
import com.example.config.view.BuyGuardGirlPopup
import com.example.other.R

class GuardGirlPopupClickListener(
    private val girl: Girl?,
    private val activity: PlayVideoNewActivity
) : BuyGuardGirlPopup.LoveLevelClickListener {
    override fun onClick() {
        // With a null girl no popup is built.
        val popupWindow = girl?.let {
            PopuWindowsHint.createGirlPopup(
                activity,
                NoOpAction,
                NoOpAction,
                girl = it
            )
        }

        val anchor = activity.findViewById<ConstraintLayout>(R.id.level_ll)
        // The popup shows only if both the popup and the anchor view exist; otherwise the click
        // does nothing.
        if (anchor != null && popupWindow != null) {
            popupWindow.showAt(anchor)
        }
    }
}
