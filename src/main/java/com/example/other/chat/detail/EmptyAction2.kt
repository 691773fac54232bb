package com.example.other.chat.detail

/**
 * Another empty callback where a () -> Unit is required.
 */
internal object EmptyAction2 : () -> Unit {
    override fun invoke() {}
}
