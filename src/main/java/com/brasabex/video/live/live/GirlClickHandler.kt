/*
 * A stateless singleton function over Girl whose invoke takes no action.
 */
package com.brasabex.video.live.live

import com.example.config.model.Girl

internal data object GirlClickHandler : (Girl) -> Unit {
    override fun invoke(girl: Girl) {
    }
}
