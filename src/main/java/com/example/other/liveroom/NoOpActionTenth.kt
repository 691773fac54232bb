package com.example.other.liveroom

// 空操作
internal object NoOpActionTenth : () -> Unit {
    /**
     * Passed as a popup callback; pressing it triggers no action.
     */
    override fun invoke() {}
}
