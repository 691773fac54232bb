package com.brasabex.video.live.live

/**
 * No-op action; calling it has no effect and returns immediately.
 */
internal data object NoOpActionSeventh : () -> Unit {
    override fun invoke() {
    }
}
