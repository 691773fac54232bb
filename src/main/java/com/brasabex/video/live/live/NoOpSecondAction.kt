package com.brasabex.video.live.live

/**
 * Empty callback; invoking it has no effect at all.
 */
object NoOpSecondAction : () -> Unit {
    override fun invoke() {}
}
