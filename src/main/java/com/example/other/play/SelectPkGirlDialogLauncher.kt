/*
 * Opens the PK girl selection bottom sheet for the current girl id, falling back to the activity's
 * udid, and hands successful invites to PkInviteResultHandler.
 */
package com.example.other.play

import com.example.other.pkcall.dialog.SelectPkGirlBottomSheetDialog

class SelectPkGirlDialogLauncher(
    private val activity: PlayVideoNewActivity
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        val dialog = SelectPkGirlBottomSheetDialog.newInstance(
            activity.currentBean?.girlId ?: activity.udid,
            "",
            "g2",
            s
        )
        dialog.inviteResultSuccess = PkInviteResultHandler(activity)
        // The dialog is not shown while the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show(activity.getSupportFragmentManager(), "SelectPkGirlBottomSheetDialog")
        }
    }
}
