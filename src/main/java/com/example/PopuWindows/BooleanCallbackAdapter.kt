/*
 * Forwards each Boolean to an optional callback and ignores the call when no callback was given.
 */
package com.example.PopuWindows

internal class BooleanCallbackWrapper(private val callBack: ((Boolean) -> Unit)?): (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        callBack?.invoke(b)
    }
}
