/*
 * Callback that opens the fragment's video call popup for the girl given at construction; the Girl
 * passed to invoke is ignored.
 */
package com.example.other.author

import com.example.config.model.Girl

class VideoCallPopAction(
    private val fragment: AuthorFragment,
    private val girl: Girl
) : (Girl) -> Unit {

    override fun invoke(it: Girl) {
        showVideoCallPop(it)
    }

    fun showVideoCallPop(it: Girl) {
        fragment.toVideoCallPop(girl)
    }
}
