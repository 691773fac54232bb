/*
 * A no-op to pass wherever a () -> Unit action is required.
 */
package com.example.other.chat.detail

internal object EmptyAction: () -> Unit {
    override fun invoke() {}
}
