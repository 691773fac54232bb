/*
 * Callback that does nothing when invoked, for popups needing one.
 */
package com.example.other.chat.detail

object GuardPopupCloseAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
