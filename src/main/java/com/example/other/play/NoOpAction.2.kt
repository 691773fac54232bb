package com.example.other.play

/**
 * Shared empty instance for a required no-argument callback.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
