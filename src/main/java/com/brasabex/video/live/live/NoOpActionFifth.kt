package com.brasabex.video.live.live

/**
 * Callback with an empty body; calling it does nothing at all.
 */
internal data object NoOpActionFifth : () -> Unit {
    override fun invoke() {
    }
}
