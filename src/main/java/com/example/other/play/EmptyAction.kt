/*
 * A singleton callback whose invoke returns without any effect.
 */
package com.example.other.play

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
