package com.brasabex.video.live.live

/**
 * A do-nothing action, passed where a callback must be given.
 */
object NoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
