/*
 * A stateless () -> Unit object whose invoke body is empty.
 */
package com.example.other.play

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
