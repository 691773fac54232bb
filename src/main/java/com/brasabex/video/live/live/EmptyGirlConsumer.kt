/*
 * Shared singleton consumer of Girl values that discards each one.
 */
package com.brasabex.video.live.live

import com.example.config.model.Girl

object EmptyGirlConsumer : (Girl) -> Unit {
    override fun invoke(item: Girl) {
    }
}
