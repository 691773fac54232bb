package com.example.config.dialog

import android.app.Dialog
import android.content.Context

/**
 * Dialog whose cancel() is gated by a CancelCheck; dismiss() is not affected.
 */
class CancelableDialog(context: Context, themeId:Int)  : Dialog(context, themeId){
    private var cancelCheck: CancelCheck? = null

    fun setCancelCheck(cancelCheck: CancelCheck?) {
        this.cancelCheck = cancelCheck
    }

    override fun cancel() {
        // Cancels only when a check is set and it returns false
        if (cancelCheck?.canCancel() == false) {
            super.cancel()
        }
    }
}
