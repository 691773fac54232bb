/*
 * Zero-argument function object whose invoke does nothing.
 */
package com.example.other.dialog

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
