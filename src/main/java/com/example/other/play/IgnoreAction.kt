/*
 * A singleton () -> Unit; calling it has no effect.
 */
package com.example.other.play

internal object IgnoreAction : () -> Unit {
    override fun invoke() {
    }
}
