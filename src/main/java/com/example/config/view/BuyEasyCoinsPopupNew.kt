package com.example.config.view

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * The buy popup of VIP and coins ([BuyEasyPopup], a dialog) as callers hold it: shown on the
 * activity it was made for, wherever they ask it to be shown.
 */
class BuyEasyCoinsPopupNew(private val activity: FragmentActivity, val dialog: BuyEasyPopup) {
    val isShowing: Boolean get() = dialog.isAdded && dialog.dialog?.isShowing == true

    fun show() {
        if (activity.isFinishing || activity.isDestroyed || dialog.isAdded) return
        dialog.show(activity.supportFragmentManager, TAG)
    }

    fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int = 0) = show()
    fun show(parent: View?, gravity: Int, x: Int, y: Int = 0) = show()
    fun showAt(parent: View?, gravity: Int, x: Int, y: Int) = show()

    fun dismiss() {
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }

    private companion object {
        const val TAG = "BuyEasyCoinsPopupNew"
    }
}
