package com.brasabex.video.live.live

/**
 * No-op action used where a callback is required but none is wanted.
 */
internal data object NoOpActionNinth : () -> Unit {
    override fun invoke() {
    }
}
