/*
 * Function object that passes each invocation straight through to its stored callback.
 */
package com.example.PopuWindows

class ForwardCallbackC(
        private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
