/*
 * A stateless object satisfying () -> Unit with a no-op invoke.
 */
package com.example.other.play

internal object VoidAction : () -> Unit {
    override fun invoke() {
    }
}
