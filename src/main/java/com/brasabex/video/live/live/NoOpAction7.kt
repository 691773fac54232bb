package com.brasabex.video.live.live

/**
 * Does nothing; supplied where an action argument is required.
 */
object NoOpAction7 : () -> Unit {
    override fun invoke() = Unit
}
