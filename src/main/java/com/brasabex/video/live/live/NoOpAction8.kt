package com.brasabex.video.live.live

/**
 * Invocation returns Unit with no side effects at all.
 */
object NoOpAction8 : () -> Unit {
    override fun invoke() = Unit
}
