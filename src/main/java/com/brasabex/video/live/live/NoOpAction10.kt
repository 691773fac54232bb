package com.brasabex.video.live.live

/**
 * No-op used where a zero-argument action is expected.
 */
object NoOpAction10 : () -> Unit {
    override fun invoke() = Unit
}
