package com.brasabex.video.live.live

/**
 * Empty action; invoking it has no effect on any state.
 */
internal data object NoOpActionFourth : () -> Unit {
    override fun invoke() {
    }
}
