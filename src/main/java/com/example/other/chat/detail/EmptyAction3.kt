package com.example.other.chat.detail

/**
 * Empty () -> Unit callback; invoking it has no effect.
 */
internal object EmptyAction3 : () -> Unit {
    override fun invoke() {}
}
