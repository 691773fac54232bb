package com.brasabex.video.live.live

/**
 * Calling this has no effect on any state.
 */
object NoOpAction11 : () -> Unit {
    override fun invoke() = Unit
}
