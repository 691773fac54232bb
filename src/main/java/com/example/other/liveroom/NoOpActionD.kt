package com.example.other.liveroom

/**
 * Stateless singleton callback; invoking it has no effect.
 */
internal object NoOpActionD : () -> Unit {
    override fun invoke() = Unit
}
