/*
 * A single shared no-argument action that does nothing, for use wherever a () -> Unit is required.
 */
package com.example.PopuWindows

object NoOpAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
