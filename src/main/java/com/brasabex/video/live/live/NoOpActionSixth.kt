package com.brasabex.video.live.live

/**
 * Empty action; invoking it leaves all state unchanged and returns.
 */
internal data object NoOpActionSixth : () -> Unit {
    override fun invoke() {
    }
}
