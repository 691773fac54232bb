package com.brasabex.video.live.live

/**
 * Invoking this has no effect; use where an action is mandatory.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
