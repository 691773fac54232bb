/*
 * Purchase callback that unlocks the stored author through the profile dialog only when the
 * purchase reports code 0; failures are ignored.
 */
package com.example.other.dialog

import com.example.config.BillingRepository

class BuyCountdownCallback internal constructor(
    private val dialog: LiveRoomProfileBottomSheetDialog,
    private val authorId: String
) : BillingRepository.BuyCallBack {
    override fun buySuccess(i: Int) {
        if (i == 0) {
            dialog.unlockWithVip(authorId)
        }
    }

    override fun buyFailed(message: String) {
    }
}
