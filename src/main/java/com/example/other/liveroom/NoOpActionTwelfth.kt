package com.example.other.liveroom

// 空操作
internal object NoOpActionTwelfth : () -> Unit {
    /**
     * Does nothing; usable wherever a callback argument cannot be omitted.
     */
    override fun invoke() {}
}
