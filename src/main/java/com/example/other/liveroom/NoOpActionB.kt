package com.example.other.liveroom

/**
 * Stateless singleton callback; invoking it has no effect.
 */
internal object NoOpActionB : () -> Unit {
    override fun invoke() = Unit
}
