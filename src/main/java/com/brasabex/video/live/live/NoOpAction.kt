/*
 * Shared singleton no-argument action that does nothing, for callers that require a callback.
 */
package com.brasabex.video.live.live

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
