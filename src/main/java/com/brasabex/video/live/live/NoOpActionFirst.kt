package com.brasabex.video.live.live

/**
 * Callback that does nothing; invoking it has no side effects.
 */
internal data object NoOpActionFirst : () -> Unit {
    override fun invoke() {
    }
}
