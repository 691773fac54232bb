package com.brasabex.video.live.live

/**
 * Empty action; invoking it has no effect and returns at once.
 */
internal data object NoOpActionTenth : () -> Unit {
    override fun invoke() {
    }
}
