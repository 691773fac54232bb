/*
 * Shared callback that does nothing, for places that require a handler.
 */
package com.example.other.wealthlevel.leveltask

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
