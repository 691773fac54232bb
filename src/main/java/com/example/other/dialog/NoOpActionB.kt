package com.example.other.dialog

/**
 * Stateless singleton for callers that need an action doing nothing.
 */
internal object NoOpActionB : () -> Unit {
    override fun invoke() {
    }
}
