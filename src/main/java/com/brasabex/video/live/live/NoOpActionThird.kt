package com.brasabex.video.live.live

/**
 * No-op callback, used where an action is required but none is wanted.
 */
internal data object NoOpActionThird : () -> Unit {
    override fun invoke() {
    }
}
