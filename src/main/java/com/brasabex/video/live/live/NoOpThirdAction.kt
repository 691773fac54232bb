package com.brasabex.video.live.live

/**
 * Empty callback; as an object, one instance is shared.
 */
object NoOpThirdAction : () -> Unit {
    override fun invoke() {}
}
