package com.example.other.chat.detail

/**
 * Empty () -> Unit callback, kept as a separate object.
 */
internal object EmptyAction4 : () -> Unit {
    override fun invoke() {}
}
