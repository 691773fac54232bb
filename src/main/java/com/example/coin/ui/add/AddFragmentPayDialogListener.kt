package com.example.coin.ui.add

import com.example.config.ShareHelper

// Both callbacks intentionally do nothing.
class AddFragmentPayDialogListener : ShareHelper.PayDialogListener {
    /**
     * Holds no state, so one instance can serve any number of dialogs.
     */
    override fun onAction() {
        
    }

    override fun onClose() {
        
    }
}
