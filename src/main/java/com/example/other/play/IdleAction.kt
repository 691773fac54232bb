/*
 * An object usable as a () -> Unit callback that performs no action.
 */
package com.example.other.play

internal object IdleAction : () -> Unit {
    override fun invoke() {
    }
}
