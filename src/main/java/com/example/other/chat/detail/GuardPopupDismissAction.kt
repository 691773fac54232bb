/*
 * Stateless action whose invocation intentionally has no effect at all.
 */
package com.example.other.chat.detail

object GuardPopupDismissAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
