package com.brasabex.video.live.live

/**
 * No-op action for call sites that demand a function value.
 */
object NoOpAction6 : () -> Unit {
    override fun invoke() = Unit
}
