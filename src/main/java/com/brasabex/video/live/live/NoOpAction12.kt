package com.brasabex.video.live.live

object NoOpAction12 : () -> Unit {
    override fun invoke() = Unit
}
