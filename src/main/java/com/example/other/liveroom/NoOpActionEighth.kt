package com.example.other.liveroom

// 空操作
internal object NoOpActionEighth : () -> Unit {
    /**
     * Does nothing; safe to pass repeatedly since it keeps no state.
     */
    override fun invoke() {}
}
