/*
 * Singleton zero-argument function object; invoking it has no effect.
 */
package com.example.other.chat.detail

internal object ChatFragmentNoopAction : () -> Unit {
    override fun invoke() {
    }
}
