package com.brasabex.video.live.live

/**
 * Empty callback; invoking it does nothing and changes no state.
 */
internal data object NoOpActionEighth : () -> Unit {
    override fun invoke() {
    }
}
