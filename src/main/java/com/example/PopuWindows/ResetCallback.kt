/*
 * Stateless singleton no-argument callback, so one instance serves every caller.
 */
package com.example.PopuWindows

object ResetCallback : () -> Unit {
    // Does nothing
    override fun invoke() {
    }
}
