package com.brasabex.video.live.live

/**
 * Shared empty callback for slots that need no action.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
