package com.example.other.play

/**
 * Empty callback. Calling it has no effect at all.
 */
internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
