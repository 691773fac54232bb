package com.example.other.liveroom

// 空操作
internal object NoOpActionFirst : () -> Unit {
    /**
     * Does nothing; as an object, every reference shares one instance.
     */
    override fun invoke() {}
}
