/*
 * Stateless zero-argument function object whose invoke does nothing at all.
 */
package com.example.other.chat.detail

internal object ChatFragmentEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
