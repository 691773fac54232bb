/*
 * Function object that, when invoked, just calls the callback it was built with.
 */
package com.example.PopuWindows

class ForwardCallbackB(
        private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
