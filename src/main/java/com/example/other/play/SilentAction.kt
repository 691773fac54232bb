/*
 * A singleton whose invoke does nothing when called as () -> Unit.
 */
package com.example.other.play

internal object SilentAction : () -> Unit {
    override fun invoke() {
    }
}
