package com.example.PopuWindows

/**
 * Stateless callback for showPopuWindows where no action is wanted.
 */
internal object NoOpActionFirst : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
