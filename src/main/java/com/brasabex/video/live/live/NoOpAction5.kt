package com.brasabex.video.live.live

/**
 * Ignores every invocation; stands in for an unused required callback.
 */
object NoOpAction5 : () -> Unit {
    override fun invoke() = Unit
}
