/*
 * Function object whose invocation simply forwards to the wrapped no-argument callback.
 */
package com.example.PopuWindows

class ForwardCallbackA(
        private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
