package com.example.other.liveroom

// 空操作
internal object NoOpActionSixth : () -> Unit {
    /**
     * Does nothing; usable wherever a callback argument cannot be omitted.
     */
    override fun invoke() {}
}
