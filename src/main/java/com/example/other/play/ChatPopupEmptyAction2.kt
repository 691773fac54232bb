package com.example.other.play

/**
 * Passed to createGirlPopup as a callback that does nothing.
 */
internal object ChatPopupEmptyAction2 : () -> Unit {
    override fun invoke() {
        // 空操作
    }
}
