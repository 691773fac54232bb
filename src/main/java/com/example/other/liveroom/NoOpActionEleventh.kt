package com.example.other.liveroom

// 空操作
internal object NoOpActionEleventh : () -> Unit {
    /**
     * Passed as a popup callback; pressing it triggers no action.
     */
    override fun invoke() {}
}
