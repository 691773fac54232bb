/*
 * When invoked, ends the call in the held fragment with the manual back reason and end code.
 */
package com.example.other.pkcall

import app.constants.BackReasonKeys
import analytics.CallEndReasonCode

class  FinishCallback(val fragment: PKCallFragment) : () -> Unit {
    override fun invoke() {
        fragment.finish(BackReasonKeys.manually, CallEndReasonCode.getManually())
    }
}
