/*
 * Shared singleton action that does nothing when invoked, for callers needing a () -> Unit.
 */
package com.example.config.luckygift

object NoOpAction : () -> Unit {
    override fun invoke() {
        /* No-op */
    }
}
