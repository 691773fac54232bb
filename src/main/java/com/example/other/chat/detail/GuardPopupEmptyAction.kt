/*
 * Guard popup confirm action in GuardGirlClickListener; invoking does nothing.
 */
package com.example.other.chat.detail

object GuardPopupEmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
