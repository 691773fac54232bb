/*
 * Shared function object for places that need a callback that does nothing.
 */
package com.example.config.tiger

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
