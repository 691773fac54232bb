package com.example.other.liveroom

// 空操作
internal object NoOpActionThirteenth : () -> Unit {
    /**
     * Does nothing; a single shared instance with no state to reset.
     */
    override fun invoke() {}
}
