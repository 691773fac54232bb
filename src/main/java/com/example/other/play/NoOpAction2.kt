package com.example.other.play

/**
 * Shared stateless object; invoking it has no effect.
 */
internal object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
