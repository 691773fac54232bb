package com.brasabex.video.live.live

/**
 * Does nothing. Use it wherever a no-argument action is required.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
