package com.example.other.play

/**
 * Shared stateless object; invoking it has no effect.
 */
internal object GuardGirlEmptyAction1 : () -> Unit {
    override fun invoke() {
    }
}
