package com.brasabex.video.live.live

/**
 * Empty action for parameters that cannot take null or be omitted.
 */
object NoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
