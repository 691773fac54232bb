package com.brasabex.video.live.live

/**
 * Empty callback; passing it keeps the caller's action slot filled.
 */
object NoOpAction9 : () -> Unit {
    override fun invoke() = Unit
}
