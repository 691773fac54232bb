package com.brasabex.video.live.live

/**
 * Empty action; invoking it changes nothing and returns at once.
 */
internal data object NoOpActionSecond : () -> Unit {
    override fun invoke() {
    }
}
