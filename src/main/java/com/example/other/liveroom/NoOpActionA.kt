package com.example.other.liveroom

/**
 * Stateless singleton callback; invoking it has no effect.
 */
internal object NoOpActionA : () -> Unit {
    override fun invoke() = Unit
}
