/*
 * Callback object that does nothing when invoked, for parameters requiring one.
 */
package com.example.match.swipecard

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
