/*
 * Guard popup cancel action in GuardGirlClickListener; it does nothing.
 */
package com.example.other.chat.detail

object GuardPopupEmptyCancelAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
