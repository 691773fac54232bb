/*
 * Shared callback that does nothing, for popups that require actions.
 */
package com.example.other.play

internal object ChatPopupEmptyAction : () -> Unit {
    override fun invoke() {
        // 空操作
    }
}
